// Stand-in for the WeChat SDK's API: logs the share request it would send.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.util.Log;

public class WXApi {

    public WXApi(Context context) {
    }

    public boolean sendReq(SendMessageToWX.Req req) {
        WXMediaMessage message = req.message;
        Log.i("WeChatStandIn", "share " + req.transaction + " scene=" + req.scene
                + " title=" + message.title + " description=" + message.description
                + " url=" + message.mediaObject.webpageUrl + " thumb=" + (message.thumb != null));
        return true;
    }
}
