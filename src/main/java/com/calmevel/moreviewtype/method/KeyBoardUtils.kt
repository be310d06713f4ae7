/*
 * Hides the soft keyboard of the window holding the given view, with no flags.
 */
package com.calmevel.moreviewtype.method

import android.view.View
import android.view.inputmethod.InputMethodManager

object KeyBoardUtils {
    @JvmStatic
    fun hideKeyboard(view: View) {
        view.context.getSystemService(InputMethodManager::class.java)!!.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
