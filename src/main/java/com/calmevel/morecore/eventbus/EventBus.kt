/*
 * Returns greenrobot's process-wide default bus, so all callers share one registry.
 */
package com.calmevel.morecore.eventbus

object EventBus {
    @JvmStatic
    fun getDefault(): org.greenrobot.eventbus.EventBus = org.greenrobot.eventbus.EventBus.getDefault()
}
