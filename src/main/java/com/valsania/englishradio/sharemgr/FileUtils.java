package com.valsania.englishradio.sharemgr;

import com.valsania.englishradio.EnglishRadioApp;

import java.io.File;

/** Files of the older screens, in the app's own files folder. */
public final class FileUtils {
    private FileUtils() {
    }

    public static File getFile(String name) {
        return new File(EnglishRadioApp.getCurrentInstance().getFilesDir(), name);
    }
}
