/*
 * Drives MainActivity under Robolectric with MediaPlayerService created, so taps on the activity's
 * views become player broadcasts that the service answers. Helpers tap views and return the first
 * broadcast that followed, read view texts, and build the list's rows through its adapter. Each
 * test checks what the screen shows, the toasts, the started intents or the logged lines.
 */
package com.talmeria.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.*;
import android.database.*;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.widget.*;

import com.freshmusic.R;
import com.sina.weibo.sdk.a.AccessToken;
import com.talmeria.TestSupport;
import com.talmeria.model.Song;
import com.talmeria.player.service.MediaPlayerService;
import com.talmeria.ui.pulltorefresh.PullToTopRefreshListView;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.io.File;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private static final String ACTION = "com.talmeria.player.action.";
	private MainActivity activity;

	@Before
	public void setUp() throws Exception {
		TestSupport.setUpHost();
		// Creating the service first registers its receiver, so JUMP, NEXT and the other actions
		// reach a player in these tests.
		Robolectric.buildService(MediaPlayerService.class).create();
		activity = Robolectric.setupActivity(MainActivity.class);
	}

	private String tap(int... ids) {
		List<Intent> sent = shadowOf(activity.getApplication()).getBroadcastIntents();
		int before = sent.size();
		for (int id : ids) {
			activity.findViewById(id).performClick();
			idle();
		}
		// Null means the taps sent nothing; otherwise this is the action of the first broadcast
		// after them.
		return sent.size() > before ? sent.get(before).getAction() : null;
	}

	private static void idle() {
		// Runs the main looper's pending work before anything is asserted.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private ListView list() {
		return ((PullToTopRefreshListView) activity.findViewById(R.id.ringslist)).getRefreshableView();
	}

	private List<String> rows() {
		ListView list = list();
		List<String> names = new ArrayList<>();
		for (int i = 0; i < list.getCount(); i++) {
			// The adapter builds each row fresh, so every row is read, including rows off screen.
			names.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.ring_name)).getText().toString());
		}
		return names;
	}

	private void assertTapSends(int button, String action, int icon, String name) {
		assertEquals(ACTION + action, tap(button));
		assertEquals(icon, shadowOf(((ImageView) activity.findViewById(R.id.play_btn)).getDrawable()).getCreatedFromResId());
		assertEquals(name, text(R.id.music_name));
	}

	private Intent nextStarted() {
		return shadowOf(activity.getApplication()).getNextStartedActivity();
	}

	private static Song song(String name) {
		Song song = new Song();
		song.name = name;
		// With the media info set in setUpHost, any such URL prepares with a 215000 ms length.
		song.url = "http://localhost/" + name + ".wav";
		return song;
	}

	@Test
	public void bottomBarPausesPlaysAndMovesThroughThePlayList() {
		TalmeRiaApplication.getInstance().setPlayList(Arrays.asList(song("First"), song("Second")));
		// With no position extra, index 0 is chosen, so First plays.
		activity.sendBroadcast(new Intent(ACTION + "JUMP"));
		idle();
		// A playing song pauses and the button shows the play icon; the next tap resumes it.
		assertTapSends(R.id.play_btn, "PAUSE", R.drawable.play_btn_icon, "First");
		assertTapSends(R.id.play_btn, "PLAY", R.drawable.pause_btn_icon, "First");
		// In default mode 0 with 2 songs, (0+1+2)%2 = 1 gives Second, then (1-1+2)%2 = 0 gives
		// First.
		assertTapSends(R.id.next_btn, "NEXT", R.drawable.pause_btn_icon, "Second");
		assertTapSends(R.id.last_btn, "PREVIOUS", R.drawable.pause_btn_icon, "First");
	}

	@Test
	public void bottomBarWithoutSongAsksToListenOpensThePlayerAndReportsErrors() {
		for (int id : new int[] {R.id.play_btn, R.id.next_btn, R.id.last_btn}) {
			ShadowToast.reset();
			// With no song loaded, each button sends no broadcast and shows a toast instead.
			assertNull(tap(id));
			assertEquals("没有歌曲哦，赶紧去试听吧！", ShadowToast.getTextOfLatestToast());
		}
		for (int id : new int[] {R.id.bottom_tool_include, R.id.music_name, R.id.music_author, R.id.music_icon}) {
			tap(id);
			assertEquals(PlayerActivity.class.getName(), nextStarted().getComponent().getClassName());
		}
		// A PLAY_ERROR broadcast, as the service sends on a failure, is answered with a toast.
		activity.sendBroadcast(new Intent(ACTION + "PLAY_ERROR"));
		idle();
		assertEquals("播放出错，请检查网络！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void backKeyClosesTheShownFragmentThenGoesHome() {
		tap(R.id.main_more_btn);
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		activity.onKeyDown(back.getKeyCode(), back);
		// The first back removes the more screen, whose download view is then gone, and starts
		// nothing.
		assertNull(activity.findViewById(R.id.download));
		assertNull(nextStarted());
		activity.onKeyDown(back.getKeyCode(), back);
		Intent home = nextStarted();
		assertEquals(Intent.ACTION_MAIN, home.getAction());
		assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
	}

	@Test
	public void searchListsTheServersMatchingSongs() throws Exception {
		tap(R.id.main_search_btn);
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.search_keyword)).setText("Lin Bay");
		dialog.findViewById(R.id.search_btn).performClick();
		idle();
		// The answer comes from the server process started in setUpHost, so the test waits until
		// rows appear.
		TestSupport.waitUntil(() -> !rows().isEmpty());
		assertEquals("Lin Bay", text(R.id.title_text2));
		assertEquals(Arrays.asList("Falling Stars", "Little Lanterns", "Morning Door", "Rain on Glass"), rows());
	}

	@Test
	public void moreMenuListsDownloadsAnswersAndShowsAbout() throws Exception {
		new File(activity.getDownloadDir(), "Tone.mp3").createNewFile();
		new File(activity.getDownloadDir(), "notes.txt").createNewFile();
		tap(R.id.main_more_btn, R.id.download);
		// Only the .mp3 file is listed, and it is shown without its extension.
		assertEquals(Arrays.asList("Tone"), rows());
		ShadowToast.reset();
		// The property sets the version the update check sees: 1 gives the no-update toast, and 2
		// logs an offer.
		System.setProperty("freshmusic.update.version", "1");
		tap(R.id.back_iv, R.id.checkUpdate_btn);
		assertEquals("没有更新", ShadowToast.getTextOfLatestToast());
		System.setProperty("freshmusic.update.version", "2");
		tap(R.id.checkUpdate_btn);
		System.clearProperty("freshmusic.update.version");
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("UmengStandIn");
		assertEquals("would offer the update to version 2", logs.get(logs.size() - 1).msg);
		tap(R.id.give_score_btn);
		assertEquals("没有找到应用市场", ShadowToast.getTextOfLatestToast());
		Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.freshmusic"));
		// Registering an app for exactly this intent makes MarketHelper's check pass, so the next
		// tap starts it.
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(market, ShadowResolveInfo.newResolveInfo("M", "m", "m.M"));
		ShadowLog.reset();
		// The score tap now starts the market intent. Feedback and about follow, checked by the
		// first logged line and the version text.
		tap(R.id.give_score_btn, R.id.fback, R.id.about_us_btn);
		assertEquals(market.getData(), nextStarted().getData());
		assertEquals("would open feedback", ShadowLog.getLogsForTag("UmengStandIn").get(0).msg);
		assertEquals("V 1.0", text(R.id.version_code));
		tap(R.id.back_iv);
		assertEquals("更多", text(R.id.title_text2));
	}

	@Test
	public void moreMenuLocalMusicListsTheDevicesSongsAndPlaysTheTappedOne() throws Exception {
		// Registers SongStore under the MediaStore authority, so local music reads Dawn and Dusk
		// from it.
		Robolectric.setupContentProvider(SongStore.class, MediaStore.AUTHORITY);
		tap(R.id.main_more_btn, R.id.local_music);
		TestSupport.waitUntil(() -> rows().equals(Arrays.asList("Dawn", "Dusk")));
		// Position 1 is the second row, Dusk, which then shows in the bottom bar.
		list().performItemClick(null, 1, 1);
		idle();
		assertEquals("Dusk", text(R.id.music_name));
	}

	@Test
	public void shareToWeiboSendsTheTokenAndShowsTheAnswer() {
		// A ready token lets the share go out; its log line and the toast of the answer are
		// checked.
		activity.accessToken = new AccessToken("token");
		activity.shareToWeibo();
		assertEquals("user request, signed in true", ShadowLog.getLogsForTag("WeiboStandIn").get(0).msg);
		assertEquals("{\"result\":true}", ShadowToast.getTextOfLatestToast());
	}

	public static class SongStore extends ContentProvider {
		public Cursor query(Uri uri, String[] columns, String selection, String[] arguments, String order) {
			MatrixCursor cursor = new MatrixCursor(columns);
			// Each row has four values. MatrixCursor rejects a row whose length differs from the
			// columns asked for, so a query here must ask for exactly four columns.
			cursor.addRow(new Object[] {"Dawn", "Ann", 1000, "/m/Dawn.mp3"});
			cursor.addRow(new Object[] {"Dusk", "Bo", 2000, "/m/Dusk.mp3"});
			return cursor;
		}

		public boolean onCreate() { return true; }
		public String getType(Uri uri) { return null; }
		public Uri insert(Uri uri, ContentValues values) { return null; }
		public int delete(Uri uri, String selection, String[] arguments) { return 0; }
		public int update(Uri uri, ContentValues values, String selection, String[] arguments) { return 0; }
	}
}
