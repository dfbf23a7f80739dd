// Stand-in for KVCache (com.king.kvcache, a key-value cache library that the registry does not
// serve). Only the member the app calls is here: initialize opens the named store.
package com.king.kvcache

import android.content.Context
import android.content.SharedPreferences

object KVCache {
    private var store: SharedPreferences? = null

    @JvmStatic
    fun initialize(context: Context, name: String) {
        store = context.applicationContext.getSharedPreferences(name, Context.MODE_PRIVATE)
    }
}
