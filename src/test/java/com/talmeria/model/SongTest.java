/*
 * Checks Song.parseMusicList on a live answer fetched from the local API server, and checks that
 * three malformed answers raise JSONException.
 */
package com.talmeria.model;

import static org.junit.Assert.*;

import com.talmeria.TestSupport;
import com.talmeria.start.ApiServerProcess;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URL;
import java.util.List;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class SongTest {

    @Test
    public void parseMusicListReadsTheServerAnswer() throws Exception {
        TestSupport.setUpHost();
        String base = ApiServerProcess.start();
        URL url = new URL(base + "music/list?type=0&urlTime=1400007200000");
        // Only the first line of the response body is parsed.
        List<Song> songs = Song.parseMusicList(new Scanner(url.openStream()).nextLine());
        assertEquals(2, songs.size());
        Song song = songs.get(0);
        // The fields are joined with spaces and the base+"files/" prefix is stripped, so the
        // expected text does not depend on the port picked at run time.
        assertEquals("m02 Harbor Lights Ada Stone 1 1400003600000 tone-c.wav?id=m02 harbor.lrc cover-red.png",
                String.join(" ", song.id, song.name, song.singer, song.duration + " " + song.timestamp,
                        song.url, song.lrcUrl, song.album.imageUrl).replace(base + "files/", ""));
    }

    @Test
    public void malformedAnswersRaise() {
        // The three answers are non-JSON text, a code of 1 with empty data, and a code of 0 with
        // an entry that has only a name.
        for (String answer : new String[] {"<html>", "{\"code\":1,\"data\":[]}",
                "{\"code\":0,\"data\":[{\"name\":\"x\"}]}"}) {
            try {
                Song.parseMusicList(answer);
                // This is reached only if parsing returned normally; the AssertionError it throws
                // is not a JSONException, so the catch below lets it through.
                fail(answer);
            } catch (JSONException expected) {
            }
        }
    }
}
