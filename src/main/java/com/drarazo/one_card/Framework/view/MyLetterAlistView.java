/*
 * Draws a vertical strip of the 27 index letters, each in an equal slice of the view's height, and
 * turns a press or drag into a letter callback. onTouchEvent maps the touch Y to a slice index. It
 * reports that index to the registered listener only when it differs from the last one reported.
 * choose holds that last index and is reset to -1 on lift or cancel, so pressing the same letter
 * again reports it once more.
 */
package com.drarazo.one_card.Framework.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 城市列表右侧的字母条：A-Z 与 #，按住或滑过某个字母时通知监听者
 */
public class MyLetterAlistView extends View {

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String letter);
    }

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private OnTouchingLetterChangedListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Index of the letter last reported, or -1 when no touch is in progress.
     */
    private int choose = -1;

    public MyLetterAlistView(Context context) {
        this(context, null);
    }

    public MyLetterAlistView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each letter gets height/27 of the view; a 540 px tall view gives 20 px cells.
        float cell = getHeight() / (float) LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            // Subtracting half of ascent+descent moves the baseline so the glyph is centred
            // vertically in its cell, rather than resting on the cell's middle line.
            canvas.drawText(LETTERS[i], getWidth() / 2f, cell * i + cell / 2 - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Uses the same scale as onDraw: with height 540 and y 100, index = 100/540*27 = 5, which
        // is "F". A drag above the top or below the bottom gives an out-of-range index, which the
        // bounds check drops.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            choose = -1;
        } else if (index != choose && index >= 0 && index < LETTERS.length) {
            choose = index;
            if (listener != null) {
                listener.onTouchingLetterChanged(LETTERS[index]);
            }
        }
        // Returning true keeps the following move and up events coming to this view.
        return true;
    }
}
