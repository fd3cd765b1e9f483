/*
 * setViewPager builds one equal-width tab per adapter page and takes over the pager's page
 * listener. Page selections then save the index under the position tag and redraw, and onDraw
 * paints the line under the child at the pager's current item. setPositionTag needs setViewPager
 * first, since it moves the pager to the saved page.
 */
package com.talmeria.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hike.libary.util.PreferenceHelper;

/**
 * A row of tabs, one a page of a ViewPager titled by its adapter, with a line under the selected
 * one. A tapped tab selects its page; with a position tag the selected tab is remembered.
 */
public class PagerSlidingTabStrip extends LinearLayout implements View.OnClickListener,
        ViewPager.OnPageChangeListener {

    private final Paint indicatorPaint = new Paint();
    private final int indicatorHeight;
    private ViewPager pager;
    private String positionTag;

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Layouts skip onDraw unless this is cleared, and the indicator is drawn there.
        setWillNotDraw(false);
        indicatorPaint.setColor(0xFF666666);
        // 3 dp in pixels: density 2 gives 6 px.
        indicatorHeight = (int) (3 * getResources().getDisplayMetrics().density);
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        // This replaces any page listener the pager had.
        pager.setOnPageChangeListener(this);
        // Clearing first lets a second call rebuild the tabs instead of adding to them.
        removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(this);
            // Width 0 with weight 1 gives every tab an equal share of the row.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }

    public void setIndicatorColor(int color) {
        indicatorPaint.setColor(color);
        invalidate();
    }

    public void setIndicatorColorResource(int resId) {
        setIndicatorColor(getResources().getColor(resId));
    }

    public void setPositionTag(String tag) {
        positionTag = tag;
        // positionTag is already set, so the page change this causes is stored back under the same
        // tag. With nothing saved, the first page shows.
        pager.setCurrentItem(PreferenceHelper.getInstance().getInt(getContext(), tag, 0));
    }

    @Override
    public void onClick(View tab) {
        // Tabs were added in page order, so a tab's child index is its page.
        pager.setCurrentItem(indexOfChild(tab));
    }

    @Override
    public void onPageSelected(int position) {
        if (positionTag != null) {
            PreferenceHelper.getInstance().putInt(getContext(), positionTag, position);
        }
        // Redraws so the indicator moves under the new tab.
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Before setViewPager there is no pager and no line. Since onPageScrolled does nothing,
        // the line jumps on selection instead of following the swipe.
        View tab = pager == null ? null : getChildAt(pager.getCurrentItem());
        if (tab != null) {
            // A bar indicatorHeight tall along the strip's bottom edge, spanning the tab's left to
            // right.
            canvas.drawRect(tab.getLeft(), getHeight() - indicatorHeight, tab.getRight(), getHeight(),
                    indicatorPaint);
        }
    }
}
