/*
 * Serves as an entry point run as a JUnit test. It starts the API server and makes every
 * MediaPlayer data source report a 215000 ms track. Then it builds the chosen activity and repeats
 * a loop: start any requested services, advance the main looper 100 ms, sleep 50 ms of real time,
 * and collect the visible texts. The loop ends once the texts have stayed the same for 2 s of
 * wall-clock time, or after 20 s in all. The last texts collected are printed and the decor view
 * is drawn to a PNG.
 */
package com.talmeria.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs the app in Robolectric against the server replacement and does the host's part: starts the
 * activity (property "activity", MainActivity by default, with the optional "url" extra and "data"
 * URI), starts the services it asks for, lets the main looper run until the screen stops changing,
 * then prints the texts shown and writes target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        System.out.println("server replacement at " + ApiServerProcess.start());
        // Every data source gets a 215000 ms duration and no prepare delay, so playback starts
        // without real media.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(215000, 0));
        String name = System.getProperty("activity", "MainActivity");
        // A name without a dot is taken as a class in com.talmeria.activity; a name with a dot is
        // used as the full class name.
        Class<? extends Activity> activityClass = Class.forName(name.contains(".") ? name : "com.talmeria.activity." + name)
                .asSubclass(Activity.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), activityClass);
        if (System.getProperty("url") != null) {
            intent.putExtra("url", System.getProperty("url"));
        }
        if (System.getProperty("data") != null) {
            intent.setData(Uri.parse(System.getProperty("data")));
        }
        Activity activity = Robolectric.buildActivity(activityClass, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<String>();
        long start = System.currentTimeMillis();
        long changed = start;
        // Example: if the texts last change at 3 s, the loop ends at about 5 s; if they keep
        // changing, it stops at 20 s.
        while (System.currentTimeMillis() - changed < 2000 && System.currentTimeMillis() - start < 20000) {
            startServices();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Real time passes here so that worker threads, such as network fetches, can finish;
            // the callbacks they post run on the next idle.
            Thread.sleep(50);
            List<String> shown = new ArrayList<String>();
            collectTexts(root, shown);
            // Lists are compared in order, so a reordering also counts as a change and restarts
            // the 2 s wait.
            if (!shown.equals(texts)) {
                texts = shown;
                changed = System.currentTimeMillis();
            }
        }
        for (String text : texts) {
            System.out.println(text);
        }
        // Uses the decor view's size after layout. With the native graphics mode set on the class,
        // the drawing produces real pixels.
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        FileOutputStream out = new FileOutputStream(new File("target/screen.png"));
        screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("screen written to target/screen.png");
    }

    /**
     * Robolectric only records startService calls. Here each recorded intent is taken from the
     * queue, and its service is created and given startCommand with flags 0 and start id 1, so
     * each request is handled once.
     */
    private static void startServices() throws Exception {
        Intent service;
        while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            Class<? extends Service> serviceClass = Class.forName(service.getComponent().getClassName())
                    .asSubclass(Service.class);
            Robolectric.buildService(serviceClass, service).create().startCommand(0, 1);
        }
    }

    /**
     * Walks the view tree depth-first, so texts come in layout order. A view that is not shown or
     * has no visible area on screen is skipped together with all its children.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
