package com.dordatec.chatlib.utils;

import android.content.Context;

import java.io.File;

public class ChatFileUtils {
    private static final String NAME = "DordaTec";

    /**
     * Returns the path of a "DordaTec" folder under the app cache dir and creates it when
     * missing. The mkdirs result is not checked.
     */
    public static String getFileDir(Context context) {
        File file = context.getCacheDir();
        String dir = file.getPath() + "/" + NAME;
        File file2 = new File(dir);
        if (!file2.exists()) {
            file2.mkdirs();
        }
        return dir;
    }
}
