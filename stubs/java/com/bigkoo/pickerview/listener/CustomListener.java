// Stand-in for Android-PickerView CustomListener: handed the picker's custom layout once it is built.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
