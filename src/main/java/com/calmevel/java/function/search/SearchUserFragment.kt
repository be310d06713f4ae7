/*
 * Shows user search results as a list and reports which user was picked. While the fragment is
 * started, it listens on the default EventBus for SearchEvent and sends the keyword in a
 * SearchUserRequest through RequestLogic. The returned users fill the list. A row click posts
 * AtUserEvent with the tag from newInstance's arguments, then closes the host activity.
 */
package com.calmevel.java.function.search

import android.os.Bundle
import android.support.v4.app.ListFragment
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ListView
import com.calmevel.morecore.eventbus.EventBus
import com.calmevel.morecore.eventbus.bus.*
import com.calmevel.morecore.network.koalahttp.*
import com.calmevel.morecore.network.request.SearchUserRequest
import com.calmevel.morecore.network.response.*
import com.calmevel.morecore.utils.Constants
import org.greenrobot.eventbus.Subscribe

class SearchUserFragment : ListFragment() {
    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    @Subscribe
    fun onSearch(event: SearchEvent) {
        RequestLogic.Builder().setTaskId("user-search")
            .setRequest(SearchUserRequest().apply { addParams("keyword", event.keyWord) })
            .setListener(object : KoalaTaskListener<SearchUserResponse>() {
                override fun onResponse(result: SearchUserResponse) {
                    // Runs on the main thread, and each row shows UserBean.toString, which is the
                    // nickname.
                    listAdapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, result.users)
                }
            }).build().execute()
    }

    override fun onListItemClick(l: ListView, v: View?, position: Int, id: Long) {
        // Arguments must come from newInstance; without them the !! throws.
        val tag = arguments!!.getInt(Constants.INTENT_AT_TAG)
        EventBus.getDefault().post(AtUserEvent(tag, l.getItemAtPosition(position) as UserBean))
        requireActivity().finish()
    }

    companion object {
        fun newInstance(tag: Int) = SearchUserFragment().apply {
            arguments = Bundle().apply { putInt(Constants.INTENT_AT_TAG, tag) }
        }
    }
}
