/*
 * Returns 0 for both icon resources, so no icon resource is supplied and only the title differs
 * from tab to tab.
 */
package com.zentevik.bz.shot.entity

import com.flyco.tablayout.listener.CustomTabEntity

/** A text-only tab of a CommonTabLayout. */
class TabEntity(private val title: String) : CustomTabEntity {
    override fun getTabTitle(): String = title

    override fun getTabSelectedIcon(): Int = 0

    override fun getTabUnselectedIcon(): Int = 0
}
