package com.valsania.englishradio.older;

import android.util.LruCache;

/**
 * Pictures' bytes that the older screens downloaded in this run, by key (a hash or URL), up to
 * 8 MB.
 */
public final class ImageCache {
    private final LruCache<String, byte[]> cache = new LruCache<String, byte[]>(8 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, byte[] value) {
            return value.length;
        }
    };

    public byte[] get(String key) {
        return key == null ? null : cache.get(key);
    }

    public void put(String key, byte[] data) {
        if (key != null && data != null) cache.put(key, data);
    }
}
