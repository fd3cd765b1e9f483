// Stand-in for the Weibo SDK's exception.
package com.sina.weibo.sdk.d;

public class e extends RuntimeException {

    public e(String message) {
        super(message);
    }
}
