/*
 * Reports whether MediaPlayerService runs by scanning the system's running services for its class
 * name.
 */
package com.talmeria.player.service.util;

import android.app.ActivityManager;
import android.content.Context;

import com.talmeria.player.service.MediaPlayerService;

/**
 * Tells whether the player service runs.
 */
public class PlayerServiceHelper {

    public static boolean isServiceRunning(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every running service, so the list is not cut short.
        for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (MediaPlayerService.class.getName().equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
