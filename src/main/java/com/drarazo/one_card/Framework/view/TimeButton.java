/*
 * A countdown button. A click first runs the outer listener, then disables the button and shows
 * the whole seconds left until endTime, rescheduling tick every second until time runs out.
 * endTime is measured on SystemClock.elapsedRealtime, so wall-clock changes don't disturb it, and
 * 0 means idle. The owner must call onDestroy and onCreate around its own lifecycle. onDestroy
 * parks a running endTime in the shared App.map under a key built from class name and view id, and
 * onCreate takes it back and resumes if it is still in the future.
 */
package com.drarazo.one_card.Framework.view;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.drarazo.one_card.lifepay.App;

import java.util.HashMap;

/**
 * 获取验证码的倒计时按钮：点击后在 length 毫秒内不可用并显示剩余秒数；
 * 倒计时的结束时刻在 onDestroy 时存入 App.map，下次 onCreate 时接着计时
 */
public class TimeButton extends Button implements View.OnClickListener {

    private long length = 60 * 1000;
    private String textBefore = "获取验证码";
    private String textAfter = "秒后重新获取";
    /**
     * Elapsed-realtime deadline of the running countdown, or 0 when idle.
     */
    private long endTime;
    private OnClickListener clickListener;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            update();
        }
    };

    public TimeButton(Context context) {
        this(context, null);
    }

    public TimeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The view registers itself as the real click listener. The overridden setOnClickListener
        // below only stores the caller's listener, so the countdown start can't be replaced.
        super.setOnClickListener(this);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        clickListener = l;
    }

    public TimeButton setTextBefore(String textBefore) {
        this.textBefore = textBefore;
        // The shown text changes only while idle, so a running countdown isn't overwritten.
        if (endTime == 0) {
            setText(textBefore);
        }
        return this;
    }

    public TimeButton setTextAfter(String textAfter) {
        this.textAfter = textAfter;
        return this;
    }

    public TimeButton setLenght(long length) {
        this.length = length;
        return this;
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            clickListener.onClick(v);
        }
        // The outer listener has already run; the countdown starts now.
        endTime = SystemClock.elapsedRealtime() + length;
        update();
    }

    private void update() {
        // Drops any pending tick so repeated calls, such as a click during the countdown or
        // onCreate, never stack two timers.
        removeCallbacks(tick);
        long left = endTime - SystemClock.elapsedRealtime();
        if (left <= 0) {
            endTime = 0;
            setText(textBefore);
            setEnabled(true);
        } else {
            // Rounds up: 59,001 ms left shows 60 and 1 ms shows 1, so the text never reads 0 while
            // the button is still disabled.
            setText((left + 999) / 1000 + textAfter);
            setEnabled(false);
            postDelayed(tick, 1000);
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        // remove rather than get, so a stored deadline is used at most once.
        Long end = App.map == null ? null : App.map.remove(key());
        // An expired deadline is ignored and the button stays idle.
        if (end != null && end > SystemClock.elapsedRealtime()) {
            endTime = end;
            update();
        }
    }

    public void onDestroy() {
        removeCallbacks(tick);
        if (endTime != 0) {
            if (App.map == null) {
                App.map = new HashMap<String, Long>();
            }
            App.map.put(key(), endTime);
        }
    }

    private String key() {
        // Buttons of the same class need distinct view ids to keep separate entries.
        return getClass().getName() + getId();
    }
}
