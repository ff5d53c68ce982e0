package com.zentevik.bz.shot.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.zentevik.bz.shot.entity.event.EventBusBean
import org.greenrobot.eventbus.EventBus

/** Posts event 10007 on every minute tick (the calendar re-highlights the current hour). */
class TimeTickReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == Intent.ACTION_TIME_TICK) EventBus.getDefault().post(EventBusBean(10007))
    }
}
