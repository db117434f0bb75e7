/*
 * setText(size, padding, color) stores the style and installs this view as the factory, which
 * makes the TextSwitcher build its two TextViews through makeView. setTextList loads the texts and
 * shows the first one without animation. startAutoScroll posts scrollRunnable, which moves to the
 * next text with the animated setText and reposts itself every stillTime ms until stopAutoScroll
 * removes it. currentIndex is shared by the runnable, setTextList and the click handler.
 */
package com.dordatec.car.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * One-line ticker: shows each text of a list in turn, scrolling the next one up from below.
 * setText(size, padding, color) must be called once before anything is shown.
 */
public class ScrollTextView extends TextSwitcher implements ViewSwitcher.ViewFactory {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * The view's own copy; setTextList copies the caller's list into it.
     */
    private final List<String> textList = new ArrayList<>();
    /**
     * -1 means nothing is shown, and the click handler then ignores taps.
     */
    private int currentIndex = -1;
    private float textSize;
    private int padding;
    private int textColor;
    /**
     * Milliseconds each text stays before the next one scrolls in.
     */
    private long stillTime = 3000;
    private OnItemClickListener onItemClickListener;

    /**
     * Reposts itself even when the list is empty, so texts loaded later start scrolling without a
     * new start call.
     */
    private final Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            if (!textList.isEmpty()) {
                // Wraps around the list, for example with 3 texts index 2 becomes (2+1)%3 = 0.
                currentIndex = (currentIndex + 1) % textList.size();
                // The one-argument TextSwitcher setText shows the next view with the in/out
                // animations, unlike setCurrentText.
                setText(textList.get(currentIndex));
            }
            postDelayed(this, stillTime);
        }
    };

    public ScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param textSize size in sp
     * @param padding  padding in px on every side
     * @param colorRes colour resource of the text
     */
    public void setText(float textSize, int padding, int colorRes) {
        this.textSize = textSize;
        this.padding = padding;
        // The resource is turned into a colour value once, here, for makeView to use.
        this.textColor = ContextCompat.getColor(getContext(), colorRes);
        // Must come after the fields above, because setFactory calls makeView at once to create
        // the switcher's views.
        setFactory(this);
    }

    @Override
    public View makeView() {
        TextView textView = new TextView(getContext());
        textView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        textView.setMaxLines(1);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setPadding(padding, padding, padding, padding);
        textView.setTextColor(textColor);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        // Reads currentIndex at click time, since the two views are reused for every text.
        textView.setOnClickListener(v -> {
            if (onItemClickListener != null && currentIndex >= 0) {
                onItemClickListener.onItemClick(currentIndex);
            }
        });
        return textView;
    }

    public void setTextStillTime(long stillTime) {
        this.stillTime = stillTime;
    }

    public void setAnimTime(long animTime) {
        // The new text slides from one own height below (Y 1) to its place (Y 0), and the old one
        // moves from 0 to -1, off the top.
        Animation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        in.setDuration(animTime);
        Animation out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
        out.setDuration(animTime);
        setInAnimation(in);
        setOutAnimation(out);
    }

    /**
     * Replaces the texts and shows the first one at once.
     */
    public void setTextList(List<String> list) {
        textList.clear();
        textList.addAll(list);
        // An empty list resets to -1, so clicks on the blank line are ignored.
        currentIndex = textList.isEmpty() ? -1 : 0;
        setCurrentText(textList.isEmpty() ? "" : textList.get(0));
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void startAutoScroll() {
        // Removing first keeps repeated starts from stacking runnables, which would switch texts
        // more often.
        removeCallbacks(scrollRunnable);
        postDelayed(scrollRunnable, stillTime);
    }

    public void stopAutoScroll() {
        removeCallbacks(scrollRunnable);
    }
}
