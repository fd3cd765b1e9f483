// Stand-in for the Weibo SDK's sign-in listener.
package com.sina.weibo.sdk.a;

import android.os.Bundle;

public interface AuthListener {

    /** values holds "access_token". */
    void onComplete(Bundle values);

    void onCancel();

    void onWeiboException(com.sina.weibo.sdk.d.e e);
}
