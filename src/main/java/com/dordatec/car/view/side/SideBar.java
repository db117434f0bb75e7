/*
 * Splits the view's height into 27 equal cells, one per label, and maps a touch's y to a cell.
 * When the cell changes, the subclass hook onLetter and then the listener are told, and the view
 * redraws. Lifting or cancelling clears the choice, calls both with "no letter", and redraws. The
 * choose field is shared between touch handling and drawing, so onDraw highlights whatever the
 * last touch set.
 */
package com.dordatec.car.view.side;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Vertical A-Z and "#" index. Touching or dragging over a letter reports it; lifting the finger
 * reports that no letter is chosen.
 */
public class SideBar extends View {

    public interface OnChooseLetterChangedListener {
        void onChooseLetter(String s);

        void onNoChooseLetter();
    }

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnChooseLetterChangedListener onChooseLetterChangedListener;
    /**
     * -1 means no letter is chosen, so onDraw highlights no label.
     */
    private int choose = -1;

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        // Uses scaledDensity, so the 12 sp size follows the user's font scale.
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnChooseLetterChangedListener(OnChooseLetterChangedListener onChooseLetterChangedListener) {
        this.onChooseLetterChangedListener = onChooseLetterChangedListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cellHeight = (float) getHeight() / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == choose ? Color.parseColor("#F17C0F") : Color.parseColor("#666666"));
            // The baseline sits half the text size below the cell's middle. For example, height
            // 540 gives 20 px cells, and with 24 px text label i sits at 20i + 22.
            canvas.drawText(LETTERS[i], getWidth() / 2f, cellHeight * i + (cellHeight + paint.getTextSize()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Example: with height 540, y = 100 gives 100/540*27 = 5.0, which is "F". A y outside the
        // view can give an index outside 0..26, which the check below skips.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // A repeated move inside the same cell does not fire again. A finger dragged past
                // either end keeps the last letter.
                if (index != choose && index >= 0 && index < LETTERS.length) {
                    choose = index;
                    onLetter(LETTERS[index]);
                    if (onChooseLetterChangedListener != null) {
                        onChooseLetterChangedListener.onChooseLetter(LETTERS[index]);
                    }
                    invalidate();
                }
                // Returning true on ACTION_DOWN claims the gesture, so the later MOVE and UP
                // events reach this view.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Resets and notifies on every lift, even when no letter was chosen during the
                // touch.
                choose = -1;
                onLetter(null);
                if (onChooseLetterChangedListener != null) {
                    onChooseLetterChangedListener.onNoChooseLetter();
                }
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * Called with the chosen letter, or null when the finger is lifted.
     */
    protected void onLetter(String letter) {
    }
}
