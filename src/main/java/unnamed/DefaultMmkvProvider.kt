/*
 * Exposes MMKV.defaultMMKV as a function, so callers fetch the default instance on demand.
 */
package unnamed

import com.tencent.mmkv.MMKV

val defaultMmkv: () -> MMKV = MMKV::defaultMMKV
