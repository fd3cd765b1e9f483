package com.talmeria.fragment;

import com.hike.libary.http.HttpResponseHandler;
import com.talmeria.model.Song;

import java.util.ArrayList;

/**
 * Puts a page of songs into the list: after the rows for a next page, in their place for the first
 * one. A failed request or an answer that does not parse leaves the rows as they were.
 */
class RingPageHandler<T extends Song> extends HttpResponseHandler {

    final BaseRingListFragment<T> fragment;
    final boolean loadMore;

    RingPageHandler(BaseRingListFragment<T> fragment, boolean loadMore) {
        this.fragment = fragment;
        this.loadMore = loadMore;
    }

    @Override
    public void onSuccess(String body) {
        ArrayList<T> page;
        try {
            page = fragment.parseList(body);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        if (!loadMore) {
            fragment.items.clear();
        }
        fragment.items.addAll(page);
        fragment.hasMore = !page.isEmpty();
        fragment.page = loadMore ? fragment.page + 1 : 1;
        fragment.adapter.notifyDataSetChanged();
        fragment.onDataVisible(true);
    }

    @Override
    public void onFinish() {
        fragment.listView.onLoadMoreComplete();
        fragment.pullToRefreshList.onRefreshComplete();
    }
}
