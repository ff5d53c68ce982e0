/*
 * Hosts the compass dial fragment and a dial style menu. init() sets up the bar and adds
 * HomeFragment into flCompass, but only once. The 样式 button builds one CompassModel per image from
 * ItemSource.compassImages() and shows them in an XPopup dialog. Choosing one swaps the dial image
 * on screen and stores its resource id in SharedPreferences.
 */
package com.zentevik.bz.shot.activity

import android.widget.ImageView
import com.lxj.xpopup.XPopup
import com.zentevik.bz.shot.R
import com.zentevik.bz.shot.base.BaseActivity
import com.zentevik.bz.shot.entity.CompassModel
import com.zentevik.bz.shot.fragment.HomeFragment
import com.zentevik.bz.shot.util.ItemSource
import com.zentevik.bz.shot.util.SpHelper
import com.zentevik.bz.shot.util.click.singleClick
import com.zentevik.bz.shot.view.CompassNewDialog
import kotlinx.android.synthetic.main.activity_compass_new.*

/**
 * 罗盘: the compass dial (HomeFragment, turned by the orientation sensor) and the dial styles
 * (CompassNewDialog: the first two are free, the others are for members).
 */
class CompassNewActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_compass_new

    override fun init() {
        topBar.setTitle("罗盘")
        topBar.addLeftBackImageButton().singleClick { finish() }
        topBar.addRightTextButton("样式", R.id.topbar_style).singleClick { showStyles() }
        // After a recreate the fragment manager restores the fragment itself, so adding only when
        // none is present avoids two stacked dials. commitNow attaches it before init() returns.
        if (supportFragmentManager.findFragmentById(R.id.flCompass) == null) {
            supportFragmentManager.beginTransaction().add(R.id.flCompass, HomeFragment()).commitNow()
        }
    }

    private fun showStyles() {
        // Index 0 and 1 get the flag 1 and every later image 0. Each model also carries an
        // android.resource URI built from the package name and the resource id.
        val styles = ItemSource.compassImages().mapIndexed { index, res ->
            CompassModel("android.resource://$packageName/$res", if (index < 2) 1 else 0, res)
        }
        val dialog = CompassNewDialog(mContext, styles).addClickListener { model ->
            findViewById<ImageView>(R.id.ivCompass).setImageResource(model.imgRes)
            // the dial HomeFragment restores next time
            SpHelper(mContext, "data").putInt("lp", model.imgRes)
        }
        XPopup.Builder(mContext).asCustom(dialog).show()
    }
}
