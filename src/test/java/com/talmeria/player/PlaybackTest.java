/*
 * Drives MediaPlayerService on Robolectric's main looper by sending it broadcasts and reading the
 * broadcasts it sends back. It also checks that MainActivity's play counts reach the local API
 * server under the right content type. Before each test, songs "a", "b" and "c" are added to the
 * application's playlist and the service is created. The helper send clears the recorded
 * broadcasts, sends one action, idles the looper, and reads the position from the last UPDATE
 * broadcast.
 */
package com.talmeria.player;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.talmeria.TestSupport;
import com.talmeria.activity.MainActivity;
import com.talmeria.activity.TalmeRiaApplication;
import com.talmeria.model.Song;
import com.talmeria.player.service.MediaPlayerService;
import com.talmeria.start.ApiServerProcess;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.net.URL;
import java.time.Duration;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {
    private final TalmeRiaApplication app = TalmeRiaApplication.getInstance();
    /**
     * Counts how many times appCalls has read each counter key in this test; that count is
     * subtracted from the server's number.
     */
    private final Map<String, Integer> reads = new HashMap<>();

    @Before
    public void startService() throws Exception {
        TestSupport.setUpHost();
        for (String name : new String[] {"a", "b", "c"}) {
            Song song = new Song();
            song.name = name;
            song.url = "http://host/" + name;
            app.getPlaylist().add(song);
        }
        Robolectric.buildService(MediaPlayerService.class).create();
    }

    /**
     * The same value goes into both "position" and "play_mode", so one helper serves JUMP and
     * PALY_MODE. Clearing first means sent() sees only what this broadcast caused. Returns -1 when
     * no UPDATE followed.
     */
    private int send(String action, int value) {
        shadowOf(app).clearBroadcastIntents();
        app.sendBroadcast(new Intent("com.talmeria.player.action." + action).putExtra("position", value)
                .putExtra("play_mode", value));
        shadowOf(Looper.getMainLooper()).idle();
        Intent update = sent("UPDATE");
        return update == null ? -1 : update.getIntExtra("position", -1);
    }

    /**
     * Keeps overwriting last, so the latest recorded broadcast whose action ends with the suffix
     * wins; returns null when none matches.
     */
    private Intent sent(String action) {
        Intent last = null;
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            last = intent.getAction().endsWith(action) ? intent : last;
        }
        return last;
    }

    /**
     * Bumps the read count first, then returns "data" minus it. Example: on the second read of a
     * key, data 3 gives 1. Scanner.next() reads only the first whitespace-free token of the
     * answer.
     */
    private int appCalls(String counter, String id) throws Exception {
        String key = counter + "?id=" + id;
        reads.merge(key, 1, Integer::sum);
        URL url = new URL(ApiServerProcess.start() + key);
        return new JSONObject(new Scanner(url.openStream()).next()).getInt("data") - reads.get(key);
    }

    @Test
    public void songsFollowTheStoredPlayMode() {
        // Jumping to position 2 plays "c", the third song added in startService.
        assertEquals(2, send("JUMP", 2));
        assertNotNull(sent("PLAY_START"));
        Intent update = sent("UPDATE");
        assertEquals("c", ((Song) update.getSerializableExtra("music")).name);
        assertEquals(215000, update.getIntExtra("totalms", 0));
        // Under the stored default mode, NEXT from the last song wraps to 0 and PREVIOUS from 0
        // wraps to 2.
        assertEquals(0, send("NEXT", 0));
        assertEquals(2, send("PREVIOUS", 0));
        // 216 s is past the 215000 ms length, so the song completes and the service moves on from
        // 2 to 0 without any broadcast from the test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(216));
        assertEquals(0, sent("UPDATE").getIntExtra("position", -1));
        // With mode 2, NEXT from 0 stays on 0.
        send("PALY_MODE", 2);
        assertEquals(0, send("NEXT", 0));
        // With mode 1, twenty NEXTs must reach more than one position, all within 0..2.
        send("PALY_MODE", 1);
        Set<Integer> positions = new HashSet<>();
        for (int i = 0; i < 20; i++) {
            positions.add(send("NEXT", 0));
        }
        assertTrue(positions.size() > 1 && List.of(0, 1, 2).containsAll(positions));
    }

    @Test
    public void aSongFailingToPlaySendsPlayError() {
        // Duration 215000 ms and no prepare delay; the error with what 1 and extra 0 fires 1000 ms
        // into playback, before the 2 s idle below ends.
        ShadowMediaPlayer.MediaInfo failing = new ShadowMediaPlayer.MediaInfo(215000, 0);
        failing.scheduleErrorAtOffset(1000, 1, 0);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://host/b"), failing);
        send("JUMP", 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNotNull(sent("PLAY_ERROR"));
    }

    @Test
    public void playsAreCountedByContentType() throws Exception {
        // Type 0 reports both the music id and the periodical id; type 4 reports only the original
        // id, with an empty second id.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.addPlayCount(0, "count-music", "count-periodical");
        activity.addPlayCount(4, "count-original", "");
        activity.addCropCount("count-crop");
        // The counts arrive asynchronously, so the condition is polled; each poll reads again,
        // which the read counts in appCalls absorb.
        TestSupport.waitUntil(() -> appCalls("periodical/crop", "count-crop") == 1
                && appCalls("music/play", "count-music") == 1
                && appCalls("original/play", "count-original") == 1
                && appCalls("periodical/play", "count-periodical") == 1);
        // Each id must not have been counted under the other content type.
        assertEquals(0, appCalls("original/play", "count-music") + appCalls("music/play", "count-original"));
    }
}
