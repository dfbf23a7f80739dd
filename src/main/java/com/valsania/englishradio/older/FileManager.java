package com.valsania.englishradio.older;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import app.util.JsonUtils;

/**
 * The older screens' working files, in the app's cache folder.
 */
public final class FileManager {
    private final Context context;

    public FileManager(Context context) {
        this.context = context;
    }

    public File getFile(String name) {
        return new File(context.getCacheDir(), name);
    }

    /** Copies the file at from to the path to; false when it could not be copied. */
    public boolean copyFile(String from, String to) {
        try {
            Files.copy(new File(from).toPath(), new File(to).toPath(), StandardCopyOption.REPLACE_EXISTING);
            return true;
        } catch (IOException e) {
            JsonUtils.logException(e);
            return false;
        }
    }
}
