// Stand-in for the Weibo share SDK: the text of a share message.
package com.sina.weibo.sdk.api;

public class TextObject {

    public String n;
}
