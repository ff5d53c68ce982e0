/*
 * Shows a compass screen where an orientation sensor turns the compass image and updates two text
 * readouts, while a horizontal list lets the user swap the compass face or the pointer image. The
 * two image buttons set mode, which decides which image set the shared list holds; tapping the
 * same button again only hides or shows the list. A tap in the list stores the chosen drawable in
 * selectedImageRes and asks for an ad, and onAdClosed later applies it to the image that mode
 * points at and saves it in SpHelper under "lp" or "zz", which initViews reads back on the next
 * start. Sensor updates are registered in onResume and removed in onPause, and only when the
 * sensor check in initViews passed.
 */
package com.zentevik.bz.shot.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Matrix
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import com.zentevik.bz.shot.R
import com.zentevik.bz.shot.util.ItemSource
import com.zentevik.bz.shot.util.SpHelper
import com.zentevik.bz.shot.activty.SettingActivity
import com.zentevik.bz.shot.ad.AdFragment
import com.zentevik.bz.shot.adapter.HomeAdapter
import org.jetbrains.anko.startActivity

class HomeFragment : AdFragment(), SensorEventListener {
    private val matrix = Matrix()
    private var sensorManager: SensorManager? = null
    private var sensor: Sensor? = null
    /**
     * Set once by checkSensors in initViews; when it is false, onResume and onPause never touch
     * the listener, so the compass does not turn.
     */
    private var sensorEnabled: Boolean = true

    private var mode = -1//1：切换 lp 图片；2：切换 zz 图片
    /**
     * Flipped only by a repeated tap on the button of the current mode; choosing the other mode
     * shows the list without changing this flag.
     */
    private var listHidden = false

    /**
     * Drawable id picked in the list, held until onAdClosed applies it; -1 there means there is
     * nothing to apply.
     */
    private var selectedImageRes = 0
    private lateinit var adapter: HomeAdapter
    private lateinit var mSp: SpHelper
    /**
     * Rotation the last animation ended at, used as the start of the next one so the face turns on
     * from its current angle instead of jumping back to 0.
     */
    private var lastAzimuth = 0f

    override fun getLayoutId(): Int {
        return R.layout.fragment_home
    }

