/*
 * Custom view that draws every lyric line centred, one lineHeight apart, with the current line
 * green and placed at the vertical middle. updateTime moves the highlight as playback goes on. A
 * touch either drags the lines, and on release makes the middle line current and reports its time
 * to the OnSeekToListener, or stays within the touch slop and reports a click.
 */
package com.talmeria.lrcview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the lyrics with the current line highlighted in the middle; a vertical drag picks a line
 * to seek to, a tap is a click.
 */
public class LrcView extends View {

    public interface OnSeekToListener {
        void onSeekTo(int ms);
    }

    public interface OnLrcClickListener {
        void onClick();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float lineHeight;
    private final int touchSlop;
    /**
     * updateTime assumes this list is sorted by time, as LrcParser returns it.
     */
    private List<LrcLine> lines = new ArrayList<LrcLine>();
    private int current = 0;
    private float downY;
    private float dragOffset;
    private boolean dragging;
    private OnSeekToListener seekToListener;
    private OnLrcClickListener lrcClickListener;

    public LrcView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        paint.setTextSize(16 * density);
        paint.setTextAlign(Paint.Align.CENTER);
        lineHeight = 32 * density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setLines(List<LrcLine> lines) {
        this.lines = lines;
        current = 0;
        invalidate();
    }

    /** Highlights the last line whose time has come. */
    public void updateTime(int ms) {
        int index = 0;
        // Scans from the top on each call. With times 0, 5000 and 9000 and ms 7000, index stops at
        // 1; before the first time, the first line stays current.
        while (index + 1 < lines.size() && lines.get(index + 1).time <= ms) {
            index++;
        }
        current = index;
        invalidate();
    }

    public void setOnSeekToListener(OnSeekToListener listener) {
        seekToListener = listener;
    }

    public void setOnLrcClickListener(OnLrcClickListener listener) {
        lrcClickListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Line i is drawn at middle + dragOffset + (i - current) * lineHeight, so the current line
        // sits at the centre and a drag moves all lines together.
        float y = getHeight() / 2.0f + dragOffset - current * lineHeight;
        for (int i = 0; i < lines.size(); i++) {
            paint.setColor(i == current ? Color.GREEN : Color.LTGRAY);
            canvas.drawText(lines.get(i).text, getWidth() / 2.0f, y + i * lineHeight, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // The offset is stored on every move, but the view only redraws once the offset
                // passes the touch slop.
                dragOffset = event.getY() - downY;
                if (Math.abs(dragOffset) > touchSlop) {
                    dragging = true;
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragging && !lines.isEmpty()) {
                    // Dragging down picks earlier lines. With lineHeight 64 px, a drag of +130 px
                    // rounds to 2, so current moves back two lines, clamped to the list's range.
                    current = Math.max(0, Math.min(lines.size() - 1, current - Math.round(dragOffset / lineHeight)));
                    if (seekToListener != null) {
                        seekToListener.onSeekTo(lines.get(current).time);
                    }
                } else if (!dragging && lrcClickListener != null) {
                    lrcClickListener.onClick();
                }
                dragOffset = 0;
                dragging = false;
                invalidate();
                break;
            case MotionEvent.ACTION_CANCEL:
                dragOffset = 0;
                dragging = false;
                invalidate();
                break;
            default:
                break;
        }
        // Every event is consumed so that move and up events keep arriving after the down event.
        return true;
    }
}
