/*
 * HttpConfig: the HTTP part of the server list configuration: the scheme and the host ids, in
 * order (a host id may be null).
 */
package unnamed

data class HttpConfig(val scheme: String, val hosts: List<String?>)
