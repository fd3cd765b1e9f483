/*
 * Shows a web page named by the "url" extra in a JavaScript-enabled WebView and shares it through
 * a popup grid to Weibo, WeChat timeline or chat, QQ friends or Qzone. start builds the launching
 * intent, and initParams reads the URL and optional share title and description, then loads the
 * page. Share text falls back to the app name and the page title when no title or description was
 * supplied. The grid position picks the channel. QQ and Qzone shares run on new threads, while the
 * Weibo path depends on weiboShareApi and accessToken. Replies from the Weibo client come back
 * through a(...) as toasts.
 */
package com.talmeria.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.freshmusic.R;
import com.hike.libary.util.BitmapUtil;
import com.talmeria.adapter.ShareGridAdapter;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import java.io.File;
import java.util.ArrayList;

/**
 * 网页浏览及分享
 */
public class MyWebViewActivity extends AbstractActivity{

    private static final int CODE_0 = 0;
    private static final int CODE_1 = 1;
    private static final int CODE_2 = 2;
    /**
     * Keys read from the launching intent's extras in initParams; callers put them in the Bundle
     * passed to the three-argument start.
     */
    public static final String SHARE_TITLE_KEY = "share-title";
    public static final String SHARE_DESC_KEY = "share-desc";
    /**
     * MODE_ZERO and MODE_ONE are the flags shareToWeixin uses: MODE_ZERO for the WeChat timeline,
     * MODE_ONE for a chat.
     */
    public static final int MODE_ONE = 1;
    public static final int MODE_NEGATIVE_ONE = -1;
    public static final int MODE_ZERO = 0;
    private String shareTitle;
    private String shareDesc;
    /**
     * A new popup is built on every showSharePopup call and dismissed as soon as a grid item is
     * tapped.
     */
    public PopupWindow sharePopup;
    WebView webView;
    TextView titleView;
    private JsWebViewClient webClient;
    private ImageButton previousButton ,shareButton;
    ProgressBar progressBar;
    String targetUrl = null;
    public int shareSceneType = MODE_ZERO;
    /**
     * Increases by one for each WebView history step that goBackOrFinish takes.
     */
    public int backCount = MODE_ZERO;
    LinearLayout shareLayoutBg;

    public static void start(Context context, String url) {
        Intent it = new Intent(context, MyWebViewActivity.class);
        it.putExtra("url", url);
        context.startActivity(it);
    }
    /**
     * putExtras runs after the url is set, so a "url" key inside bund replaces the url argument.
     */
    public static void start(Context context, String url, Bundle bund) {
        Intent it = new Intent(context, MyWebViewActivity.class);
        it.putExtra("url", url);
        it.putExtras(bund);
        context.startActivity(it);
    }


