/*
 * Gson targets for server replies; UserBean.toString returns the nickname, which list adapters and
 * event text display.
 */
package com.calmevel.morecore.network.response

open class BaseResponse(@JvmField val respCode: Int)
class CardBean(val url: String, val title: String)
class UserBean(val id: Long, val nickname: String) {
    override fun toString() = nickname
}
class UrlParserResponse(respCode: Int, val card: CardBean?) : BaseResponse(respCode)
class SearchUserResponse(respCode: Int, val users: List<UserBean>) : BaseResponse(respCode)
