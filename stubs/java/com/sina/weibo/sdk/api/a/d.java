// Stand-in for the Weibo share SDK: the answer to a share request.
package com.sina.weibo.sdk.api.a;

public class d {

    /** 0 ok, 1 cancelled, 2 failed. */
    public int b;
    public String c;
}
