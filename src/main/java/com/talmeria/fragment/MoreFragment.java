/*
 * Menu screen of further actions. initViews finds seven clickable views and sets the title, and
 * bindListeners registers this fragment as the click listener of each. onClick picks an action by
 * the clicked view's id: showing downloads, local music or the about screen, rating through
 * MarketHelper, going back, or calling into external libraries for the update and fback items.
 */
package com.talmeria.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.freshmusic.R;
import com.hike.libary.activity.AbstractFragmentActivity;
import com.talmeria.activity.AbstractActivity;
import com.talmeria.activity.MainActivity;
import com.talmeria.util.MarketHelper;

public class MoreFragment extends BaseFragment implements
		View.OnClickListener {
	private TextView titleText;
	private ImageView backButton;
	private TextView downloadView;
	private TextView localMusicView;
	private TextView updateView;
	private TextView scoreView;
	private TextView feedbackView;
	private TextView aboutView;

	@Override
	public AbstractActivity getBaseActivity() {
		return getMainActivity();
	}

	@Override
	public AbstractFragmentActivity getFragmentActivity() {
		return getMainActivity();
	}

	public MainActivity getMainActivity() {
		return (MainActivity) getActivity();
	}

	@Override
	public String getPageName() {
		return null;
	}

	@Override
	public View onCreateView(LayoutInflater layoutInflater,
			ViewGroup viewGroup) {
		return inflater.inflate(R.layout.more_fragment, viewGroup,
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
		// Assumes initViews ran first; every view registered here must have been found there, or
		// this throws NullPointerException.
		downloadView.setOnClickListener(this);
		localMusicView.setOnClickListener(this);
		updateView.setOnClickListener(this);
		scoreView.setOnClickListener(this);
		feedbackView.setOnClickListener(this);
		aboutView.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}

	@Override
	public void initViews(View view) {
		downloadView = (TextView) view.findViewById(R.id.download);
		localMusicView = (TextView) view.findViewById(R.id.local_music);
		updateView = (TextView) view.findViewById(R.id.checkUpdate_btn);
		scoreView = (TextView) view.findViewById(R.id.give_score_btn);
		feedbackView = (TextView) view.findViewById(R.id.fback);
		aboutView = (TextView) view.findViewById(R.id.about_us_btn);
		titleText = (TextView) view.findViewById(R.id.title_text2);
		titleText.setText("更多");
		backButton = (ImageView) view.findViewById(R.id.back_iv);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.download:
			DownloadFragment.show(getMainActivity());
			break;

		case R.id.local_music:
			LocalRingListFragment.show(getMainActivity());
			break;

		// The three library calls run in this order, with an UpdateCheckCallback bound to this
		// fragment registered before the last call.
		case R.id.checkUpdate_btn:
			com.umeng.update.c.c(false);
			com.umeng.update.c.a(new UpdateCheckCallback(this));
			com.umeng.update.c.c(context);
			break;

		case R.id.give_score_btn:
			MarketHelper.giveScore(getMainActivity());
			break;

		case R.id.fback:
			new com.umeng.fb.l(context).f();
			break;

		case R.id.about_us_btn:
			// The about screen replaces content in R.id.main, the same container that
			// RecommendMoreClickListener put this fragment in.
			getMainActivity().showFragment(
					new AboutFragment(), R.id.main);
			break;

		case R.id.back_iv:
			getMainActivity().goBack();
			break;

		// Clicks from any other view id are ignored.
		default:
			break;
		}
	}

	@Override
	public void onRefresh() {
	}
}
