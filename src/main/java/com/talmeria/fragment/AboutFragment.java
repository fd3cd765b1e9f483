/*
 * Static about page: it inflates a fixed layout, sets a fixed title, and shows "V" followed by the
 * installed package's versionName. Taps on the back button and the title go to two helper listener
 * classes. initViews must run before bindListeners, because the listeners are attached to the
 * views it finds.
 */
package com.talmeria.fragment;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.freshmusic.R;

/**
 * Static about page showing the app version. Its views are found in initViews, and bindListeners
 * needs them.
 */
public class AboutFragment extends BaseFragment {

    ImageView backButton;
    private TextView titleText;
    private TextView versionText;

    public AboutFragment() {
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public String getPageName() {
        // No page name is reported for this page.
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup) {
        // Inflates with the parent only for layout parameters; attachToRoot false leaves adding
        // the view to the fragment machinery.
        View view = inflater.inflate(R.layout.about_us_view, viewgroup,
                false);
        return view;
    }

    @Override
    public void loadData() {
    }

    @Override
    protected void onViewReady(View view) {
    }

    @Override
    public void bindListeners() {
        // backButton and titleText are assigned in initViews, so that must run first.
        backButton.setOnClickListener(new AboutBackClickListener(this));
        // titleText gets its own click listener, so the header title is tappable as well as the
        // back arrow.
        titleText.setOnClickListener(new AboutTitleClickListener(this));
    }

    @Override
    public void initViews(View view) {
        // All three views are looked up from the inflated about_us_view layout and are expected to
        // exist there.
        titleText = (TextView) view.findViewById(R.id.title_text2);
        titleText.setText("关于我们");
        backButton = (ImageView) view.findViewById(R.id.back_iv);
        versionText = (TextView) view.findViewById(R.id.version_code);
        // For a versionName of "1.2" the text reads "V 1.2"; if the lookup fails it reads "V ".
        versionText.setText("V " + getVersionName());
    }

    /**
     * Looks up this app's own package with flags 0, so no extra sections are requested. If
     * NameNotFoundException is thrown, the stack trace is printed and the initial empty string is
     * returned.
     */
    private String getVersionName() {
        String versionName = "";
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    context.getPackageName(), 0);
            // A null versionName passes through here, and the concatenation in initViews would
            // then show "V null".
            versionName = packageInfo.versionName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    @Override
    public void onRefresh() {
    }

}
