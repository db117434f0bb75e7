/*
 * Turns a numeric string into units of ten thousand, truncated to two decimals and always
 * containing a decimal point.
 */
package com.dordatec.chatlib.utils;

import android.text.TextUtils;

import java.math.BigDecimal;

public class NumberPriceUtil {
    public static String toThou(String value) {
        if (TextUtils.isEmpty(value)) {
            return  "0.00";
        }

    // For example, "123456" becomes "12.34", "150000" becomes "15" and then "15.00", and "105000"
    // stays "10.5".
    String rs = new BigDecimal(value).divide(new BigDecimal("10000"), 2, BigDecimal.ROUND_DOWN)
              .stripTrailingZeros().toPlainString();

        if (rs.contains(".")) {
            return rs;
        } else {
            return  rs + ".00";
        }
    }
}
