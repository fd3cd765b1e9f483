/*
 * Receives grid positions from the popup built by AbstractActivity.showShare, whose icon and label
 * arrays use the same 0 to 4 order as the switch here. Weibo tries the activity's weiboShareApi
 * first, then its stored accessToken, then a sign-in whose listener calls shareToWeibo again. The
 * two WeChat targets differ only in scene and go through wxApi. QQ and Qzone run a share task on a
 * new thread with a bundle from buildParams.
 */
package com.talmeria.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.freshmusic.R;
import com.hike.libary.util.BitmapUtil;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

/**
 * Shares a text and a picture to the target picked in the share popup: Weibo, WeChat moments,
 * QQ, WeChat, Qzone.
 */
class ShareTargetClickListener implements AdapterView.OnItemClickListener {

    final AbstractActivity activity;
    final PopupWindow popup;
    final String text;
    final Bitmap bitmap;

    ShareTargetClickListener(AbstractActivity activity, PopupWindow popup, String text, Bitmap bitmap) {
        this.activity = activity;
        this.popup = popup;
        this.text = text;
        this.bitmap = bitmap;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Dismissed before sharing, so the popup's dismiss listener hides the shade before another
        // app opens.
        popup.dismiss();
        switch (position) {
            case 0:
                shareToWeibo();
                break;
            case 1:
                shareToWeixin(SendMessageToWX.Req.WXSceneTimeline);
                break;
            case 2:
                new Thread(new QQShareTask(activity, buildParams())).start();
                break;
            case 3:
                shareToWeixin(SendMessageToWX.Req.WXSceneSession);
                break;
            case 4:
                new Thread(new QzoneShareTask(activity, buildParams())).start();
                break;
            // Positions outside 0 to 4 do nothing.
            default:
                break;
        }
    }

    /**
     * Package-private so that ShareAuthListener can call it again after a sign-in.
     */
    void shareToWeibo() {
        // Three routes in order: the share API, then a post with the stored token, then a sign-in
        // that calls back here.
        if (activity.weiboShareApi.a()) {
            activity.weiboShareApi.d();
            try {
                if (activity.weiboShareApi.a(true) && activity.weiboShareApi.b()) {
                    // The message carries the text and the picture together.
                    com.sina.weibo.sdk.api.i message = new com.sina.weibo.sdk.api.i();
                    message.a = new TextObject();
                    message.a.n = text;
                    message.b = new ImageObject();
                    message.b.b(bitmap);
                    com.sina.weibo.sdk.api.a.n request = new com.sina.weibo.sdk.api.a.n();
                    // The current time in milliseconds serves as the request's id string.
                    request.a = String.valueOf(System.currentTimeMillis());
                    request.c = message;
                    activity.weiboShareApi.a(request);
                }
            } catch (com.sina.weibo.sdk.d.e e) {
                Toast.makeText(activity, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        } else if (activity.accessToken.a()) {
            // Posts the text and bitmap with the stored token; WeiboStatusListener receives the
            // result.
            new com.sina.weibo.sdk.e.e(activity.accessToken).a(text, bitmap, null, null,
                    new WeiboStatusListener(activity, bitmap));
        } else {
            // Starts a sign-in; ShareAuthListener stores the token and calls shareToWeibo again.
            new com.sina.weibo.sdk.a.a.a_2(activity, activity.authInfo).a(new ShareAuthListener(this));
        }
    }

    /**
     * Sends a webpage message whose title and description are both the text; scene is the timeline
     * for position 1 and the chat session for position 3.
     */
    private void shareToWeixin(int scene) {
        WXMediaMessage message = new WXMediaMessage(new WXWebpageObject());
        message.title = text;
        message.description = text;
        if (bitmap != null) {
            // A thumbnail is added only when a bitmap was given, scaled to 150 by 150.
            message.setThumbImage(BitmapUtil.scaleBitmap(bitmap, 150, 150));
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction string is the current time in milliseconds.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = message;
        req.scene = scene;
        activity.wxApi.sendReq(req);
    }

    /**
     * The bundle has only the app name as title and the text as summary, with no targetUrl, so
     * QQShareTask sends the summary alone.
     */
    private Bundle buildParams() {
        Bundle params = new Bundle();
        params.putString("title", activity.getString(R.string.app_name));
        params.putString("summary", text);
        return params;
    }
}
