/*
 * Builds a JSON string for the server list with Gson. The output has the version, an http object
 * holding the scheme and a hosts array, and a grpc array with one host, port and enable_ssl object
 * per entry.
 */
package unnamed

import com.google.gson.JsonArray
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive

data class ServerListConfiguration(
	val version: Int,
	val ads: AdsConfig?,
	val http: HttpConfig,
	val grpc: List<GrpcServerConfiguration>,
) {

	fun toJson(): String {
		val root = JsonObject()
		root.addProperty("version", version)

		val httpNode = JsonObject().apply {
			addProperty("scheme", http.scheme)
			val hosts = JsonArray()
			// A null host id is written as JSON null rather than skipped, so the hosts array keeps
			// the same length and order as http.hosts.
			http.hosts.forEach { hostId ->
				hosts.add(hostId?.let { JsonPrimitive(it) } ?: JsonNull.INSTANCE)
			}
			add("hosts", hosts)
		}
		root.add("http", httpNode)

		val grpcArray = JsonArray()
		grpc.forEach { adj ->
			val obj = JsonObject().apply {
				addProperty("host", adj.host)
				addProperty("port", adj.port)
				addProperty("enable_ssl", adj.enableSsl)
			}
			grpcArray.add(obj)
		}
		root.add("grpc", grpcArray)

		return root.toString()
	}
}
