/*
 * The view listens to its own scrolling. The loading flag turns the repeated scroll callbacks at
 * the bottom into a single onLoadMore until onLoadMoreComplete clears it.
 */
package com.talmeria.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A list that asks its listener for more rows once its last row shows, and not again until
 * onLoadMoreComplete.
 */
public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private OnLoadMoreListener listener;
    private boolean loading;

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A later setOnScrollListener from outside would replace this listener and stop load
        // requests.
        setOnScrollListener(this);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.listener = listener;
    }

    public void onLoadMoreComplete() {
        loading = false;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // With first row 7, 3 rows shown and 10 in all, 7+3 >= 10 fires. An empty list never does.
        if (listener != null && !loading && totalItemCount > 0
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            loading = true;
            listener.onLoadMore();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
