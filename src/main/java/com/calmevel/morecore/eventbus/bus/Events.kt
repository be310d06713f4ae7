/*
 * Plain payloads for the shared bus: a parsed link card, a search keyword, a chosen user with its
 * tag.
 */
package com.calmevel.morecore.eventbus.bus

import com.calmevel.morecore.network.response.CardBean
import com.calmevel.morecore.network.response.UserBean

class UrlParserEvent(val card: CardBean)
class SearchEvent(val keyWord: String)
class AtUserEvent(val tag: Int, val user: UserBean)
