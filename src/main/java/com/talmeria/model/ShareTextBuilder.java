package com.talmeria.model;

/**
 * The text a song is shared with.
 */
public class ShareTextBuilder {

    public static String build(Song song) {
        return "我正在用鲜音乐听" + song.singer + "的《" + song.name + "》，快来听听吧：" + song.url;
    }
}
