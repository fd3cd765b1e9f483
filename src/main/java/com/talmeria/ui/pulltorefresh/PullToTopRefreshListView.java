/*
 * Builds the header and list in code. onInterceptTouchEvent takes over a gesture only once it
 * moves downward past the touch slop while the list is at its top, and onTouchEvent then sizes the
 * header to half the finger's travel. The refreshing flag blocks new pulls until onRefreshComplete
 * hides the header.
 */
package com.talmeria.ui.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talmeria.ui.LoadMoreListView;

/**
 * A LoadMoreListView under a header that a pull down from the top of the list opens; let go far
 * enough, it asks the listener to refresh and stays open until onRefreshComplete.
 */
public class PullToTopRefreshListView extends LinearLayout {

    public interface OnRefreshListener {
        void onRefresh();
    }

    private final TextView header;
    private final LoadMoreListView listView;
    /**
     * 60 dp in pixels, such as 120 px at density 2.
     */
    private final int pullDistance;
    private final int touchSlop;
    private OnRefreshListener listener;
    private boolean pullEnabled = true;
    private boolean refreshing;
    /**
     * Set on ACTION_DOWN in onInterceptTouchEvent; onTouchEvent measures from it.
     */
    private float startY;

    public PullToTopRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        header.setVisibility(GONE);
        // Height 0 and gone until a pull sets both.
        addView(header, LayoutParams.MATCH_PARENT, 0);
        listView = new LoadMoreListView(context, null);
        addView(listView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        pullDistance = (int) (60 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public LoadMoreListView getRefreshableView() {
        return listView;
    }

    public void setPullToRefreshEnabled(boolean enabled) {
        pullEnabled = enabled;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void onRefreshComplete() {
        refreshing = false;
        header.setVisibility(GONE);
    }

    private boolean listAtTop() {
        // An empty list counts as at the top. Otherwise the first row shown must be row 0, with
        // its top not above the list's padding.
        return listView.getChildCount() == 0 || listView.getFirstVisiblePosition() == 0
                && listView.getChildAt(0).getTop() >= listView.getPaddingTop();
    }

    private void showHeader(int height, String text) {
        header.getLayoutParams().height = height;
        header.setText(text);
        header.setVisibility(VISIBLE);
        header.requestLayout();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            startY = event.getY();
        }
        return pullEnabled && !refreshing && event.getAction() == MotionEvent.ACTION_MOVE
                && event.getY() - startY > touchSlop && listAtTop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While refreshing, touches are refused so a second pull cannot start.
        if (!pullEnabled || refreshing) {
            return false;
        }
        // Half the finger's travel, never below 0. A 300 px pull gives 150, which at density 2
        // passes the 120 px threshold.
        int pulled = (int) Math.max(0, (event.getY() - startY) / 2);
        switch (event.getAction()) {
        case MotionEvent.ACTION_MOVE:
            showHeader(pulled, pulled < pullDistance ? "下拉刷新" : "松开刷新");
            break;
        case MotionEvent.ACTION_UP:
            if (pulled >= pullDistance && listener != null) {
                refreshing = true;
                // The header stays at the threshold height while the listener refreshes.
                showHeader(pullDistance, "正在刷新…");
                listener.onRefresh();
            } else {
                // A short release, or one with no listener set, just closes the header.
                onRefreshComplete();
            }
            break;
        case MotionEvent.ACTION_CANCEL:
            onRefreshComplete();
            break;
        default:
            break;
        }
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }
}
