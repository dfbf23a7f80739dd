/*
 * Parses the base response fields and replaces recList with one Product per object in the
 * "rec_list" array.
 */
package app.blog.json

import app.api.ApiResponse
import app.blog.rec.Product
import org.json.JSONObject

class RecommendListResponse : ApiResponse() {
    val recList = mutableListOf<Product>()

    override fun parseJson(json: JSONObject) {
        super.parseJson(json)

        // recList is cleared first and refilled only after the loop ends, so it never mixes old
        // and new products.
        recList.clear()
        val list = mutableListOf<Product>()
        if (json.has("rec_list")) {
            val array = json.optJSONArray("rec_list")
            if (array != null) {
                for (i in 0 until array.length()) {
                    // optJSONObject gives null for non-object entries, which are skipped: [{..},
                    // 5, {..}] yields two products.
                    val obj = array.optJSONObject(i)
                    if (obj != null) {
                        list.add(Product(obj))
                    }
                }
            }
        }
        recList.addAll(list)

    }
}
