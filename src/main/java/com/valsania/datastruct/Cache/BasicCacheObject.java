package com.valsania.datastruct.Cache;

/** A cached value under a key. */
public class BasicCacheObject {
    public final String key;

    public BasicCacheObject(String key) {
        this.key = key;
    }
}
