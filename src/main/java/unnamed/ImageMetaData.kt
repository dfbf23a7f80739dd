/*
 * Carries one image's id, URLs and pixel size, plus a mutable tag.
 */
package unnamed

data class ImageMetaData(val imageId:String, val imageUrl:String, var thumbnailUrl:String? = null, val imageWidth:Int=0, val imageHeight:Int=0) {
    var tag:String? = null
}
