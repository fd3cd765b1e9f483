/*
 * Robolectric tests that start MyWebViewActivity through its static start methods, rebuild the
 * activity from the Intent the host fired, and drive its WebView through the shadow's chrome
 * client and download listener. The helpers share the activity field. open starts the page with a
 * share Bundle, share taps the share button and optionally one grid cell, and log drains the log
 * lines for one tag. Because log clears the buffer, each assertion sees only output since the
 * previous call. The tests cover loading and the progress bar, back navigation, downloads and the
 * five share targets.
 */
package com.talmeria.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.*;

import com.freshmusic.R;
import com.talmeria.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MyWebViewActivityTest {

    /**
     * The page address is loaded in every test and is expected verbatim at the end of the status,
     * link and intent texts the share targets produce.
     */
    private static final String URL = "http://localhost/page";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The host only supplies a Context for start; the Intents it launches are captured by the
     * application shadow and picked up by started.
     */
    private final Activity host = Robolectric.setupActivity(Activity.class);
    private MyWebViewActivity activity;

    /**
     * The Bundle sets the title to "Title" and the description to "Desc", so expected share texts
     * such as "scene=0 title=Title description=Desc" can be written literally.
     */
    private MyWebViewActivity open(String url) {
        Bundle share = new Bundle();
        share.putString(MyWebViewActivity.SHARE_TITLE_KEY, "Title");
        share.putString(MyWebViewActivity.SHARE_DESC_KEY, "Desc");
        MyWebViewActivity.start(host, url, share);
        return started();
    }

    /**
     * Consumes the most recently started Intent from the application shadow, so it must follow a
     * start call directly; setup runs the activity through create, start and resume, and the
     * result replaces the shared field.
     */
    private MyWebViewActivity started() {
        return activity = Robolectric.buildActivity(MyWebViewActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    /**
     * A negative target only opens the popup; idling the main looper lets the popup show before
     * its content view is read, and the cell is tapped with a null view and id equal to its
     * position.
     */
    private GridView share(int target) {
        activity.findViewById(R.id.wbshare).performClick();
        ShadowLooper.idleMainLooper();
        GridView grid = (GridView) activity.sharePopup.getContentView();
        if (target >= 0) grid.performItemClick(null, target, target);
        return grid;
    }

    /**
     * Each message is followed by a newline, and ShadowLog.clear empties the whole buffer for
     * every tag, so the next call for any tag starts from nothing.
     */
    private String log(String tag) {
        String text = "";
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) text += item.msg + "\n";
        ShadowLog.clear();
        return text;
    }

    @Test
    public void opensThePageShowingTitleAndProgressUntil80() {
        MyWebViewActivity.start(host, URL);
        started();
        ShadowWebView web = shadowOf(activity.webView);
        assertEquals(URL, web.getLastLoadedUrl());
        // Progress 79 must still show the bar and the URL as title, while 80 hides it, which pins
        // the cut-off at exactly 80.
        web.getWebChromeClient().onProgressChanged(activity.webView, 79);
        assertEquals(URL, activity.titleView.getText().toString());
        assertEquals(View.VISIBLE, activity.progressBar.getVisibility());
        web.getWebChromeClient().onProgressChanged(activity.webView, 80);
        assertEquals(View.GONE, activity.progressBar.getVisibility());
        // An empty or null url makes the new activity finish at once; each open replaces the
        // field, but web still shadows the first activity's WebView.
        assertTrue(open("").isFinishing());
        assertTrue(open(null).isFinishing());
        assertNotNull(web.getJavascriptInterface("Android"));
        int sdk = Build.VERSION.SDK_INT;
        // Forcing SDK_INT to 16 through reflection checks that the "Android" JavaScript interface
        // is registered only on newer levels; the real value is put back afterwards.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 16);
        assertNull(shadowOf(open(URL).webView).getJavascriptInterface("Android"));
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
    }

    @Test
    public void backGoesBackInHistoryOrClosesAndHandsDownloadsToSystem() {
        open(URL);
        ShadowWebView web = shadowOf(activity.webView);
        web.setCanGoBack(true);
        // With history available the back button calls goBack once and keeps the activity open;
        // without history the same click finishes it.
        activity.findViewById(R.id.wbvpre).performClick();
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(activity.isFinishing());
        web.setCanGoBack(false);
        activity.findViewById(R.id.wbvpre).performClick();
        assertTrue(activity.isFinishing());
        // The arguments are url, user agent, content disposition, mime type and length; the
        // listener is expected to hand the url to the system as an ACTION_VIEW Intent.
        web.getDownloadListener().onDownloadStart(URL + ".mp3", "", "", "audio/mpeg", 1);
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " " + URL + ".mp3", view.getAction() + " " + view.getDataString());
    }

    @Test
    public void shareButtonShowsFiveTargetsOverDimmedBackground() {
        open(URL);
        GridView grid = share(-1);
        assertEquals(View.VISIBLE, activity.shareLayoutBg.getVisibility());
        String targets = "";
        for (int i = 0; i < grid.getChildCount(); i++)
            targets += ((TextView) grid.getChildAt(i).findViewById(R.id.share_item_text)).getText() + " ";
        // Grid order fixes the indices used by the later tests: 0 Weibo, 1 WeChat timeline, 2 QQ
        // friends, 3 WeChat chat and 4 Qzone.
        assertEquals("新浪微博 朋友圈 QQ好友 微信 QQ空间 ", targets);
        activity.sharePopup.dismiss();
        assertEquals(View.GONE, activity.shareLayoutBg.getVisibility());
    }

    @Test
    public void weiboSignsInOncePostsStatusOrSharesThroughApp() {
        open(URL);
        // The first Weibo share logs a sign-in before the post; the second logs only the post, so
        // sign-in happens once per activity.
        share(0);
        String status = "post status, signed in true, picture true: Desc(通过 @示例应用 分享)" + URL + "\n";
        assertEquals("sign in from MyWebViewActivity\n" + status, log("WeiboStandIn"));
        share(0);
        assertEquals(status, log("WeiboStandIn"));
        // Once the com.sina.weibo package is installed, the share takes the app path and logs
        // text, image and page instead of posting a status; every share shows a toast, three in
        // all.
        shadowOf(app.getPackageManager()).addPackage("com.sina.weibo");
        share(0);
        assertTrue(log("WeiboStandIn").contains("text=Desc(通过 @示例应用 分享) image=true page=Title " + URL));
        assertEquals(3, ShadowToast.shownToastCount());
        assertEquals(app.getString(R.string.weibosdk_demo_toast_share_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void weChatTargetsSendThePageToTimelineAndChat() {
        open(URL);
        share(1);
        share(3);
        // Index 1 sends scene=1 with the description as title, and index 3 sends scene=0 with the
        // page title; the varying "share N " prefix is removed before comparing.
        assertEquals("scene=1 title=Desc description=Desc url=" + URL + " thumb=true\n"
                + "scene=0 title=Title description=Desc url=" + URL + " thumb=true\n",
                log("WeChatStandIn").replaceAll("share \\d+ ", ""));
    }

    @Test
    public void qqAndQzoneStartShareIntentsOrToastWithoutApp() throws Exception {
        open(URL);
        // Each entry packs the grid index into its first character and the expected package after
        // the space, so "4 com.qzone" taps index 4 and expects package com.qzone.
        for (String target : new String[] {"2 com.tencent.mobileqq", "4 com.qzone"}) {
            share(target.charAt(0) - '0');
            // The share Intent is started asynchronously, so the test polls until one is queued
            // before taking it.
            TestSupport.waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
            Intent send = shadowOf(app).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND + " " + target.substring(2) + " Title Desc " + URL, send.getAction() + " "
                    + send.getPackage() + " " + send.getStringExtra(Intent.EXTRA_SUBJECT) + " " + send.getStringExtra(Intent.EXTRA_TEXT));
        }
        // checkActivities(true) makes startActivity fail when nothing resolves the Intent, so the
        // QQ share falls back to the no-app toast.
        shadowOf(app).checkActivities(true);
        share(2);
        TestSupport.waitUntil(() -> "没有可以分享的应用".equals(ShadowToast.getTextOfLatestToast()));
    }
}
