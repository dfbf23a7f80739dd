/*
 * Keeps a list of gRPC endpoints with no duplicate host and port, and picks which one to connect
 * to. nextServer prefers the first endpoint with no recorded failure time. When every endpoint has
 * failed, it advances the shared index and lets currentServer wrap it back into range. reset
 * clears each endpoint's state and shuffles the order.
 */
package app.messaging

import android.content.Context
import app.util.LogTags
import app.util.Logger
import java.util.Collections
import java.util.Random
import kotlin.math.max

class GrpcServerList(private val context: Context) : GrpcChannelMgr {
    private val servers = mutableListOf<ServerEndpoint>()
    private var currentIndex = 0

    init {
        // At construction the list is still empty, so this only zeroes the index. Servers added
        // later keep insertion order until reset runs again.
        reset()
    }

    override fun hasAvailable(): Boolean = findAvailableServer() != null

    override fun currentServer(): ServerEndpoint? {
        if (servers.isEmpty()) return null
        clampIndex()
        return servers[currentIndex]
    }

    // Picks the first server that has not failed; if all have failed, moves on to the next one in order.
    override fun nextServer(): ServerEndpoint? {
        if (servers.isEmpty()) return null
        for ((i, s) in servers.withIndex()) {
            if (s.getLastFailureTime() == null) {
                currentIndex = i
                return s
            }
        }
        // The index may step past the end here. For example, with 3 servers index 2 becomes 3, and
        // clampIndex in currentServer turns it into 0.
        currentIndex++
        return currentServer()
    }

    override fun addServer(host: String, port: Int, strict: Boolean) {
        if (host.isEmpty()) return
        // A repeated host and port is ignored, so the strict flag of the later call is dropped.
        if (findServer(host, port) != null) return
        servers.add(ServerEndpoint(host, port, strict))
    }

    fun findServer(host: String, port: Int): ServerEndpoint? {
        return servers.firstOrNull { it.getHost() == host && it.getPort() == port }
    }

    fun findAvailableServer(): ServerEndpoint? {
        return servers.firstOrNull { it.getLastFailureTime() == null }
    }

    fun reset() {
        currentIndex = 0
        for (s in servers) {
            s.reset()
            Logger.log("${LogTags.tagOf(this)} gRPC Server ${s.getHost()}:${s.getPort()}")
        }
        if (servers.isNotEmpty()) {
            shuffleServers()
        }
    }

    fun shuffleServers() {
        val seed = System.nanoTime()
        val rnd = Random(seed)
        Collections.shuffle(servers, rnd)
    }

    fun clampIndex() {
        currentIndex = max(0, currentIndex)
        // A negative index is raised to 0 by max, and an index at or beyond size wraps to 0, so
        // the index stays valid for a non-empty list.
        if (currentIndex >= servers.size) currentIndex = 0
    }

    override fun isEmpty(): Boolean = servers.isEmpty()
}
