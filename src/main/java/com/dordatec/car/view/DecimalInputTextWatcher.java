package com.dordatec.car.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps a decimal number typed into an EditText within the given integer and decimal lengths: a
 * leading point becomes "0.", leading zeros are dropped and extra digits are cut. The callback
 * gets the text once it is valid.
 */
public class DecimalInputTextWatcher implements TextWatcher {

    public interface OnEditContentCallBack {
        void onEditContent(String s);
    }

    private final int integerLength;
    private final int decimalLength;
    private OnEditContentCallBack onEditContentCallBack;

    public DecimalInputTextWatcher(EditText editText, int integerLength, int decimalLength) {
        this.integerLength = integerLength;
        this.decimalLength = decimalLength;
    }

    public void setOnEditContentCallBack(OnEditContentCallBack onEditContentCallBack) {
        this.onEditContentCallBack = onEditContentCallBack;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Each edit made here calls this watcher again, so one rule is applied per pass and the
     * callback runs in the last pass.
     */
    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        int dot = text.indexOf('.');
        // ".5" becomes "0.5".
        if (dot == 0) {
            s.insert(0, "0");
            return;
        }
        // "05" becomes "5". "0." is kept so decimals can follow.
        if (text.length() > 1 && text.charAt(0) == '0' && text.charAt(1) != '.') {
            s.delete(0, 1);
            return;
        }
        if (dot > 0) {
            // With decimalLength 2, "1.234" becomes "1.23".
            if (text.length() - dot - 1 > decimalLength) {
                s.delete(dot + 1 + decimalLength, text.length());
                return;
            }
            // With integerLength 3, "1234.5" becomes "123.5". The digits before the point are cut
            // from the end.
            if (dot > integerLength) {
                s.delete(integerLength, dot);
                return;
            }
        } else if (text.length() > integerLength) {
            s.delete(integerLength, text.length());
            return;
        }
        // Every editing branch returns above, so this value already meets all rules.
        if (onEditContentCallBack != null) {
            onEditContentCallBack.onEditContent(text);
        }
    }
}
