/*
 * Builds a two-page tab screen. initViews finds and styles the title bar and the back and player
 * buttons, sets the pager's offscreen limit and then calls setupPager. setupPager puts a
 * LocalPagerAdapter on the child fragment manager and links the tab strip to the pager.
 * bindListeners gives the back and player buttons their listener classes, so it depends on
 * initViews having found them. tabTitles sets both the tab labels and the page count.
 */
package com.talmeria.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.freshmusic.R;
import com.talmeria.activity.MainActivity;
import com.talmeria.model.Song;
import com.talmeria.ui.PagerSlidingTabStrip;

/**
 * Two-tab screen that pairs RingListFragment and LocalRingListFragment under one title bar with
 * back and player buttons.
 */
public class LocalTabsFragment extends BaseFragment {
	private PagerSlidingTabStrip tabStrip;
	private ViewPager viewPager;
	private ImageView backButton;
	private ImageView playerButton;
	private RelativeLayout titleBar;
	private LinearLayout titleLayout;
	private TextView titleText;
	private LocalPagerAdapter pagerAdapter;

	/**
	 * Holds a color resource id, not a color value; setIndicatorColor applies it to the strip and
	 * stores the last one applied.
	 */
	private int currentColor = R.color.WHITE;
	/**
	 * The order must match the positions in LocalPagerAdapter.getItem(int): 0 for RingListFragment, 1
	 * for LocalRingListFragment.
	 */
	private String[] tabTitles = new String[] { "本地裁剪", "本地音乐" };

	public static void show(MainActivity activity) {
		activity.showFragment(new LocalTabsFragment(), R.id.main_root);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	private void setupPager() {
		// Converts 4 dp to pixels and truncates: at density 2.0 the margin is 8 px, at 1.5 it is 6
		// px.
		int pageMargin = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
		viewPager.setPageMargin(pageMargin);

		// The child fragment manager keeps the two page fragments nested under this fragment
		// rather than in the activity's manager.
		pagerAdapter = new LocalPagerAdapter(getChildFragmentManager());

		viewPager.setAdapter(pagerAdapter);

		tabStrip.setViewPager(viewPager);

		setIndicatorColor(currentColor);

	}

	private void setIndicatorColor(int colorResId) {
		tabStrip.setIndicatorColorResource(colorResId);
		tabStrip.setPositionTag("MedialLocalFragment");

		currentColor = colorResId;
	}

	public void onColorTagClick(View view) {
		// Sets a raw color parsed from the view's tag, such as "#FF0000". A tag Color.parseColor
		// cannot read throws IllegalArgumentException, and currentColor is left unchanged.
		tabStrip.setIndicatorColor(Color.parseColor(view.getTag().toString()));
	}

	public class LocalPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
		public LocalPagerAdapter(android.support.v4.app.FragmentManager fm) {
			super(fm);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// Indexes tabTitles directly, so a position outside 0 and 1 throws
			// ArrayIndexOutOfBoundsException.
			return tabTitles[position];
		}

		@Override
		public int getCount() {
			return tabTitles.length;
		}

		// POSITION_NONE lets the pager recreate every page
		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}

		@Override
		public Fragment getItem(int position) {

			// Positions other than 0 and 1 return null. getCount() keeps the pager from asking for them
			// while tabTitles has two entries.
			BaseRingListFragment<Song> fragment = null;
			switch (position) {
			case 0:
				fragment = new RingListFragment();
				break;

			case 1:
				fragment = new LocalRingListFragment();
				break;

			default:
				break;
			}

			return fragment;
		}
	}

	@Override
	public String getPageName() {
		return null;
	}

	@Override
	public View onCreateView(LayoutInflater layoutInflater,
			ViewGroup viewGroup) {
		return layoutInflater.inflate(R.layout.fg_media_local, viewGroup,
				false);
	}

	@Override
	public void loadData() {
	}

	@Override
	protected void onViewReady(View view) {
	}

	@Override
	public void bindListeners() {
		// Runs only after initViews has found both buttons; each listener keeps this fragment to
		// reach its activity or context.
		backButton.setOnClickListener(new LocalTabsBackClickListener(this));
		playerButton.setOnClickListener(new LocalPlayerClickListener(this));
	}

	@Override
	public void initViews(View view) {
		titleLayout = (LinearLayout) view.findViewById(R.id.title_layout);
		titleLayout.setVisibility(View.VISIBLE);
		titleBar = (RelativeLayout) view.findViewById(R.id.mtitle_layout);
		titleBar.setBackgroundColor(getResources().getColor(R.color.tab_select_color));
		titleText = (TextView) view
				.findViewById(R.id.talmeria_main_title_textview1);
		backButton = (ImageView) view.findViewById(R.id.talmeria_main_title_left);
		backButton.setImageResource(R.drawable.main_title_back);
		playerButton = (ImageView) view.findViewById(R.id.talmeria_main_title_iamgeview1);
		playerButton.setImageResource(R.drawable.talmeria_mediaplayer_icon);
		titleText.setText("本地音乐");
		tabStrip = (PagerSlidingTabStrip) view.findViewById(R.id.tabs);
		viewPager = (ViewPager) view.findViewById(R.id.pager);
		// A limit of 4 exceeds the two pages, so once both are created neither is destroyed while
		// swiping.
		viewPager.setOffscreenPageLimit(4);
		setupPager();

	}

	@Override
	public void onRefresh() {

	}

}
