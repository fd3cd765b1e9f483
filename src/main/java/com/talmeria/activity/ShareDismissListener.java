package com.talmeria.activity;

import android.view.View;
import android.widget.PopupWindow;

/**
 * Hides the dimmed background when the share popup goes.
 */
class ShareDismissListener implements PopupWindow.OnDismissListener {

    final MyWebViewActivity activity;

    ShareDismissListener(MyWebViewActivity mywebviewactivity) {
        activity = mywebviewactivity;
    }

    @Override
    public void onDismiss() {
        activity.shareLayoutBg.setVisibility(View.GONE);
    }
}
