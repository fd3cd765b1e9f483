/*
 * Lists the audio files directly inside the main activity's download folder, all at once. loadData
 * rescans the folder, turns each matching file into a Song named after the file and sets a fresh
 * CropRingAdapter over the rows. Paging and pull-to-refresh are switched off, and the back arrow
 * goes back through the host activity.
 */
package com.talmeria.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.freshmusic.R;
import com.talmeria.activity.MainActivity;
import com.talmeria.adapter.CropRingAdapter;
import com.talmeria.model.Song;
import com.talmeria.ui.LoadMoreListView;
import com.talmeria.ui.pulltorefresh.PullToTopRefreshListView;

import java.io.File;

/**
 * The songs in the download folder: its audio files, listed by file name.
 */
public class DownloadFragment extends BaseRingListFragment<Song> {
	private String tagName = DownloadFragment.class.getSimpleName();
	private ImageView backButton;

	public static void show(MainActivity activity) {
		activity.showFragment(new DownloadFragment(), R.id.main);
	}

	@Override
	public String getPageName() {
		return tagName;
	}

	@Override
	public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
		return inflater.inflate(R.layout.local_ringlist_layout, viewGroup, false);
	}

	@Override
	public void initViews(View view) {
		backButton = (ImageView) view.findViewById(R.id.back_iv);
		((TextView) view.findViewById(R.id.title_text2)).setText("下载");
		pullToRefreshList = (PullToTopRefreshListView) view.findViewById(R.id.ringslist);
		listView = (LoadMoreListView) pullToRefreshList.getRefreshableView();
		// the whole folder is listed at once
		listView.setOnLoadMoreListener(null);
		pullToRefreshList.setPullToRefreshEnabled(false);
	}

	@Override
	protected void onViewReady(View view) {
	}

	@Override
	public void bindListeners() {
		super.bindListeners();
		backButton.setOnClickListener(new ListBackClickListener(this));
	}

	@Override
	public void loadData() {
		items.clear();
		// listFiles returns null when the folder is missing or unreadable, which leaves the list
		// empty.
		File[] files = new File(getMainActivity().getDownloadDir()).listFiles();
		if (files != null) {
			for (File file : files) {
				String fileName = file.getName();
				// Subfolders are skipped, not searched. The test ignores case: "Song.MP3" passes,
				// while "cover.jpg" and a bare ".mp3" fail, since .+ needs a character before the
				// dot.
				if (file.isFile() && fileName.toLowerCase().matches(".+\\.(mp3|m4a|aac|wav|ogg|amr|flac)")) {
					Song song = new Song();
					// The name is everything before the last dot, so "a.b.mp3" becomes "a.b".
					song.name = fileName.substring(0, fileName.lastIndexOf('.'));
					song.localPath = file.getAbsolutePath();
					items.add(song);
				}
			}
		}
		// A new adapter is built on each load over the same items list.
		adapter = new CropRingAdapter(getMainActivity(), R.layout.local_ring_item_content, items);
		listView.setAdapter(adapter);
	}

	@Override
	public String getTagName() {
		return tagName;
	}

	@Override
	public void onRingSelected(Song song) {
	}

	@Override
	public void onRefresh() {
	}
}
