// Stand-in for KVCache (com.king.kvcache, a key-value cache library that the registry does not
// serve). Only the members the app calls are here: initialize opens the named store (shared
// preferences); put, getString and remove work on it.
package com.king.kvcache

import android.content.Context
import android.content.SharedPreferences

object KVCache {
    private var store: SharedPreferences? = null

    @JvmStatic
    fun initialize(context: Context, name: String) {
        store = context.applicationContext.getSharedPreferences(name, Context.MODE_PRIVATE)
    }

    @JvmStatic
    fun put(key: String, value: String) {
        store!!.edit().putString(key, value).apply()
    }

    /** The value stored under key, or null when there is none. */
    @JvmStatic
    fun getString(key: String): String? = store!!.getString(key, null)

    @JvmStatic
    fun remove(key: String) {
        store!!.edit().remove(key).apply()
    }
}
