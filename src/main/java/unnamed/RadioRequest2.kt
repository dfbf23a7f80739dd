/*
 * Builds the requests for three server endpoints, a like-user list, a user list and an upload
 * endpoint, with one class driven by a mode number. getPath picks the endpoint from the mode, and
 * getParams builds the matching parameter map from the first value, the number and the second
 * value. Every map is passed through the client's addCommonParams last. The constructors fix the
 * mode, except the generic one, where the caller chooses it.
 */
package unnamed

private const val LIKE_USER_LIST_PATH: String = "/ajax/radio/get_likeuser_list.php"
private const val USER_LIST_PATH: String = "/ajax/radio/get_userlist.php"
private const val UPLOAD_PATH: String = "/ajax/radio/uploadv2.php"

/**
 * The meaning of first, second and number depends on the mode. For example, number is the page in
 * modes 0 and 6, secs in modes 1, 2, 4 and 5, and disp_no in mode 3.
 */
class RadioRequest2 : ApiRequest {
    val mode: Int
    val number: Int
    val first: Any?
    val second: Any?

    constructor(first: String, number: Int, second: String?, mode: Int) : super(1) {
        this.mode = mode
        // Modes 2 and 5 require a non-null second value, which is sent as uniq_id with no
        // fallback. A null value throws NullPointerException here.
        if (mode == 2 || mode == 5) {
            second!!
        }
        this.first = first
        this.number = number
        this.second = second
    }

    override fun getPath(): String {
        // Modes 1 to 5 share the upload endpoint and differ only in their act parameter. Mode 6
        // and any unknown mode use the user list.
        return when (this.mode) {
            0 -> LIKE_USER_LIST_PATH
            1 -> UPLOAD_PATH
            2 -> UPLOAD_PATH
            3 -> UPLOAD_PATH
            4 -> UPLOAD_PATH
            5 -> UPLOAD_PATH
            else -> USER_LIST_PATH
        }
    }

    override fun getParams(): HashMap<Any?, Any?> {
        val empty = ""
        when (this.mode) {
            0 -> {
                val map = HashMap<Any?, Any?>()
                // Location values are sent only when present, so a request without them carries
                // just the page and the common parameters.
                map["pg"] = number.toString()
                val lat = first as String?
                if (lat != null) {
                    map["lat"] = lat
                }
                val lon = second as String?
                if (lon != null) {
                    map["lon"] = lon
                }
                (client as ApiClient).addCommonParams(map)
                return map
            }
            1 -> {
                // Modes 1 and 4 send an empty uniq_id when none is given, while mode 3 passes its
                // value through unchanged.
                val uniqId = second as String?
                val map = hashMapOf<Any?, Any?>(
                    "act" to "23",
                    "secs" to number.toString(),
                    "group_id" to (first as String?),
                    "uniq_id" to (uniqId ?: empty)
                )
                (client as ApiClient).addCommonParams(map)
                return map
            }
            2 -> {
                val map = hashMapOf<Any?, Any?>(
                    "act" to "22",
                    "group_id" to (first as String?),
                    "secs" to number.toString(),
                    "uniq_id" to (second as String?)
                )
                (client as ApiClient).addCommonParams(map)
                return map
            }
            3 -> {
                val map = hashMapOf<Any?, Any?>(
                    "act" to "8",
                    "rec_id" to (first as String?),
                    "uniq_id" to (second as String?),
                    "disp_no" to number.toString()
                )
                (client as ApiClient).addCommonParams(map)
                return map
            }
            4 -> {
                val uniqId = second as String?
                val map = hashMapOf<Any?, Any?>(
                    "act" to "15",
                    "secs" to number.toString(),
                    "receiver_id" to (first as String?),
                    "uniq_id" to (uniqId ?: empty)
                )
                (client as ApiClient).addCommonParams(map)
                return map
            }
            5 -> {
                val map = hashMapOf<Any?, Any?>(
                    "act" to "3",
                    "receiver_id" to (first as String?),
                    "secs" to number.toString(),
                    "uniq_id" to (second as String?)
                )
                (client as ApiClient).addCommonParams(map)
                return map
            }
            else -> {
                val apiClient = client as ApiClient
                val map = HashMap<Any?, Any?>()
                // Copies every filter first, so the pg and act values written below replace any
                // filter entry with the same key.
                for (entry in ((second as SearchFilter).filters as Map<*, *>).entries) {
                    // The short "if" filter key is sent under its full name.
                    if (entry.key == "if") {
                        map["image_filter"] = entry.value
                        continue
                    }
                    map[entry.key] = entry.value
                }
                // Only signed-out sessions get the extra key parameter.
                if (!(apiClient.session as SessionState).isLoggedIn()) {
                    val key = RequestSigner.sign("")
                    map["key"] = key
                }
                map["pg"] = number.toString()
                // The act value is the list type's numeric code, as text.
                map["act"] = (first as UserListType).code.toString()
                apiClient.addCommonParams(map)
                return map
            }
        }
    }

    /**
     * Like-user list request, where number is the page and the two strings are the optional
     * location values.
     */
    constructor(number: Int, first: String?, second: String?) : super(1) {
        this.mode = 0
        this.number = number
        this.first = first
        this.second = second
    }

    /**
     * Mode 3 request, where number is sent as disp_no and second as uniq_id.
     */
    constructor(first: String, second: String?, number: Int) : super(1) {
        this.mode = 3
        this.first = first
        this.second = second
        this.number = number
    }

    /**
     * User list request, where number is the page.
     */
    constructor(first: UserListType, second: SearchFilter, number: Int) : super(1) {
        this.mode = 6
        this.first = first
        this.second = second
        this.number = number
    }
}
