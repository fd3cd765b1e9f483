package com.talmeria;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.talmeria.start.ApiServerProcess;

import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * The host's part in tests: the server replacement, playable media, and a main looper that runs
 * until a condition holds.
 */
public final class TestSupport {

    public static void setUpHost() throws Exception {
        ApiServerProcess.start();
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(215000, 0));
    }

    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 10 s");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }
}
