/*
 * Robolectric tests for the library and local-ring screens of MainActivity. The MediaStore
 * provider is replaced by one that returns two rows, one pointing at a real temporary file and one
 * at a missing path. The helpers idle the main looper before finding a fragment by container,
 * reach pager pages through the child fragment manager, and render row names straight from a
 * list's adapter. They also drive pull gestures and count STOP broadcasts. The tests cover
 * startup, paging and refresh against the host server, playing a tapped row, and the local lists.
 */
package com.talmeria.fragment;

import static com.talmeria.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.database.*;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.*;
import android.widget.*;

import com.freshmusic.R;
import com.talmeria.activity.*;
import com.talmeria.player.service.MediaPlayerService;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;

@RunWith(RobolectricTestRunner.class)
public class LibraryListsTest {

    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        setUpHost();
        // A temporary file makes the "Kept" row point at an existing path, while "Lost" points at
        // "/gone"; row values fill the requested columns in order.
        String ring = java.io.File.createTempFile("ring", ".mp3").getPath();
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new SearchRecentSuggestionsProvider() {
            public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
                MatrixCursor rows = new MatrixCursor(columns);
                rows.addRow(new Object[] {"Kept", null, 0, ring});
                rows.addRow(new Object[] {"Lost", null, 0, "/gone"});
                return rows;
            }
        });
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Idling first commits pending fragment transactions, so the fragment in the container is
     * current.
     */
    private Fragment shown(int container) {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(container);
    }

    private BaseRingListFragment<?> page(int container, int position) {
        return (BaseRingListFragment<?>) shown(container).getChildFragmentManager().getFragments().get(position);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static String row(BaseRingListFragment<?> list, int position) {
        // A fresh row view is built each time, with no recycled view.
        return text(list.adapter.getView(position, null, list.listView).findViewById(R.id.ring_name));
    }

    /**
     * y is raised before each event, so the gesture goes down at 200, moves to 400 and lifts at
     * 600, a 400 px downward pull.
     */
    private static void pull(View view) {
        int y = 0;
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 9, y += 200, 0));
        }
    }

    /**
     * The returned count covers every STOP broadcast sent so far, not just the one from this
     * click.
     */
    private long stopsAfterAction(BaseRingListFragment<?> list, int position) {
        list.adapter.getView(position, null, list.listView).findViewById(R.id.ring_action).performClick();
        return shadowOf(activity.getApplication()).getBroadcastIntents().stream()
                .filter(intent -> intent.getAction().endsWith("STOP")).count();
    }

    @Test
    public void startShowsTheLibraryAndStartsThePlayer() throws Exception {
        // Startup must start MediaPlayerService, show the library title, bottom bar and two tabs,
        // and fill 7 and 10 rows.
        assertEquals(MediaPlayerService.class.getName(), shadowOf(activity.getApplication())
                .getNextStartedService().getComponent().getClassName());
        assertEquals("音乐库", text(activity.findViewById(R.id.talmeria_main_title_textview1)));
        assertTrue(activity.findViewById(R.id.bottom_tool_include).isShown());
        ViewGroup tabs = activity.findViewById(R.id.tabs);
        assertEquals("专题 音乐", text(tabs.getChildAt(0)) + " " + text(tabs.getChildAt(1)));
        BaseRingListFragment<?> original = page(R.id.main, 0), music = page(R.id.main, 1);
        waitUntil(() -> original.adapter.getCount() == 7 && music.adapter.getCount() == 10);
        assertEquals("Bedroom Tapes Old Bicycle", row(original, 0) + " " + row(music, 0));
        View swatch = new View(activity);
        swatch.setTag("#FF0000");
        ((RecommendFragment) shown(R.id.main)).onColorTagClick(swatch);
        // After tab 1 is selected, a newly built activity opens on pager item 1, so the choice
        // outlives the activity.
        tabs.getChildAt(1).performClick();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.pager)).getCurrentItem());
    }

    @Test
    public void listsPageRefreshAndKeepRowsWhenTheServerFails() throws Exception {
        BaseRingListFragment<?> music = page(R.id.main, 1);
        waitUntil(() -> music.adapter.getCount() == 10);
        // Selecting the last row loads the next page, growing the list from 10 to 12 rows.
        music.listView.setSelection(9);
        waitUntil(() -> music.adapter.getCount() == 12);
        assertEquals("Harbor Lights", row(music, 10));
        music.listView.setSelection(11);
        waitUntil(() -> music.page == 3);
        // After page 3 is reached, a one-second wait checks that selecting the last row loads
        // nothing further.
        long end = System.currentTimeMillis() + 1000;
        waitUntil(() -> System.currentTimeMillis() > end);
        assertEquals(3, music.page);
        music.listView.setSelection(0);
        waitUntil(() -> music.listView.getFirstVisiblePosition() == 0);
        String api = System.getProperty("freshmusic.api");
        // With the API pointing at port 1, the refresh fails, the header hides and the 12 rows
        // stay. The property is restored in finally so that later requests reach the host again.
        System.setProperty("freshmusic.api", "http://localhost:1/");
        View header = music.pullToRefreshList.getChildAt(0);
        try {
            pull(music.pullToRefreshList);
            waitUntil(() -> !header.isShown());
        } finally {
            System.setProperty("freshmusic.api", api);
        }
        assertEquals(12, music.adapter.getCount());
        pull(music.pullToRefreshList);
        // A successful refresh replaces the rows with the first page of 10, and paging works again
        // from there.
        waitUntil(() -> music.adapter.getCount() == 10);
        music.listView.setSelection(9);
        waitUntil(() -> music.adapter.getCount() == 12);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void tappedRowPlaysAndTheBottomBarShowsIt() throws Exception {
        Robolectric.buildService(MediaPlayerService.class).create();
        BaseRingListFragment<?> original = page(R.id.main, 0);
        waitUntil(() -> original.adapter.getCount() == 7);
        original.listView.performItemClick(null, 2, 2);
        ImageView icon = activity.findViewById(R.id.music_icon);
        waitUntil(() -> ((BitmapDrawable) icon.getDrawable()).getBitmap().getPixel(1, 1) == 0xFFE53935);
        assertEquals("Harbor Waltz Sam Ode", text(activity.findViewById(R.id.music_name)) + " "
                + text(activity.findViewById(R.id.music_author)));
        ImageView play = activity.findViewById(R.id.play_btn);
        // The play button shows the pause icon while the tapped row plays.
        assertEquals(R.drawable.pause_btn_icon, shadowOf(play.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void localListsShowRingsAndActionStopsPlayback() throws Exception {
        LocalTabsFragment.show(activity);
        View screen = shown(R.id.main_root).getView();
        ViewGroup tabs = screen.findViewById(R.id.tabs);
        assertEquals("本地裁剪 本地音乐", text(tabs.getChildAt(0)) + " " + text(tabs.getChildAt(1)));
        View swatch = new View(activity);
        swatch.setTag("#00FF00");
        ((LocalTabsFragment) shown(R.id.main_root)).onColorTagClick(swatch);
        for (int tab = 0; tab < 2; tab++) {
            tabs.getChildAt(tab).performClick();
            BaseRingListFragment<?> list = page(R.id.main_root, tab);
            // Both local tabs list both provider rows.
            waitUntil(() -> list.adapter.getCount() == 2);
        }
        // The title image opens PlayerActivity, and the left title button removes the local screen
        // from main_root.
        screen.findViewById(R.id.talmeria_main_title_iamgeview1).performClick();
        assertEquals(PlayerActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        screen.findViewById(R.id.talmeria_main_title_left).performClick();
        assertNull(shown(R.id.main_root));
        RingListFragment.show(activity);
        BaseRingListFragment<?> list = (BaseRingListFragment<?>) shown(R.id.main_root);
        waitUntil(() -> list.adapter.getCount() == 2);
        // The action on position 1 sends no STOP, while position 0 sends one, so the cumulative
        // count becomes 1.
        assertEquals(0, stopsAfterAction(list, 1));
        assertEquals(1, stopsAfterAction(list, 0));
    }
}
