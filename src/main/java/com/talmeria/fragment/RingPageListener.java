package com.talmeria.fragment;

import com.talmeria.ui.LoadMoreListView;
import com.talmeria.ui.pulltorefresh.PullToTopRefreshListView;

/**
 * Reaching the end of the list asks for the next page; pulling it down asks for the first again.
 */
class RingPageListener implements LoadMoreListView.OnLoadMoreListener,
        PullToTopRefreshListView.OnRefreshListener {

    final BaseRingListFragment<?> fragment;

    RingPageListener(BaseRingListFragment<?> fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        if (fragment.hasMore) {
            fragment.requestData(true);
        } else {
            fragment.listView.onLoadMoreComplete();
        }
    }

    @Override
    public void onRefresh() {
        fragment.requestData(false);
    }
}
