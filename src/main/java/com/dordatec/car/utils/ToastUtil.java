/*
 * Shows short toasts from a message string or a string resource id. It skips null contexts and
 * empty or zero messages, and prints any exception thrown while showing rather than propagating
 * it.
 */
package com.dordatec.car.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.dordatec.car.R;

public class ToastUtil {

     public static void showToast(Context context, String msg) {
          if (context == null || TextUtils.isEmpty(msg)) {
               return;
          }

          // A message equal to "timeout" or containing "Exception" is shown as the generic
          // server_error resource instead.
          if (msg.equals("timeout") || msg.contains("Exception")) {
               msg = context.getString(R.string.server_error);
          }
          try {
               Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
          } catch (Exception e) {
               e.printStackTrace();
          }
     }

     public static void showToast(Context context, int msg) {
          if (context == null || msg == 0) {
               return;
          }
          try {
               Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
          } catch (Exception e) {
               e.printStackTrace();
          }
     }
}
