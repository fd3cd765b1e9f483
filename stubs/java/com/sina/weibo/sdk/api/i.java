// Stand-in for the Weibo share SDK: a multi-part share message.
package com.sina.weibo.sdk.api;

public class i {

    public TextObject a;
    public ImageObject b;
    public WebpageObject c_3;
}
