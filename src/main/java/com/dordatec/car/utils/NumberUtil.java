/*
 * Converts money amounts held as decimal strings between units (tens of thousands, hundreds), does
 * BigDecimal arithmetic truncated to fixed scales, formats doubles, and parses or tests numeric
 * strings. The BigDecimal methods take the raw strings, so text the BigDecimal constructor cannot
 * parse throws NumberFormatException, while getStringToDouble and getStringToInt fall back to 0.
 * The rounding mode 1 used throughout is ROUND_DOWN, which truncates toward zero.
 */
package com.dordatec.car.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.regex.Pattern;

/**
 * 数字工具类
 */
public class NumberUtil {

     public static String toThou(String money_num) {
          if (TextUtils.isEmpty(money_num)) {
               return "0";
          } else {
               // The double is used only to pick the scale; the division itself works on the exact
               // string value.
               double value = getStringToDouble(money_num);
               int scale;
               // Smaller amounts keep more decimals after dividing by 10000. For example "50" gets
               // scale 4, giving 0.0050, stripped to "0.005"; "1234567" gets scale 2, and 123.4567
               // is truncated to "123.45".
               if (value < 100) {
                    scale = 4;
               } else if (value < 1000) {
                    scale = 3;
               } else {
                    scale = 2;
               }
               BigDecimal bigDecimal = new BigDecimal(money_num);
               String result = bigDecimal.divide(new BigDecimal("10000"), scale, 1).stripTrailingZeros().toPlainString();
               // A whole-number result gets ".00" appended, so "10000" becomes "1" and then
               // "1.00"; a result such as "1.5" keeps its single decimal.
               if (!result.contains(".")) {
                    return result + ".00";
               }
               return result;
          }
     }

     public static String wanToNum(String money_num) {
          if(TextUtils.isEmpty(money_num)) {
               return "0";
          } else {
               BigDecimal bigDecimal1 =  new BigDecimal("10000");
               BigDecimal bigDecimal2 = new BigDecimal(money_num);
               // Multiplies by 10000 and truncates to two decimals. toPlainString avoids the
               // exponent form that stripTrailingZeros can produce, so "1.5" becomes "15000"
               // rather than "1.5E+4".
               BigDecimal bigDecimal3 = bigDecimal1.multiply(bigDecimal2).setScale(2, 1);
               return bigDecimal3.stripTrailingZeros().toPlainString();
          }
     }

     public static String toHundred(String money_num) {
          if(TextUtils.isEmpty(money_num)) {
               return "0";
          } else {
               BigDecimal bigDecimal1 =  new BigDecimal("100");
               BigDecimal bigDecimal2 = new BigDecimal(money_num);
               // No scale is set, so the product keeps every decimal of the input: "0.255" gives
               // "25.5".
               BigDecimal bigDecimal3 = bigDecimal1.multiply(bigDecimal2);
               return bigDecimal3.stripTrailingZeros().toPlainString();
          }
     }

     public static String multiply(String money_num1, String money_num2) {
          if(!TextUtils.isEmpty(money_num1) && !TextUtils.isEmpty(money_num2)) {
               BigDecimal bigDecimal1 = new BigDecimal(money_num1);
               BigDecimal bigDecimal2 = new BigDecimal(money_num2);
               BigDecimal result = bigDecimal1.multiply(bigDecimal2);
               // Truncated, not rounded: "1.239" times "2" is 2.478 and returns "2.47". If either
               // argument is null or empty the method returns "0.00".
               return result.setScale(2, 1).toString();
          } else {
               return "0.00";
          }
     }

     public static String multiplyWithFour(String money_num1, String money_num2) {
          if(!TextUtils.isEmpty(money_num1) && !TextUtils.isEmpty(money_num2)) {
               BigDecimal bigDecimal1 = new BigDecimal(money_num1);
               BigDecimal bigDecimal2 = new BigDecimal(money_num2);
               BigDecimal result = bigDecimal1.multiply(bigDecimal2);
               // Same as multiply but truncated to four decimals.
               return result.setScale(4, 1).toString();
          } else {
               return "0.0000";
          }
     }

     public static String subtractToString(String money_num1, String money_num2) {
          // There is no empty check here, so null or empty input throws from the BigDecimal
          // constructor.
          BigDecimal bigDecimal1 = new BigDecimal(money_num1);
          BigDecimal bigDecimal2 = new BigDecimal(money_num2);
          BigDecimal result = bigDecimal1.subtract(bigDecimal2);
          return result.setScale(2, 1).toString();
     }

     public static String addToString(String money_num1, String money_num2) {
          BigDecimal bigDecimal1 = new BigDecimal(money_num1);
          BigDecimal bigDecimal2 = new BigDecimal(money_num2);
          BigDecimal result = bigDecimal1.add(bigDecimal2);
          // Truncates to two decimals, so "1.005" plus "2" returns "3.00".
          return result.setScale(2, 1).toString();
     }

     /**
      * double转化格式
      * @param value
      * @return
      */
     public static String doubleToTwoDecimal(double value) {
          // DecimalFormat rounds half-even and uses the default locale's symbols, so 0.5 gives
          // "0.50" and the decimal separator may be a comma.
          DecimalFormat usFormat = new DecimalFormat("######0.00");
          return usFormat.format(value);
     }

     public static String doubleToTwoDecimal(String content) {
          double value = getStringToDouble(content);
          return doubleToTwoDecimal(value);
     }

     public static boolean isLessThan(String money_num) {
          // This is a lexicographic String comparison, not a numeric one. It is true when the
          // first character sorts below '0', as with the leading minus sign in "-5"; "10" gives
          // false.
          return TextUtils.isEmpty(money_num) ? false : money_num.compareTo("0") < 0;
     }

     /**
      * 判断字符串是否是数字
      *
      * @param str 需要判断的内容
      * @return
      */
     public static boolean isNumeric(String str) {
          // The star allows zero digits, so an empty string returns true.
          Pattern pattern = Pattern.compile("[0-9]*");
          return pattern.matcher(str).matches();
     }

     public static boolean isPureDigital(String str) {
          // Requires a nonzero first digit: "10" matches, while "0", "012" and an empty string do
          // not.
          Pattern pattern = Pattern.compile("^[1-9]+[0-9]*$");
          return pattern.matcher(str).matches();
     }

     public static double getStringToDouble(String content) {
          if (TextUtils.isEmpty(content)) {
               return 0d;
          }
          double value = 0d;
          try {
               // Unparsable text prints the stack trace and returns 0, which looks the same as a
               // real zero.
               value = Double.parseDouble(content);
          } catch (Exception e) {
               e.printStackTrace();
          }
          return value;
     }

     public static int getStringToInt(String content) {
          if (TextUtils.isEmpty(content)) {
               return 0;
          }
          int value = 0;
          try {
               // Text such as "1.5", or a value outside the int range, falls into the catch and
               // returns 0.
               value = Integer.parseInt(content);
          } catch (Exception e) {
               e.printStackTrace();
          }
          return value;
     }

     public static String secdsToMinute(long time) {
          // Partial minutes round up: 61 seconds gives "2", 60 gives "1", and 0 gives "0".
          int minute = (int) Math.ceil(time / 60.0d);
          return String.valueOf(minute);
     }
}
