/*
 * Each URL method appends its own path to the base. The base is read from the system property on
 * every call, so a change applies to the next URL built.
 */
package com.talmeria.util;

/**
 * The server's addresses; the base comes from the system property "freshmusic.api".
 */
public class ApiConfig {

    public enum ClickAction {
        CropSaveTo, CropSetRing
    }

    private static String url(String path) {
        return System.getProperty("freshmusic.api", "http://localhost:8080/") + path;
    }

    public static String musicListUrl() {
        return url("music/list");
    }

    public static String originalListUrl() {
        return url("original/list");
    }

    public static String searchUrl() {
        return url("music/search");
    }

    public static String musicPlayNumPlusUrl() {
        return url("music/play");
    }

    public static String originalPlayNumPlusUrl() {
        return url("original/play");
    }

    public static String periodicalPlayNumPlusUrl() {
        return url("periodical/play");
    }

    public static String periodicalCropNumPlusUrl() {
        return url("periodical/crop");
    }
}
