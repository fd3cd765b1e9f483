// Replacement for the outside library com.hike.libary: the base activity of the app's screens.
package com.hike.libary.activity;

import android.support.v4.app.FragmentActivity;

public abstract class AbstractFragmentActivity extends FragmentActivity {
}
