// Stand-in for the Umeng update SDK's answer about a newer build.
package com.umeng.update;

public class o {

    final int versionCode;

    o(int versionCode) {
        this.versionCode = versionCode;
    }
}
