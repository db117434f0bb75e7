package com.dordatec.chatlib.utils;

import java.util.Locale;

/**
 * Small helpers of the chat library.
 */
public class ToolsUtils {

    /**
     * A file size for display, e.g. 512B, 1.50KB, 2.25MB, 1.00GB.
     */
    public static String getHttpFileSize(long bytes) {
        if (bytes < 1024) {
            return bytes + "B";
        }
        String[] units = {"KB", "MB", "GB"};
        // Sizes start at KB and GB is the cap, so 5 TB shows as 5120.00GB.
        double size = bytes / 1024.0;
        int unit = 0;
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        // Locale.US keeps the decimal separator a dot.
        return String.format(Locale.US, "%.2f%s", size, units[unit]);
    }
}
