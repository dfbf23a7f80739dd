/*
 * Holds one app entry whose fields carry JSON names. It works out the URL used to open the app.
 * Fields start as 0, as empty strings or as null. equals and hashCode cover all nine fields,
 * including the private schema. launchUrl returns schema when it is set and builds a store link
 * otherwise.
 */
package unnamed

class AppInfo {
  @JsonField("cell_tmpl")
  val cellTemplate = 0

  @JsonField("category")
  val category = ""

  @JsonField("app_id")
  val appId = ""

  @JsonField("app_nm")
  val appName = ""

  @JsonField("app_subnm")
  val appSubName = ""

  @JsonField("app_desc")
  val appDesc = ""

  @JsonField("app_icon")
  val iconUrl = ""

  /**
   * imageUrl is the only nullable field, so equals and hashCode treat null as a valid value.
   */
  @JsonField("image_url")
  val imageUrl: String? = null

  /**
   * schema is read only by equals, hashCode, toString and launchUrl.
   */
  @JsonField("schema")
  private val schema = ""

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is AppInfo) return false

    if (cellTemplate != other.cellTemplate) return false
    if (category != other.category) return false
    if (appId != other.appId) return false
    if (appName != other.appName) return false
    if (appSubName != other.appSubName) return false
    if (appDesc != other.appDesc) return false
    if (iconUrl != other.iconUrl) return false
    if (imageUrl != other.imageUrl) return false
    if (schema != other.schema) return false

    return true
  }

  override fun hashCode(): Int {
    var result = cellTemplate
    result = 31 * result + category.hashCode()
    result = 31 * result + appId.hashCode()
    result = 31 * result + appName.hashCode()
    result = 31 * result + appSubName.hashCode()
    result = 31 * result + appDesc.hashCode()
    result = 31 * result + iconUrl.hashCode()
    // A null imageUrl adds 0 to the hash.
    result = 31 * result + (imageUrl?.hashCode() ?: 0)
    result = 31 * result + schema.hashCode()
    return result
  }

  val launchUrl: String
    get() {
      // isBlank means a schema that is only whitespace also falls back to a store link built from
      // appId.
      if (schema.isBlank()) {
        // Whether appId contains "." chooses between the market scheme and the https store
        // page.
        if (appId.contains("."))
          return "market://details?id=$appId"
        else
          return "https://play.google.com/store/apps/details?id=$appId"
      } else
        return schema
    }

  override fun toString(): String = "AppInfo(cellTemplate=$cellTemplate, category=$category, appId=$appId, appName=$appName, appSubName=$appSubName, appDesc=$appDesc, iconUrl=$iconUrl, imageUrl=$imageUrl, schema=$schema)"
}
