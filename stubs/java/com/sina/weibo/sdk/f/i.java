// Stand-in for the Weibo SDK's utility: a random GUID.
package com.sina.weibo.sdk.f;

import java.util.UUID;

public class i {

    public static String a() {
        return UUID.randomUUID().toString();
    }
}
