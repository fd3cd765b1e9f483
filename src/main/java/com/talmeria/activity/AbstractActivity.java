/*
 * Builds the services every screen shares before any subclass hook runs: one HTTP client, an image
 * loader on that client, and the Weibo and WeChat handles. It also offers fragment navigation, a
 * download folder and a share popup. showShare hands the popup's taps to ShareTargetClickListener,
 * which reads weiboShareApi, accessToken, authInfo and wxApi from this class. These public fields
 * stay null until onCreate has run, so subclasses and listeners may only use them after that.
 */
package com.talmeria.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.freshmusic.R;
import com.hike.libary.activity.AbstractFragmentActivity;
import com.hike.libary.image.ImageLoader;
import com.hike.libary.net.HttpClient;
import com.hike.libary.util.BitmapUtil;
import com.hike.libary.util.DensityUtil;
import com.sina.weibo.sdk.a.AccessToken;
import com.sina.weibo.sdk.a.AuthInfo;
import com.sina.weibo.sdk.api.a.Response;
import com.sina.weibo.sdk.api.a.WeiboShareApi;
import com.talmeria.adapter.ShareGridAdapter;
import com.tencent.mm.sdk.openapi.WXApi;

import java.io.File;

/**
 * Base of the app's screens: onCreate runs initView, initParams, initData and initListener;
 * fragments go into the view of getLayoutId().
 */
public abstract class AbstractActivity extends AbstractFragmentActivity implements Response {

    protected Context context;
    public WeiboShareApi weiboShareApi;
    public AccessToken accessToken;
    public AuthInfo authInfo;
    public WXApi wxApi;
    private HttpClient httpClient;
    private ImageLoader imageLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept as a field so subclasses and helpers can reach a Context without casting.
        context = this;
        httpClient = new HttpClient();
        // The loader is given the same client, so images and other requests go through one
        // HttpClient.
        imageLoader = new ImageLoader(this, httpClient);
        weiboShareApi = new WeiboShareApi(this, this);
        // This token starts with no value; ShareAuthListener replaces it with the token a Weibo
        // sign-in returns.
        accessToken = new AccessToken(null);
        authInfo = new AuthInfo(this);
        wxApi = new WXApi(this);
        // The four hooks run only after every service above exists, so even initView may use them;
        // they run in the order view, params, data, listeners.
        initView();
        initParams();
        initData();
        initListener();
    }

    protected abstract void initView();

    protected abstract void initParams();

    protected abstract void initData();

    protected abstract void initListener();

    public abstract int getLayoutId();

    public abstract String getSubtitle();

    public void addFragment(Fragment fragment) {
        // Plain add with no back stack entry, so goBack will not remove this fragment; the
        // container id is whatever getLayoutId returns.
        getSupportFragmentManager().beginTransaction().add(getLayoutId(), fragment).commit();
    }

    public void showFragment(Fragment fragment, int containerId) {
        // Replace plus addToBackStack lets goBack restore the fragment that was in containerId
        // before.
        getSupportFragmentManager().beginTransaction().replace(containerId, fragment)
                .addToBackStack(null).commit();
    }

    public void goBack() {
        // popBackStack is asynchronous and does nothing when the back stack is empty.
        getSupportFragmentManager().popBackStack();
    }

    public HttpClient getHttpClient() {
        return httpClient;
    }

    public HttpClient getDownloader() {
        // Returns the same client instance as getHttpClient.
        return httpClient;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public int getImageSize() {
        return DensityUtil.dip2px(this, 200);
    }

    public String getDownloadDir() {
        File dir = new File(Environment.getExternalStorageDirectory(), "freshmusic/download");
        // mkdirs creates missing parents and returns false when the folder already exists; the
        // path is returned either way.
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public void playRing(String url, String name, String x) {
        // Broadcasts the JUMP_OTHER action with the url under the extra key "name".
        Intent intent = new Intent("com.talmeria.player.action.JUMP_OTHER");
        intent.putExtra("name", url);
        sendBroadcast(intent);
    }

    public void showShare(Context context, String text, Bitmap bitmap, View parent, View shareBg) {
        // Inflated with no parent because the PopupWindow hosts the view.
        View contentView = LayoutInflater.from(context).inflate(R.layout.fg_share_pager_popview, null);
        // imageList and texts are parallel arrays indexed by grid position;
        // ShareTargetClickListener switches on that same 0 to 4 order, so the three must be
        // reordered together.
        int[] imageList = new int[]{R.drawable.share_to_sina, R.drawable.share_to_pengyou,
                R.drawable.share_to_qq, R.drawable.share_to_weixin, R.drawable.share_to_qzone};
        String[] texts = new String[]{"新浪微博", "朋友圈", "QQ好友", "微信", "QQ空间"};
        // The last argument makes the popup focusable, so it takes touches and the Back key.
        PopupWindow popup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        GridView gridview = (GridView) contentView.findViewById(R.id.share_gridview);
        gridview.setAdapter(new ShareGridAdapter(context, imageList, texts));
        gridview.setOnItemClickListener(new ShareTargetClickListener(this, popup, text, bitmap));
        popup.setOutsideTouchable(true);
        popup.setAnimationStyle(R.style.ShareAnim);
        popup.setOnDismissListener(new ShareBgDismissListener(shareBg));
        // A background drawable is set so that outside touches can dismiss the popup.
        popup.setBackgroundDrawable(new BitmapDrawable(getResources(),
                BitmapUtil.decodeResource(context, R.drawable.transparent_bg)));
        // The shade is shown before the popup; ShareBgDismissListener hides it again on dismiss.
        shareBg.setVisibility(View.VISIBLE);
        popup.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void a(com.sina.weibo.sdk.api.a.d response) {
    }
}
