/*
 * Builds a relative query: the path plus '?', then one URL-encoded key=value& per addParams call,
 * e.g. user/search?keyword=ALI&.
 */
package com.calmevel.morecore.network.request

import java.net.URLEncoder

open class BaseRequest(path: String) {
    var query = "$path?"

    fun addParams(key: String, value: String) {
        query += "$key=${URLEncoder.encode(value, "UTF-8")}&"
    }
}

class UrlParserRequest : BaseRequest("url/parser")
class SearchUserRequest : BaseRequest("user/search")
