package com.drarazo.backtask;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/** The activities to close when the app exits. */
public class Custom_BackTask {

    private static final Custom_BackTask INSTANCE = new Custom_BackTask();

    private final List<Activity> activities = new ArrayList<Activity>();

    private Custom_BackTask() {
    }

    public static Custom_BackTask getCustom_BackTask() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    /** Finishes every activity added, and forgets them. */
    public void finishAllActivity() {
        for (Activity a : activities) {
            if (!a.isFinishing()) {
                a.finish();
            }
        }
        activities.clear();
    }
}
