// Stand-in for the Weibo share SDK: receiver of the share answer.
package com.sina.weibo.sdk.api.a;

public interface Response {

    void a(d response);
}
