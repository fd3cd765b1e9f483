/*
 * Offers the ring-creation choices in a full-screen, transparent dialog fragment. Tapping the
 * background, the crop button or the record button dismisses the dialog and reports option 0, 1 or
 * 2 to the listener. onDestroy reports 0 again, so a listener may get a 1 or 2 followed by a 0.
 * findViews must run before setListeners, since the listeners are attached to the views it stores.
 */
package com.talmeria.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.freshmusic.R;

public class CreateRingFragment extends BaseDialogFragment {

    /**
     * Used as the fragment manager tag in show().
     */
    private static final String TAG = CreateRingFragment.class.getSimpleName();
    private RelativeLayout createRingLayout;
    private LinearLayout contentLayout;
    private TextView cropRingButton;
    private TextView recordRingButton;
    /**
     * Package-private so that the three click listener classes can call it directly; it may be
     * null, and every caller checks for that.
     */
    OnOptionSelectedListener listener;

    public void setListener(OnOptionSelectedListener listener) {
        this.listener = listener;
    }

    public CreateRingFragment() {
    }

    /**
     * Builds a new instance each call and attaches the listener before calling show().
     */
    public static void show(FragmentActivity fragmentActivity, OnOptionSelectedListener listener) {
        // A fresh fragment each time, so the listener is never carried over from an earlier
        // dialog.
        CreateRingFragment fragment = new CreateRingFragment();
        fragment.setListener(listener);
        fragment.show(fragmentActivity.getSupportFragmentManager(), TAG);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // A full-screen theme without a title bar, so the layout fills the window.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A transparent window background, so only the layout's own views cover the screen.
        android.view.Window window = getDialog().getWindow();
        // Replaces the theme's window background, so areas the layout leaves uncovered show what
        // lies beneath the dialog.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public String getPageName() {
        // No page name is reported for this dialog.
        return null;
    }

    @Override
    public View createContentView(LayoutInflater layoutinflater, ViewGroup viewgroup) {
        // Inflates without attaching; the parent only supplies layout parameters.
        View view = inflater.inflate(R.layout.talmeria_main_createview,
                viewgroup, false);
        return view;
    }

    @Override
    public void initData() {
    }

    @Override
    protected void setupViews(View view) {
    }

    @Override
    public void setListeners() {
        // The whole root layout counts as the background tap (option 0); the two buttons inside
        // report 1 and 2.
        createRingLayout.setOnClickListener(new CreateRingClickListener(this));
        cropRingButton.setOnClickListener(new CropRingClickListener(this));
        recordRingButton.setOnClickListener(new RecordRingClickListener(this));
    }

    @Override
    public void findViews(View view) {
        createRingLayout = (RelativeLayout) view
                .findViewById(R.id.create_ring_layout);
        contentLayout = (LinearLayout) view.findViewById(R.id.layout);
        // Loaded from push_up_in and attached with setAnimation rather than started, so it runs
        // when the content layout is next drawn.
        Animation pushUpIn = AnimationUtils.loadAnimation(context,
                R.anim.push_up_in);
        cropRingButton = (TextView) view.findViewById(R.id.crop_ring);
        recordRingButton = (TextView) view.findViewById(R.id.record_ring);
        contentLayout.setAnimation(pushUpIn);

    }

    /**
     * The option values are 0 for a background tap or destruction, 1 for crop and 2 for record.
     */
    public static interface OnOptionSelectedListener {

        public abstract void onOptionSelected(int option);
    }

    /**
     * Also reports option 0 after super.onDestroy(), the same value the background tap sends. A listener
     * cannot tell the two apart.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (listener != null) {
            listener.onOptionSelected(0);
        }
    }
}
