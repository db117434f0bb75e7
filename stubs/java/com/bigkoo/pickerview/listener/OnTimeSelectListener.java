// Stand-in for Android-PickerView OnTimeSelectListener: told the chosen date (v: the picker's view).
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