    override fun initViews() {
        mSp = SpHelper(mContext, "data")

        var image = requireView().findViewById<ImageView>(R.id.ivCompass)
        // Restores the saved compass face, falling back to landing_point11 when nothing is stored
        // under "lp"; the pointer below does the same under "zz" with zz_icon.
        image.setImageResource(mSp.getInt("lp", R.drawable.landing_point11))

        image = requireView().findViewById<ImageView>(R.id.ivPointer)
        image.setImageResource(mSp.getInt("zz", R.drawable.zz_icon))

        sensorManager = context?.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        // Only this orientation sensor is registered later; its values[0] carries the heading used
        // in onSensorChanged.
        sensor = sensorManager?.getDefaultSensor(Sensor.TYPE_ORIENTATION)
        // Runs once per initViews; if a sensor is missing it shows a dialog, and the screen still
        // works without rotation.
        sensorEnabled = checkSensors()

        requireView().findViewById<QMUIAlphaImageButton>(R.id.btnCompass).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                //再次点击同一按钮时切换列表显示
                if (mode == 1) {
                    // Example: first tap on the compass button sets mode 1 and shows the list, the
                    // second hides it, the third shows it again.
                    listHidden = !listHidden
                    if (listHidden) {
                        requireView().findViewById<RecyclerView>(R.id.list).visibility = View.GONE
                    } else {
                        requireView().findViewById<RecyclerView>(R.id.list).visibility = View.VISIBLE
                    }
                } else {
                    // Switching to this mode always shows the list and replaces its items with the
                    // compass set, so a later pick lands on the compass face.
                    mode = 1
                    requireView().findViewById<RecyclerView>(R.id.list).visibility = View.VISIBLE
                    adapter.setList(ItemSource.compassImages())
                }
            }
        })

        requireView().findViewById<QMUIAlphaImageButton>(R.id.btnPointer).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Same toggle as the compass button, for mode 2 and the pointer image set.
                if (mode == 2) {
                    listHidden = !listHidden
                    if (listHidden) {
                        requireView().findViewById<RecyclerView>(R.id.list).visibility = View.GONE
                    } else {
                        requireView().findViewById<RecyclerView>(R.id.list).visibility = View.VISIBLE
                    }
                } else {
                    mode = 2
                    requireView().findViewById<RecyclerView>(R.id.list).visibility = View.VISIBLE
                    adapter.setList(ItemSource.pointerImages())
                }
            }
        })

        requireView().findViewById<QMUIAlphaImageButton>(R.id.btnSetting).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                requireActivity().startActivity<SettingActivity>()
            }
        })

        // Creates adapter, which both button handlers read when they switch mode.
        setupList()
    }

    private fun setupList() {
        // The list starts with compass images while mode is still -1, so onAdClosed applies a pick
        // made then to the compass.
        adapter = HomeAdapter(ItemSource.compassImages())
        val list = requireView().findViewById<RecyclerView>(R.id.list)
        list.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        list.adapter = adapter

        adapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // The list items are drawable ids, so the cast yields the resource to show.
                selectedImageRes = adapter.getItem(position) as Int

                // The pick is not shown here; onAdClosed applies and saves it.
                showAdIfNeeded()
            }
        })
    }

    override fun onAdClosed() {
        super.onAdClosed()

        // Posted to a view so the image change runs on the main thread after the ad close callback
        // has returned.
        requireView().findViewById<QMUIAlphaImageButton>(R.id.btnCompass).post(Runnable {
            if (selectedImageRes != -1) {
                if (mode == 1 || mode == -1) {
                    requireView().findViewById<ImageView>(R.id.ivCompass).setImageResource(selectedImageRes)
                    // Saving the id makes initViews show this image again on the next start.
                    mSp.putInt("lp", selectedImageRes)
                } else if (mode == 2) {
                    requireView().findViewById<ImageView>(R.id.ivPointer).setImageResource(selectedImageRes)
                    mSp.putInt("zz", selectedImageRes)
                }
            }

            // Cleared whichever branch ran, so a later ad close without a new pick changes no
            // image.
            selectedImageRes = -1
        })
    }

    //检查方向、磁场和加速度传感器是否可用
    private fun checkSensors(): Boolean {
        // Returns true only when the orientation, magnetic field and accelerometer sensors are all
        // present; otherwise it shows a dialog with one confirm button and returns false.
        if (sensor == null || sensorManager?.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD) == null || sensorManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) == null) {
            QMUIDialog.MessageDialogBuilder(context)
                    .setTitle("提示")
                    .setMessage("无法检测到相关的传感器，罗盘无法自动旋转！")
                    .addAction("确认", DismissListener)
                    .create()
                    .show()
            return false
        } else {
            return true
        }
    }

    private object DismissListener : QMUIDialogAction.ActionListener {
        override fun onClick(dialog: QMUIDialog?, index: Int) {
            dialog!!.dismiss()
        }

    }

    /**
     * Accuracy changes are ignored; only new readings update the screen.
     */
    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
    }

    @SuppressLint("SetTextI18n")
    override fun onSensorChanged(event: SensorEvent?) {
        if (null != event) {
            //如果是方向传感器信息
            if (event.sensor != null && event.sensor!!.type == Sensor.TYPE_ORIENTATION) {
                // For the orientation sensor values[0] is the azimuth in degrees, 0 up to 360,
                // with 0 at north.
                val degree = event.values[0]
                // Turning the face by the negative heading keeps its north mark toward north; a
                // heading of 90 rotates it to -90.
                val rotateDegree = -degree

                //设置旋转动画
                val animation = RotateAnimation(lastAzimuth, rotateDegree, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                // The pivot is the image centre, half its own width and height, and each turn
                // lasts 200 ms.
                animation.duration = 200
                requireView().findViewById<ImageView>(R.id.ivCompass).startAnimation(animation);
                //设置罗盘方向
                lastAzimuth = rotateDegree

                val directionStr = StringBuilder()
                directionStr.append(degree.toInt())
                directionStr.append("°")
                var direction = "西"

                // Sectors: 330 to 30 is north, 60 to 120 east, 150 to 210 south and 240 to 300
                // west, all inclusive; the ranges between are the diagonals. Example: 45 gives 东北,
                // so the screen reads 向:东北 and 度:45°; 300 still counts as 西 and 301 as 西北.
                when {
                    degree >= 330 || degree <= 30 -> {
                        directionStr.append("北")
                        direction = "北"
                    }
                    degree > 30 && degree < 60 -> {
                        directionStr.append("东北")
                        direction = "东北"
                    }
                    degree >= 60.0 && degree <= 120.0 -> {
                        directionStr.append("东")
                        direction = "东"
                    }
                    degree > 120 && degree < 150 -> {
                        directionStr.append("东南")
                        direction = "东南"
                    }
                    degree >= 150.0 && degree <= 210.0 -> {
                        directionStr.append("南")
                        direction = "南"
                    }
                    degree > 210 && degree < 240 -> {
                        directionStr.append("西南")
                        direction = "西南"
                    }
                    // direction keeps its initial value 西 here, so only the builder gets a suffix.
                    degree >= 240.0 && degree <= 300.0 -> directionStr.append("西")
                    else -> {
                        directionStr.append("西北")
                        direction = "西北"
                    }
                }

                requireView().findViewById<TextView>(R.id.direction).text = "向:$direction"
                // toInt drops the fraction, so a heading of 45.9 shows 度:45°.
                requireView().findViewById<TextView>(R.id.zuo).text = "度:${degree.toInt()}°"
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // Paired with onResume, so the listener receives updates only while the fragment is
        // resumed.
        if (sensorEnabled) {
            sensorManager?.unregisterListener(this)
        }
    }

    override fun onResume() {
        super.onResume()
        if (sensorEnabled) {
            // SENSOR_DELAY_UI sets the update rate that drives the 200 ms animations above.
            sensorManager?.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI)
        }
    }
}
