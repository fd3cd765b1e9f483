// Stand-in for the Weibo share SDK: a share request.
package com.sina.weibo.sdk.api.a;

public class n {

    public String a;
    public com.sina.weibo.sdk.api.i c;
}
