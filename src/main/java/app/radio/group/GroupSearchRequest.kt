/*
 * Builds the signed parameter map for a get_group.php call with act 3, which searches groups by
 * keyword and asks for one page of results.
 */
package app.radio.group

import app.api.ApiClient
import app.api.BaseRequest

/**
 * 群聊搜索群圈请求
 *
 * URL: /ajax/radio/get_group.php
 *
 * 参数说明:
 * - act: 3 (固定值)
 * - keyword: 搜索关键字
 * - pg: 搜索结果页码
 */
class GroupSearchRequest(
    private val keyword: String,
    private val page: Int
) : BaseRequest() {

    override var endpoint: String = "/ajax/radio/get_group.php"

    override fun getParams(): HashMap<String, String> {
        val params = hashMapOf<String, String>().apply {
            put("act", "3")
            put("keyword", keyword)
            // The Int page is sent as its decimal text, so page 2 becomes pg = "2".
            put("pg", page.toString())
        }
        return ApiClient.RequestSigner.sign(host, params, addAppHost = false)
    }
}
