/*
 * Shared keys, a null-or-empty string check, and screen measures read from system resources.
 */
package com.calmevel.morecore.utils

import android.content.res.Resources

object Constants {
    val INTENT_AT_TAG = "intent_at_tag"
    val HOST = "http://localhost:8765/"
}

object StringUtils {
    fun isEmpty(text: String?) = text.isNullOrEmpty()
}

object DisplayMetricsTools {
    val widthPixels get() = Resources.getSystem().displayMetrics.widthPixels
    /**
     * Rounds to nearest: 3 dp at density 1.5 gives 4.5 + 0.5 = 5 px.
     */
    fun dp2px(dp: Int) = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
}
