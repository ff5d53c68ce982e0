/*
 * Shows a spinning wheel filled with the entries of the first stored theme and lets the user spin
 * it, edit the theme or open settings. initViews reads the first ZhutiEntity with LitePal, loads
 * its ZhutiContent rows by the entity's sysId, and hands the trimmed texts and their count to
 * TurntableView. Each of the three buttons only records itself in clickedView and asks for an ad;
 * the action runs in onAdClosed, which compares clickedView with the three views to start the
 * spin, open the edit screen or open settings.
 */
package com.zentevik.bz.shot.fragment

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.turntableview.TurntableView
import com.turntableview.ITurntableListener
import com.zentevik.bz.shot.R
import com.zentevik.bz.shot.activty.EditZhutiActivity
import com.zentevik.bz.shot.activty.SettingActivity
import com.zentevik.bz.shot.ad.AdFragment
import com.zentevik.bz.shot.entity.ZhutiContent
import com.zentevik.bz.shot.entity.ZhutiEntity
import com.zentevik.bz.shot.view.DialogHelper
import org.jetbrains.anko.startActivity
import org.litepal.LitePal
import java.util.ArrayList

class ZhuanpanFragment : AdFragment() {
    /**
     * Read again after the ad closes, for the spin result dialog and for the edit screen.
     */
    private lateinit var zhutiEntity: ZhutiEntity
    /**
     * Set by each tap; onAdClosed matches it by identity against the views of this layout.
     */
    private var clickedView: View? = null
    override fun getLayoutId(): Int {
        return R.layout.fragment_zhuanpan
    }

    override fun initViews() {
        zhutiEntity = LitePal.findFirst(ZhutiEntity::class.java)
        requireView().findViewById<TextView>(R.id.tvZhuti).text = zhutiEntity.title

        // Contents are matched on sysId, while the edit screen is opened with id.
        val contentList = LitePal.where("ztSysId=?", zhutiEntity.sysId.toString()).find(ZhutiContent::class.java)

        val turntableStr = ArrayList<String>()

        for (item in contentList) {
            // The wheel gets the texts in the order LitePal returned them, with outer spaces
            // removed.
            turntableStr.add(item.content.trim())
        }

        requireView().findViewById<TurntableView>(R.id.turntable).setDatas(contentList.size, turntableStr)
        requireView().findViewById<ImageView>(R.id.ivStart).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                clickedView = v
                showAdIfNeeded()
            }

        })
        requireView().findViewById<TextView>(R.id.tvEdit).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                clickedView = v

                showAdIfNeeded()
            }
        })
        requireView().findViewById<QMUIAlphaImageButton>(R.id.btnSetting).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                clickedView = v

                showAdIfNeeded()
            }

        })

    }

    override fun onAdClosed() {
        super.onAdClosed()

        // Posted so the chosen action runs on the main thread after the ad close callback has
        // returned.
        requireView().findViewById<TextView>(R.id.tvTop).post(Runnable {
            // If no button was tapped before the ad closed, nothing happens.
            if (clickedView != null) {
                if (clickedView == requireView().findViewById<ImageView>(R.id.ivStart)) {
                    requireView().findViewById<TurntableView>(R.id.turntable).startRotate(7, object : ITurntableListener {
                        override fun onStart() {
                        }

                        override fun onEnd(index: Int, key: String?) {
                            // Shows the theme title together with the key the wheel reports when
                            // it stops.
                            DialogHelper.showResult(getActivity(), zhutiEntity.title, key)
                        }
                    })
                } else if (clickedView == requireView().findViewById<TextView>(R.id.tvEdit)) {
                    EditZhutiActivity.start(mContext, zhutiEntity.id, true)
                } else if (clickedView == requireView().findViewById<QMUIAlphaImageButton>(R.id.btnSetting)) {
                    requireActivity().startActivity<SettingActivity>()
                }
            }
        })
    }
}
