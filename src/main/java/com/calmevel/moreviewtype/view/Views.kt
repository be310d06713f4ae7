/*
 * Custom views and a search debouncer. MyToolbar places a left icon and a title in one
 * LinearLayout. SearchRunnable turns keyword updates into SearchEvent posts on the main thread,
 * which SearchUserFragment consumes.
 */
package com.calmevel.moreviewtype.view

import android.content.Context
import android.content.res.ColorStateList
import android.os.*
import android.util.AttributeSet
import android.view.View
import android.widget.*
import com.calmevel.morecore.eventbus.EventBus
import com.calmevel.morecore.eventbus.bus.SearchEvent

class MyTextView(context: Context, attrs: AttributeSet?) : TextView(context, attrs)

class MyToolbar(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private val leftIcon = ImageView(context)
    private val titleView = TextView(context)

    init {
        addView(leftIcon)
        addView(titleView)
    }

    fun setConfig(config: String) {
        // Any config other than exactly "title" hides the title.
        titleView.visibility = if (config == "title") VISIBLE else GONE
    }

    fun setTitle(resId: Int) = titleView.setText(resId)

    fun setLeftIcon(iconRes: Int, colorRes: Int, listener: View.OnClickListener) {
        leftIcon.setImageResource(iconRes)
        leftIcon.imageTintList = ColorStateList.valueOf(context.getColor(colorRes))
        leftIcon.setOnClickListener(listener)
    }
}

class SearchRunnable(private val delay: Boolean) : Runnable {
    private val handler = Handler(Looper.getMainLooper())
    private var keyWord = ""

    fun pushKeyWord(keyWord: String) {
        this.keyWord = keyWord
        // Dropping the pending post means fast typing yields one search for the latest keyword.
        // For example, pushes of A, AL and ALI 200 ms apart with delay on send only ALI, 500 ms
        // after the last push.
        handler.removeCallbacks(this)
        handler.postDelayed(this, if (delay) 500L else 0L)
    }

    override fun run() {
        EventBus.getDefault().post(SearchEvent(keyWord))
    }
}
