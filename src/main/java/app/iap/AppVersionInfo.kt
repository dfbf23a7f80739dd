package app.iap

import M9.c_2
import app.api.ApiResponse
import app.model.Item

class AppVersionInfo : ApiResponse() {
    @c_2("deprecated")
    private var deprecatedFlag: Int = 0
    @c_2("a")
    private var appCode: Int = 0
    /**
     * Setters are private, so outside code can read these values but not assign them.
     */
    @c_2("m")
    var items: Array<Item>? = null
        private set
    @c_2("version")
    var version: String = ""
        private set
    @c_2("whatsnew")
    var whatsNew: String = ""
        private set
}
