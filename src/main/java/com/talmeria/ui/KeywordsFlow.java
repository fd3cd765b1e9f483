package com.talmeria.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A view fed with keywords; it keeps the words it is given.
 */
public class KeywordsFlow extends FrameLayout {

    private final List<String> keywords = new ArrayList<String>();

    public KeywordsFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void feedKeyword(String keyword) {
        keywords.add(keyword);
    }
}
