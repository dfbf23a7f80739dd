/*
 * JsonCodec2: the callers' name for a Gson instance (com.google.gson.Gson, which is final), with
 * the member names they use. Each hands on to the Gson member; decode and the fromJson that takes
 * the class first are Gson.fromJson with the arguments the other way round.
 */
package unnamed

import com.google.gson.Gson
import com.google.gson.JsonElement
import java.lang.reflect.Type

class JsonCodec2 {
    private val gson = Gson()

    fun <T> fromJson(json: String?, typeOfT: Type): T = gson.fromJson(json, typeOfT)

    fun <T> fromJson(type: Class<T>, json: String?): T = gson.fromJson(json, type)

    fun <T> decode(type: Class<T>, json: String?): T = gson.fromJson(json, type)

    fun <T> decode(type: Type, json: String?): T = gson.fromJson(json, type)

    fun <T> decode(tree: JsonElement, type: Class<T>): T = gson.fromJson(tree, type)

    fun toJson(src: Any?): String = gson.toJson(src)

    fun encode(src: Any?): String = gson.toJson(src)
}
