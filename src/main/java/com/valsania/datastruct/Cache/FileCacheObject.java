package com.valsania.datastruct.Cache;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;

import app.util.JsonUtils;

/** A cached value kept as a file in the app's cache folder. */
public class FileCacheObject extends BasicCacheObject {
    public FileCacheObject(String key) {
        super(key);
    }

    public File getFile(Context context) {
        File dir = new File(context.getCacheDir(), "filecache");
        dir.mkdirs();
        return new File(dir, JsonUtils.hashName(key));
    }

    /** Writes the bytes; false when they could not be written. */
    public boolean save(Context context, byte[] data) {
        try (FileOutputStream out = new FileOutputStream(getFile(context))) {
            out.write(data);
            return true;
        } catch (Exception e) {
            JsonUtils.logException(e);
            return false;
        }
    }
}