    @Override
    public void initView() {
        setContentView(R.layout.tplus_webview);
        titleView = (TextView)findViewById(R.id.talmeria_main_title_textview1);
        webView = (WebView)findViewById(R.id.mywebview);
        shareLayoutBg = (LinearLayout) findViewById(R.id.share_layout_bg);
        progressBar = (ProgressBar)findViewById(R.id.wbloading);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setDownloadListener(new WebDownloadListener(this));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        // progressHandler is a field initializer, so it already exists when initView runs and can
        // be handed to the client here.
        webClient = new JsWebViewClient(progressHandler);
        webView.setWebViewClient(webClient);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // The client is exposed to page scripts as "Android" only on API 17 and later, where
            // only methods annotated with @JavascriptInterface can be reached.
            webView.addJavascriptInterface(webClient, "Android");
        }
        webView.setWebChromeClient(new MyWebChromeClient(this));
        previousButton = (ImageButton)findViewById(R.id.wbvpre);
        shareButton = (ImageButton)findViewById(R.id.wbshare);
        // Both buttons share one listener class that dispatches on the view id.
        previousButton.setOnClickListener(new ToolbarClickListener());
        shareButton.setOnClickListener(new ToolbarClickListener());
    }

    @Override
     public void onLowMemory() {
        super.onLowMemory();
   }

    @Override
    protected void initParams() {
        // The URL comes from the intent directly, and the share fields come from the extras
        // bundle, which can be null.
        targetUrl = this.getIntent().getStringExtra("url");
        Bundle bundle = this.getIntent().getExtras();
        if(bundle != null){
            shareTitle = bundle.getString(SHARE_TITLE_KEY);
            shareDesc = bundle.getString(SHARE_DESC_KEY);
        }
        if(targetUrl==null ||targetUrl.equals("")){
            finish();
        }
        loadUrl(targetUrl);
    }

    public void loadUrl(String url){
        // The null check lets loadUrl be called before initView has assigned the WebView.
        if(webView!=null){
            webView.loadUrl(url);
        }
    }

    @Override
    public int getLayoutId() {
        return 0;
    }
    @Override
    public String getSubtitle() {
        return null;
    }
    @Override
    public File getCacheDir() {
        return null;
    }
    
    @Override
    protected void initData(){
    	
    }
    
    @Override
    protected void initListener(){
    	
    }

    /**
     * Returns true when the WebView stepped back in its history. When there is no history it
     * finishes the activity and returns false.
     */
    public boolean goBackOrFinish(){
    	boolean canBack = false;
        if(webView.canGoBack()){
            backCount++;
            webView.goBack();
            canBack = true;
        }else{
            finish();
        }
        return canBack;
    }

    //处理回退事件
    @Override
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        // A hardware back press finishes at once without walking the WebView history; only the
        // toolbar's previous button steps back through pages. The repeat-count check keeps a held
        // key from firing again.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
        	finish();
            return true;
        }else{
        	return super.onKeyDown(keyCode, event);
        }
    }

    Handler progressHandler = new ProgressHandler(this);

    @Override
    protected void onDestroy() {
        // Teardown errors, even Errors, are caught and logged, so super.onDestroy still runs.
        try{
            webView.setVisibility(View.GONE);
            webView.getSettings().setBuiltInZoomControls(false);
            webView.clearView();
            webView.removeAllViewsInLayout();
            webView.destroy();
        }catch(Exception e){
            e.printStackTrace();
        }catch(Error e){
            e.printStackTrace();
        }
        super.onDestroy();
    }

    //刷新界面
    public void reloadPage(){
        if(webView!=null){
            try{
                webView.clearView();
                webView.reload();
            }catch(Exception e){
                e.printStackTrace();
            }
        }
    }

    public void showSharePopup(){
        View contentView = LayoutInflater.from(this).inflate(R.layout.fg_share_pager_popview, null);
        // Icon and label order sets the grid positions that ShareItemClickListener switches on: 0
        // Sina Weibo, 1 WeChat moments, 2 QQ friends, 3 WeChat chat, 4 Qzone.
        int[] imageList = new int[]{R.drawable.share_to_sina, R.drawable.share_to_pengyou,
                R.drawable.share_to_qq, R.drawable.share_to_weixin,R.drawable.share_to_qzone   };
        String[] text_array = new String[]{"新浪微博", "朋友圈", "QQ好友", "微信","QQ空间"};
        GridView gridview = (GridView) contentView.findViewById(R.id.share_gridview);
        gridview.setAdapter(new ShareGridAdapter(this, imageList, text_array));
        gridview.setOnItemClickListener(new ShareItemClickListener());
        //创建窗口
        sharePopup = new PopupWindow(contentView,
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);
        sharePopup.setOutsideTouchable(true);
        sharePopup.setFocusable(true);
        // The dimming layer is shown together with the popup; ShareDismissListener is attached for
        // when the popup closes.
        shareLayoutBg.setVisibility(View.VISIBLE);
        //设置动画
        sharePopup.setAnimationStyle(R.style.ShareAnim);
        //设置消失层
        sharePopup.setOnDismissListener(new ShareDismissListener(this));
        Bitmap transBitmap = BitmapUtil.decodeResource(context, R.drawable.transparent_bg);
        BitmapDrawable transBitmapDrawable = new BitmapDrawable(transBitmap);
        // Giving the popup a background drawable is what lets outside touches and the back key
        // dismiss it on older Android releases.
        sharePopup.setBackgroundDrawable(transBitmapDrawable);
        // Anchored to the root content view and placed at the bottom center of the screen, with no
        // offset.
        sharePopup.showAtLocation((View) findViewById(android.R.id.content), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    class ToolbarClickListener implements View.OnClickListener{

        @Override
        public void onClick(View view) {
            switch (view.getId()){
                case R.id.wbvpre:
                    goBackOrFinish();
                    break;
                case R.id.wbshare:
                    showSharePopup();
                    break;
                default:
                    break;
            }
        }
    }

    class ShareItemClickListener implements AdapterView.OnItemClickListener{

        /**
         * The launcher icon is decoded once for each popup, because a new listener is created in
         * showSharePopup. The Weibo and WeChat branches are skipped if decoding returned null,
         * while the QQ paths need no bitmap.
         */
        private Bitmap sharBitmap = BitmapUtil.decodeResource(MyWebViewActivity.this.context, R.drawable.ic_launcher);

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int positon, long id) {
            // The popup is dismissed before the share starts, so it closes whichever channel runs.
            MyWebViewActivity.this.sharePopup.dismiss();
            if(positon==0){
                //新浪微博
                if(sharBitmap != null){
                	shareToWeibo(sharBitmap);
                }
            }else if(positon==1){
                //微信朋友圈
                if(sharBitmap != null){
                	shareToWeixin(MODE_ZERO, sharBitmap);
                }
            }else if(positon==2){
                //QQ好友
                shareAsWebpage(); 
            }else if(positon==3){
                //微信好友
                if(sharBitmap != null){
                	shareToWeixin(MODE_ONE, sharBitmap);  
                }
            }else if(positon==4){
                //QQ空间
                shareAsImage();
            }
        }
    }

    private String getShareTitle(){
        // With shareTitle null or empty the title becomes "来自" followed by the app name; otherwise
        // shareTitle is used as given.
        return TextUtils.isEmpty(shareTitle)? "来自"+getResources().getString(R.string.app_name) : shareTitle;
    }

    private String getShareSummary(){
        // Falls back to the WebView's current page title, so it needs initView to have run.
        return TextUtils.isEmpty(shareDesc)? webView.getTitle():shareDesc;
    }

    /**
     * 分享到QQ好友
     */
    public void shareAsWebpage(){
        Bundle params = new Bundle();
        params.putString("title", getShareTitle());
        params.putString("targetUrl", targetUrl);
        params.putString("summary", getShareSummary());
        params.putString("imageUrl", targetUrl);
        // QQ friend sharing takes plain string keys; the Qzone variant below sends imageUrl as a
        // string list instead.
        startWebpageShareThread(params);
    }

    /**
     * 分享到QQ空间
     */
    public void shareAsImage(){
        Bundle params = new Bundle();
        params.putString("title", getShareTitle());
        params.putString("summary",getShareSummary());
        params.putString("targetUrl", targetUrl);
        ArrayList<String> imgList = new ArrayList<String>();
        imgList.add(targetUrl);
        params.putStringArrayList("imageUrl", imgList);
        startImageShareThread(params);
    }



    /**
     * Holds the text built by the latest shareToWeibo call, with the app's attribution suffix
     * added.
     */
    String pendingShareText = null;


    /**
     * 分享到微博
     */
    public void shareToWeibo(Bitmap bitmap) {
        // There are three routes. If weiboShareApi.a() is true, the message is built and sent
        // through weiboShareApi. Else, if accessToken.a() is true, an e.e request posts the text
        // with the URL appended. Otherwise authorization starts with WeiboAuthCallback, which also
        // carries the bitmap. For example, shareDesc "好歌" gives "好歌(通过 @示例应用 分享)", with targetUrl
        // appended with no separator on the token route.
        boolean installed = weiboShareApi.a();
        if(TextUtils.isEmpty(shareDesc)){
            pendingShareText = webView.getTitle() + "(通过 @示例应用 分享)";
        }else{
            pendingShareText = shareDesc +"(通过 @示例应用 分享)";
        }
        if(installed){
            weiboShareApi.d();
            try {
                // 发送微博消息
                if(weiboShareApi.a(true)){
                    if(weiboShareApi.b()){
                        com.sina.weibo.sdk.api.i weiboMessage = new com.sina.weibo.sdk.api.i();
                        weiboMessage.a = buildTextObject(pendingShareText);
                        weiboMessage.b = buildImageObject(bitmap);
                        weiboMessage.c_3 = buildWebpageObject(bitmap,targetUrl);

                        com.sina.weibo.sdk.api.a.n request = new com.sina.weibo.sdk.api.a.n();

                        request.a = String.valueOf(System.currentTimeMillis());
                        request.c = weiboMessage;
                        weiboShareApi.a(request);
                    }

                }
            } catch (com.sina.weibo.sdk.d.e e){
                // Any com.sina.weibo.sdk.d.e raised while sending is shown to the user as a long
                // toast of its message.
                Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }else if(accessToken.a()){
            new com.sina.weibo.sdk.e.e(accessToken).a(pendingShareText + targetUrl, bitmap, null, null, new WeiboStatusListener(this, bitmap));
        }else{
            new com.sina.weibo.sdk.a.a.a_2(this, authInfo).a(new WeiboAuthCallback(this, bitmap));
        }
    }

    Handler loadHandler = new LoadHandler(this);


    /**
     * 分享到微信
     * @param flag  分享标志
     * @param wechatThumbBitmap    微信缩略图
     */
    public void shareToWeixin(int flag, Bitmap wechatThumbBitmap){
        String url = targetUrl;
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = getShareTitle();
        msg.description = getShareSummary();

        try{
            // The thumbnail is scaled to 150 by 150. If scaling throws, the exception is logged
            // and the message is sent without a thumbnail.
            msg.setThumbImage(Bitmap.createScaledBitmap(wechatThumbBitmap, 150, 150, true ));
        }catch (Exception e){
            e.printStackTrace();
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;

        // For the timeline, the title is replaced by the description. A flag other than MODE_ZERO
        // or MODE_ONE leaves the scene unset and sends with the request's default.
        if(flag==MODE_ZERO){
            msg.title = msg.description;
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }else if(flag==MODE_ONE){
            req.scene = SendMessageToWX.Req.WXSceneSession;
        }

        // 调用api接口发送数据到微信
        wxApi.sendReq(req);
    }

    private TextObject buildTextObject(String text) {
        TextObject textObject = new TextObject();
        textObject.n = text ;
        return textObject;
    }

    private ImageObject buildImageObject(Bitmap bitmap) {
        com.sina.weibo.sdk.api.ImageObject imageObject = new com.sina.weibo.sdk.api.ImageObject();
        imageObject.b(bitmap);
        return imageObject;
    }

    /**
     * Fills the webpage object with a new id from f.i.a(), the share title, and the summary with
     * the attribution suffix. It also adds a 150 by 150 copy of the bitmap and the given url.
     */
    private WebpageObject buildWebpageObject(Bitmap bitmap,String url) {
        WebpageObject webPageObject = new WebpageObject();
        webPageObject.j = com.sina.weibo.sdk.f.i.a();
        webPageObject.k = getShareTitle();
        webPageObject.l = getShareSummary()+"(通过 @示例应用 分享)";
        webPageObject.a(BitmapUtil.scaleBitmap(bitmap, 150, 150));
        webPageObject.h = url;
        webPageObject.o = getShareSummary()+"(通过 @示例应用 分享)";
        return webPageObject;
    }


    /**
     * 在子线程中分享到QQ好友
     */
    private void startWebpageShareThread(final Bundle params){

            // Each call starts a new unpooled thread running QQShareTask with the prepared bundle.
            new Thread(new QQShareTask(this,params)).start();
    }

    /**
     * 在子线程中分享到QQ空间
     */
    private void startImageShareThread(final Bundle params){
            new Thread(new QzoneShareTask(this,params)).start();
    }

    /**
     * 微博分享结果回调
     */
    @Override
    public void a(com.sina.weibo.sdk.api.a.d baseResp) {
        // Maps status 0, 1 and 2 to success, cancel and failure toasts; the failure toast appends
        // baseResp.c. Any other value is ignored.
        switch (baseResp.b) {
            case 0:
                Toast.makeText(this, R.string.weibosdk_demo_toast_share_success, Toast.LENGTH_LONG).show();
                break;
            case 1:
                Toast.makeText(this, R.string.weibosdk_demo_toast_share_canceled, Toast.LENGTH_LONG).show();
                break;
            case 2:
                Toast.makeText(this, getString(R.string.weibosdk_demo_toast_share_failed) + "Error Message: " + baseResp.c,Toast.LENGTH_LONG).show();
                break;
            default:
                break;
        }
    }



}
