/*
 * Shows songs from the music list endpoint as the second page of RecommendFragment's pager,
 * fetching them in pages. initViews finds the pull-to-refresh wrapper and its LoadMoreListView.
 * loadData needs that listView: it attaches a CropRingAdapter over the inherited items list and
 * asks for the first page. The overridden hooks supply each request: buildRequestParams picks the
 * paging time, getUrl names the endpoint and parseList turns the response into Songs.
 */
package com.talmeria.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.freshmusic.R;
import com.hike.libary.http.RequestParams;
import com.talmeria.activity.TalmeRiaApplication;
import com.talmeria.adapter.CropRingAdapter;
import com.talmeria.model.Song;
import com.talmeria.ui.LoadMoreListView;
import com.talmeria.ui.pulltorefresh.PullToTopRefreshListView;
import com.talmeria.util.ApiConfig;

import java.util.ArrayList;

public class AlbumRecommendListFragment extends BaseRingListFragment<Song> {
	private String tagName = AlbumRecommendListFragment.class.getSimpleName();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public String getPageName() {
		return tagName;
	}

	@Override
	public View onCreateView(LayoutInflater layoutInflater,
			ViewGroup viewGroup) {
		return inflater.inflate(R.layout.fg_album_recommend_detail,
				viewGroup, false);
	}

	@Override
	protected void onFragmentVisible(boolean fromBackStack) {
		super.onFragmentVisible(fromBackStack);
		// Reports the page as shown only when it comes back from the back stack; a first showing
		// is not reported here.
		if (fromBackStack) {
			TalmeRiaApplication.getInstance().pageHelper
					.onPageShown(context, tagName);
		}
	}

	@Override
	protected void onFragmentInvisible(boolean toBackStack) {
		super.onFragmentInvisible(toBackStack);
		// When the page goes to the back stack, its current items become the application's play
		// list and the play info is reset to null.
		if (toBackStack) {
			TalmeRiaApplication.getInstance().setPlayList(items);
			TalmeRiaApplication.getInstance().setPlayInfo(null);
		}
	}

	@Override
	public void loadData() {
		// The adapter wraps items, so requests must add to this same list. The first request is
		// issued only after the adapter is attached.
		adapter = new CropRingAdapter(getMainActivity(), R.layout.common_ring_item_content, items);
		listView.setAdapter(adapter);
		requestData(false);
	}

	@Override
	protected void onViewReady(View view) {

	}

	@Override
	public void bindListeners() {
		super.bindListeners();
	}

	@Override
	public void initViews(View view) {
		pullToRefreshList = (PullToTopRefreshListView) view
				.findViewById(R.id.ringslist);
		listView = (LoadMoreListView) pullToRefreshList.getRefreshableView();
	}

	@Override
	protected RequestParams buildRequestParams() {
		// Example: if the last loaded song has timestamp 1500, urlTime is "1500", so the next
		// request continues from the list's end; with an empty or null list the current clock time
		// in milliseconds is sent instead.
		RequestParams param = new RequestParams();
		param.put("imageStyle", "@100w_100h_1e_1c.jpg");
		param.put("type", "0");
		// page on the time of the last loaded item
		if (items == null || items.size() < 1)
			param.put("urlTime", System.currentTimeMillis() + "");
		else
			param.put("urlTime", items.get(items.size() - 1).timestamp
					+ "");

		return param;
	}

	@Override
	protected String getUrl() {
		return ApiConfig.musicListUrl();
	}

	@Override
	protected ArrayList<Song> parseList(String source)
			throws Exception {
		return Song.parseMusicList(source);
	}

	@Override
	public void onRingSelected(Song song) {

	}

	@Override
	public String getTagName() {
		return tagName;
	}

	@Override
	protected void playItem(Song song) {
		// Plays the song's url with its name and an empty string as the third argument.
		getMainActivity().playRing(song.url, song.name, "");
	}

	@Override
	public void onRefresh() {
	}

}
