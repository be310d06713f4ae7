/*
 * Runs one HTTP GET per execute call on a new thread named after the task id, then hands the
 * parsed body to the listener on the main thread. A Builder collects the task id, request and
 * listener. Build wraps that same builder, and execute fetches HOST plus the request's query.
 */
package com.calmevel.morecore.network.koalahttp

import android.os.*
import android.util.Log
import com.calmevel.morecore.network.request.BaseRequest
import com.calmevel.morecore.utils.Constants
import com.google.gson.Gson
import java.io.IOException
import java.lang.reflect.ParameterizedType
import java.net.URL

class RequestLogic private constructor(private val builder: Builder) {
    @Suppress("UNCHECKED_CAST")
    fun execute() {
        val listener = builder.listener as KoalaTaskListener<Any>
        Thread({
            try {
                val json = URL(Constants.HOST + builder.request.query).readText()
                // The listener's class must directly extend KoalaTaskListener with a concrete type
                // argument, as SearchUserFragment's anonymous listener does; that argument becomes
                // the Gson target.
                val type = (listener.javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0]
                val result: Any = Gson().fromJson(json, type)
                Handler(Looper.getMainLooper()).post { listener.onResponse(result) }
            } catch (e: IOException) {
                Log.e(builder.taskId, "request failed", e)
            }
        }, builder.taskId).start()
    }

    class Builder {
        internal var taskId = ""
        internal lateinit var request: BaseRequest
        internal lateinit var listener: KoalaTaskListener<*>

        fun setTaskId(taskId: String) = apply { this.taskId = taskId }
        fun setRequest(request: BaseRequest) = apply { this.request = request }
        fun setListener(listener: KoalaTaskListener<*>) = apply { this.listener = listener }
        fun build() = RequestLogic(this)
    }
}
