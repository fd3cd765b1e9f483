package com.talmeria.manager;

import com.talmeria.activity.TalmeRiaApplication;

import java.io.File;

/**
 * The cache folder for covers: the application's, since the screens override getCacheDir with this.
 */
public class CacheManager {

    private static final CacheManager INSTANCE = new CacheManager();

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    public File getCacheDir() {
        return TalmeRiaApplication.getInstance().getCacheDir();
    }
}
