/*
 * Collects styling options through chained setters that each return this. Nothing touches the
 * TextView until create, which reads every field at that moment, builds a SpannableString and sets
 * it. create can be called again after changing fields.
 */
package com.dordatec.car.view;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.widget.TextView;

/**
 * Builds the text of a TextView with one part styled: colour, relative size, bold and underline
 * apply to the last place the target text occurs. create() sets the result on the TextView.
 */
public class StringTextView {

    private final TextView textView;
    private String strText;
    private String targetText;
    private int color;
    /**
     * Tracks whether a colour was chosen at all, since 0 is a valid int and cannot mean "no
     * colour".
     */
    private boolean colorSet;
    /**
     * 1f keeps the target at normal size. The size span is applied whenever the target is found,
     * even when no size was set.
     */
    private float textSize = 1f;
    private boolean bold;
    private boolean underline;
    private boolean click;

    public StringTextView(TextView textView) {
        this.textView = textView;
    }

    public StringTextView setStrText(String strText) {
        this.strText = strText;
        return this;
    }

    public StringTextView setTargetText(String targetText) {
        this.targetText = targetText;
        return this;
    }

    public StringTextView setColor(int color) {
        this.color = color;
        this.colorSet = true;
        return this;
    }

    /**
     * Size of the target relative to the rest, e.g. 1.5f.
     */
    public StringTextView setTextSize(float textSize) {
        this.textSize = textSize;
        return this;
    }

    public StringTextView setBold(boolean bold) {
        this.bold = bold;
        return this;
    }

    public StringTextView setUnderline(boolean underline) {
        this.underline = underline;
        return this;
    }

    /**
     * Whether the TextView lets clickable spans in its text react to taps.
     */
    public StringTextView setClick(boolean click) {
        this.click = click;
        return this;
    }

    public void create() {
        // A null text becomes an empty string, so create never fails on a missing text.
        SpannableString spannable = new SpannableString(strText == null ? "" : strText);
        // A null or empty target yields -1, which means no spans. Otherwise the last occurrence is
        // used: for "共3件，合计3元" with target "3", start is 6 and end is 7.
        int start = targetText == null || targetText.isEmpty() ? -1 : spannable.toString().lastIndexOf(targetText);
        if (start >= 0) {
            int end = start + targetText.length();
            if (colorSet) {
                // EXCLUSIVE_EXCLUSIVE keeps text inserted later at either edge from taking the
                // style.
                spannable.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            spannable.setSpan(new RelativeSizeSpan(textSize), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (bold) {
                spannable.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (underline) {
                spannable.setSpan(new UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // The movement method is only set here, never cleared, so a false value leaves any earlier
        // one on the view.
        if (click) {
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        textView.setText(spannable);
    }
}
