/*
 * Collects user search filters and turns them into string request parameters.
 */
package app.profile

class SearchParams {
    var gender: Gender = Gender.ALL
    var latitude: String? = null
    var longitude: String? = null
    var ifEnabled: Boolean = true
    var esEnabled: Boolean = true
    var options: BlogItem = BlogItem()

    /**
     * sex uses toCode, so OTHER sends 3. The flags become "1" or "0", lat and lon are left out
     * when null, and options is not included.
     */
    fun toMap(): HashMap<String, String> {
        val params = HashMap<String, String>()
        params["sex"] = GenderUtils.toCode(gender).toString()
        params["if"] = if (ifEnabled) "1" else "0"
        params["es"] = if (esEnabled) "1" else "0"
        latitude?.let { params["lat"] = it }
        longitude?.let { params["lon"] = it }
        return params
    }
}
