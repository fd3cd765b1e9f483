/*
 * Main library screen. The three-argument onCreateView, the one Android calls, inflates the layout
 * and finds the title bar and its search, more and player buttons. It gives each button its
 * listener class and calls setupPager, which places a RecommendPagerAdapter on the child fragment
 * manager and links the tab strip to the pager. A search goes from RecommendSearchClickListener to
 * SearchDialog to RecommendSearchCallback and back into openSearchResult. The base class hooks for
 * views, listeners and data stay empty, since all wiring happens in onCreateView.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.freshmusic.R;
import com.hike.libary.net.HttpClient;
import com.talmeria.ui.PagerSlidingTabStrip;

/**
 * Two-tab screen with UserRingListFragment and AlbumRecommendListFragment. Unlike LocalTabsFragment,
 * it finds and wires all its views inside onCreateView(inflater, container, savedInstanceState).
 */
public class RecommendFragment extends BaseFragment {
	private TextView titleText;
	private RelativeLayout titleLayout;
	private ImageView searchButton;
	private ImageView moreButton;
	private ImageView playerButton;
	private ImageView titleIcon;
	private PagerSlidingTabStrip tabStrip;
	private RecommendPagerAdapter pagerAdapter;
	private ViewPager viewPager;

	/**
	 * A color resource id, applied to the tab indicator by setIndicatorColor, which also stores
	 * the last id applied.
	 */
	private int currentColor = R.color.main_title_selected_color;
	/**
	 * The order must match RecommendPagerAdapter.getItem(int): 0 for UserRingListFragment, 1 for
	 * AlbumRecommendListFragment.
	 */
	private String[] tabTitles = new String[] { "专题", "音乐" };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Package-private so RecommendSearchCallback can call it. The text travels under the "keyword"
	 * argument key, and the results fragment replaces the content of R.id.main.
	 */
	void openSearchResult(String confirmText) {
		SearchResultFragment localSearchResultFragment = new SearchResultFragment();
		Bundle bundle = new Bundle();
		bundle.putString("keyword", confirmText);
		localSearchResultFragment.setArguments(bundle);
		getBaseActivity().showFragment(localSearchResultFragment, R.id.main);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because Android adds the returned view to the container itself.
		View layout = inflater.inflate(R.layout.fragment_recommend, container,
				false);
		searchButton = (ImageView) layout.findViewById(R.id.main_search_btn);
		moreButton = (ImageView) layout.findViewById(R.id.main_more_btn);
		searchButton
				.setOnClickListener(new RecommendSearchClickListener(this));
		moreButton.setOnClickListener(new RecommendMoreClickListener(this));
		titleText = (TextView) layout
				.findViewById(R.id.talmeria_main_title_textview1);
		titleText.setText("音乐库");
		titleIcon = (ImageView) layout.findViewById(R.id.talmeria_main_title_left);
		titleIcon.setImageResource(R.drawable.main_title_ringlibrary);
		titleLayout = (RelativeLayout) layout.findViewById(R.id.mtitle_layout);
		titleLayout.setBackgroundColor(getResources().getColor(R.color.tab_select_color));
		playerButton = (ImageView) layout.findViewById(R.id.talmeria_main_title_iamgeview1);
		playerButton.setImageResource(R.drawable.talmeria_mediaplayer_icon);
		playerButton.setOnClickListener(new RecommendPlayerClickListener(this));
		tabStrip = (PagerSlidingTabStrip) layout.findViewById(R.id.tabs);
		viewPager = (ViewPager) layout.findViewById(R.id.pager);
		// A limit of 4 exceeds the two pages, so both stay alive once created.
		viewPager.setOffscreenPageLimit(4);
		setupPager();
		return layout;
	}

	private void setupPager() {
		// 4 dp in pixels, truncated: density 3.0 gives 12 px, density 1.5 gives 6 px.
		int pageMargin = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
		viewPager.setPageMargin(pageMargin);

		pagerAdapter = new RecommendPagerAdapter(getChildFragmentManager());

		viewPager.setAdapter(pagerAdapter);

		tabStrip.setViewPager(viewPager);

		setIndicatorColor(currentColor);

	}

	private void setIndicatorColor(int colorResId) {
		tabStrip.setIndicatorColorResource(colorResId);

		// This tag differs from the one LocalTabsFragment sets, so each screen's strip carries its
		// own tag.
		tabStrip.setPositionTag("MusicHouseFragmentPosition");

		currentColor = colorResId;
	}

	public void onColorTagClick(View view) {
		// The tag must be a string Color.parseColor accepts, for example "#00FF00", or it throws
		// IllegalArgumentException; currentColor does not change.
		tabStrip.setIndicatorColor(Color.parseColor(view.getTag().toString()));
	}

	public class RecommendPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
		public RecommendPagerAdapter(android.support.v4.app.FragmentManager fm) {
			super(fm);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// A position outside 0 and 1 throws ArrayIndexOutOfBoundsException.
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
			BaseFragment fragment = null;
			switch (position) {
			case 0:
				fragment = new UserRingListFragment();
				break;

			case 1:
				fragment = new AlbumRecommendListFragment();
				break;

			default:
				break;
			}

			return fragment;
		}
	}

	@Override
	public View onCreateView(LayoutInflater layoutInflater,
			ViewGroup viewGroup) {
		// This hook returns null; the screen's view comes from the three-argument override above.
		return null;
	}

	@Override
	public void loadData() {
	}

	@Override
	protected void onViewReady(View view) {
	}

	@Override
	public void bindListeners() {
	}

	@Override
	public void initViews(View view) {
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public String getPageName() {
		return null;
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public HttpClient getHttpClient() {
		return null;
	}

}
