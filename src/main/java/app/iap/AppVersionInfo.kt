/*
 * A Gson-mapped ApiResponse that carries a deprecated flag, an app code, an item array, a version
 * and what's-new text. The public properties have private setters, so only deserialization fills
 * them.
 */
package app.iap

import com.google.gson.annotations.SerializedName
import app.api.ApiResponse
import app.model.Item

class AppVersionInfo : ApiResponse() {
    @SerializedName("deprecated")
    private var deprecatedFlag: Int = 0
    @SerializedName("a")
    private var appCode: Int = 0
    @SerializedName("m")
    var items: Array<Item>? = null
        private set
    @SerializedName("version")
    var version: String = ""
        private set
    @SerializedName("whatsnew")
    var whatsNew: String = ""
        private set
}
