/*
 * Turns a server answer into songs. parse and parseMusicList first check, through data, that the
 * answer's "code" is 0, then build each Song with fromJson from the "data" object or array. Songs
 * are Serializable, so one can travel as an intent extra.
 */
package com.talmeria.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A song of the server's lists, or a local file (url null, localPath set).
 */
public class Song implements Serializable {

    public String id;
    public String name;
    public String singer;
    public String url;
    public String lrcUrl;
    /**
     * In seconds. It is 0 when the answer has none, and PlaybackListener fills it in once the
     * media is prepared.
     */
    public int duration;
    public long timestamp;
    public Album album;
    public String localPath;

    public static class Album implements Serializable {
        public String imageUrl;
        public String imageName;
    }

    public String getLocalPath() {
        return localPath;
    }

    public static Song parse(String source) throws JSONException {
        return fromJson(data(source).getJSONObject("data"));
    }

    public static ArrayList<Song> parseMusicList(String source) throws JSONException {
        JSONArray array = data(source).getJSONArray("data");
        ArrayList<Song> songs = new ArrayList<Song>();
        for (int i = 0; i < array.length(); i++) {
            songs.add(fromJson(array.getJSONObject(i)));
        }
        return songs;
    }

    private static JSONObject data(String source) throws JSONException {
        JSONObject answer = new JSONObject(source);
        // A missing "code" makes getInt throw, and any non-zero one becomes a JSONException such
        // as "code 3".
        if (answer.getInt("code") != 0) {
            throw new JSONException("code " + answer.getInt("code"));
        }
        return answer;
    }

    private static Song fromJson(JSONObject json) throws JSONException {
        Song song = new Song();
        song.id = json.getString("id");
        song.name = json.getString("name");
        // optString and optInt give an empty string or 0 when a key is absent, while getString and
        // getLong throw, so id, name, url and timestamp are required.
        song.singer = json.optString("singer");
        song.url = json.getString("url");
        song.lrcUrl = json.optString("lrcUrl");
        song.duration = json.optInt("duration");
        song.timestamp = json.getLong("timestamp");
        song.album = new Album();
        JSONObject album = json.optJSONObject("album");
        song.album.imageUrl = album == null ? "" : album.optString("imageUrl");
        // Names the cover file by the hex hash of its URL: a URL whose hashCode is 97 gives
        // "61.jpg", and a negative hash gives eight hex digits.
        song.album.imageName = Integer.toHexString(song.album.imageUrl.hashCode()) + ".jpg";
        return song;
    }
}
