/*
 * Reports whether any network with internet capability exists, using ConnectivityManager. The
 * callback is registered in init, so monitoring starts when the object is constructed and lasts
 * until shutdown unregisters it. On each onAvailable or onLost, all networks are scanned again and
 * the listener receives the combined result. isConnected runs the same scan on demand without
 * relying on the callbacks.
 */
package app.net3

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest

/**
 * ネットワーク接続状態を監視するクラスです。
 * Android端末のConnectivityManagerを利用してネットワークの接続状態を監視します。
 * @param connectivityManager ネットワーク接続状態を取得するためのConnectivityManager
 * @param listener ネットワーク状態の変化を通知するリスナー
 */
class ConnectivityNetworkMonitor(
    private val connectivityManager: ConnectivityManager,
    private val listener: MemoryMonitor.Listener
) : MemoryMonitor {

    /** ネットワーク状態の変更を監視するコールバック */
    private val networkCallback: ConnectivityManager.NetworkCallback =
        object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                updateNetworkState(network, true)
            }

            override fun onLost(network: Network) {
                updateNetworkState(network, false)
            }
        }

    init {
        // ネットワーク状態の監視を開始
        connectivityManager.registerNetworkCallback(
            NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build(),
            networkCallback
        )
    }

    /**
     * 現在のインターネット接続状態を返します。
     * @return 接続されている場合はtrue、そうでない場合はfalse
     */
    override fun isConnected(): Boolean {
        // An empty network list gives false.
        val networks = connectivityManager.allNetworks
        return networks.any { hasInternetCapability(it) }
    }

    /**
     * 指定されたネットワークがインターネット接続能力を持っているかを確認します。
     * @param network 確認するネットワーク
     * @return インターネット接続能力がある場合はtrue
     */
    private fun hasInternetCapability(network: Network): Boolean {
        val capabilities = connectivityManager.getNetworkCapabilities(network)
        // Null capabilities, as for a network that is already gone, count as no internet.
        return capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
    }

    /**
     * ネットワークの状態変更を処理します。
     * @param network 変化があったネットワーク
     * @param isConnected ネットワークが接続状態になった場合はtrue、切断された場合はfalse
     */
    private fun updateNetworkState(network: Network, isConnected: Boolean) {
        // For the network named in the callback, the callback's verdict is used instead of
        // querying it. For example, if Wi-Fi is lost while cellular still has internet, Wi-Fi
        // counts as false, cellular as true, and true is reported. The listener is notified even
        // when the combined state has not changed.
        val newState =
            connectivityManager.allNetworks.any { if (it == network) isConnected else hasInternetCapability(it) }
        listener.onNetworkStateChanged(newState)
    }

    /**
     * ネットワーク状態の監視を停止します。
     */
    override fun shutdown() {
        // Unregistering a callback that is not registered throws IllegalArgumentException, so this
        // must run only once per instance.
        connectivityManager.unregisterNetworkCallback(networkCallback)
    }
}
