/*
 * Returns the upper-case index letter for a name from its first character only, using pinyin4j for
 * Chinese characters.
 */
package com.dordatec.car.view.side;

import net.sourceforge.pinyin4j.PinyinHelper;

/**
 * Upper-case index letter of a name: the pinyin initial of a leading Chinese character, a leading Latin
 * letter itself, and "#" for anything else or an empty name.
 */
public class PinyinUtils {

    public static String getPinyinFirstLetter(String name) {
        if (name == null || name.isEmpty()) {
            return "#";
        }
        char first = name.charAt(0);
        // pinyin4j returns null for characters without Hanyu pinyin, such as Latin letters or
        // digits, so those keep their own value. For a character with several readings, only the
        // first reading is used.
        String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(first);
        if (pinyin != null && pinyin.length > 0 && !pinyin[0].isEmpty()) {
            first = pinyin[0].charAt(0);
        }
        // For example, "张三" gives a reading starting with 'z' and so returns "Z", while "9路"
        // starts with '9' and returns "#".
        if ((first >= 'a' && first <= 'z') || (first >= 'A' && first <= 'Z')) {
            return String.valueOf(Character.toUpperCase(first));
        }
        return "#";
    }
}
