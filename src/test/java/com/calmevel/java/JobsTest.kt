/*
 * Robolectric tests that drive the link insert dialog and the mention chooser through their real
 * views, with requests going to HOST. The test object subscribes to every event type, so events
 * records all bus posts. Await drains the main looper between sleeps, so results that
 * RequestLogic's worker thread posts there actually get delivered.
 */
package com.calmevel.java

import android.content.Intent
import android.os.Looper.getMainLooper
import android.support.v4.app.ListFragment
import android.view.View
import android.widget.*
import com.calmevel.java.function.mention.AtChooseActivity
import com.calmevel.java.function.publishtopic.InsertLinkDialog
import com.calmevel.morecore.eventbus.EventBus
import com.calmevel.morecore.eventbus.bus.*
import com.calmevel.morecore.utils.Constants.HOST
import com.calmevel.morecore.utils.Constants.INTENT_AT_TAG
import org.greenrobot.eventbus.Subscribe
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.Robolectric.*
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class JobsTest {
    private val events = ArrayList<Any>()
    @Subscribe fun onEvent(event: Any) { events += event }
    @Before fun register() = EventBus.getDefault().register(this)

    private fun await(done: () -> Boolean) {
        repeat(100) {
            // Runs queued main-looper tasks such as the onResponse posts; the sleep gives the
            // request thread time, allowing about five seconds in all.
            shadowOf(getMainLooper()).runToEndOfTasks()
            if (done()) return
            Thread.sleep(50)
        }
        fail()
    }

    @Test fun insertLink() {
        val a = setupActivity(InsertLinkDialog::class.java)
        val info = a.requireViewById<TextView>(R.id.edit_info)
        val loader = a.requireViewById<View>(R.id.card_parser)
        // Enters a link and taps the button, checks that the loader shows exactly for http links,
        // then waits for a message or for the activity to finish.
        fun tap(url: String): String {
            a.requireViewById<EditText>(R.id.card_link_edit).setText(url)
            a.requireViewById<View>(R.id.card_link_btn).performClick()
            assertEquals(url.startsWith("http"), loader.visibility == View.VISIBLE)
            await { info.length() > 0 || a.isFinishing }
            return info.text.toString()
        }
        assertEquals(a.getString(R.string.morecore_input_null), tap(""))
        assertEquals(a.getString(R.string.input_link_error), tap("ftp://x"))
        assertEquals(a.getString(R.string.parser_error), tap(HOST + "none"))
        // Failed parses leave the dialog open with the loader hidden.
        assertFalse(a.isFinishing || loader.visibility == View.VISIBLE)
        tap(HOST + "sample.html")
        // single() proves this test saw exactly one bus post, the parsed card.
        val card = (events.single() as UrlParserEvent).card
        assertEquals(HOST + "sample.html: Tom & Jerry", card.url + ": " + card.title)
        assertTrue(a.isFinishing)
    }

    @Test fun mention() {
        val a = buildActivity(AtChooseActivity::class.java, Intent().putExtra(INTENT_AT_TAG, 7)).setup().get()
        val list = (a.supportFragmentManager.fragments[0] as ListFragment).listView
        a.requireViewById<EditText>(R.id.search_edit).setText("ALI")
        await { list.count > 0 }
        // Rows print via UserBean.toString, so these are nicknames in list order.
        assertEquals("[Alice, Malik, alina]", (0 until list.count).map(list::getItemAtPosition).toString())
        list.performItemClick(null, 1, 0)
        // last() rather than single(), because earlier bus posts, such as the SearchEvent that
        // filled the list, are recorded too.
        val event = events.last() as AtUserEvent
        // Row 1 is Malik, and tag 7 comes from the launch intent.
        assertEquals("7 Malik", "${event.tag} ${event.user}")
        assertTrue(a.isFinishing)
    }
}
