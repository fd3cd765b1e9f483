package com.talmeria.activity;

import android.view.View;
import android.widget.PopupWindow;

/**
 * Hides the shade behind the share popup when the popup goes.
 */
class ShareBgDismissListener implements PopupWindow.OnDismissListener {

    final View shareBg;

    ShareBgDismissListener(View shareBg) {
        this.shareBg = shareBg;
    }

    @Override
    public void onDismiss() {
        shareBg.setVisibility(View.GONE);
    }
}
