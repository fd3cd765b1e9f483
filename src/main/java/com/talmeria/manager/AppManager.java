/*
 * One shared instance, reached by getInstance, keeps each activity passed to addActivity in the
 * order added, duplicates included. This class never reads, removes or clears them.
 */
package com.talmeria.manager;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the app's open activities.
 */
public class AppManager {

    private static final AppManager INSTANCE = new AppManager();
    private final List<Activity> activities = new ArrayList<Activity>();

    public static AppManager getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }
}
