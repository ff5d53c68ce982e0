package com.zentevik.bz.shot.ad

import android.widget.FrameLayout
import com.zentevik.bz.shot.base.BaseFragment

/**
 * Base of the fragments that put an ad before an action: [showAdIfNeeded] shows the ad, and
 * [onAdClosed] runs the action once it is closed; [showAdInView] puts a banner in a container. No ad
 * SDK is in this build, so the ad closes at once and the container stays empty.
 */
abstract class AdFragment : BaseFragment() {

    open fun onAdClosed() {}

    /**
     * Calls onAdClosed directly, so the action runs at once on the calling thread.
     */
    fun showAdIfNeeded() = onAdClosed()

    /**
     * The container is left untouched.
     */
    fun showAdInView(container: FrameLayout) {}
}
