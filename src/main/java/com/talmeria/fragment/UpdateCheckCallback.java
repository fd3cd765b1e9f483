/*
 * Reacts to the status of the update check that MoreFragment starts, using that fragment's context
 * for every toast and for forwarding the response.
 */
package com.talmeria.fragment;

import android.widget.Toast;

class UpdateCheckCallback implements com.umeng.update.k {
    final MoreFragment fragment;

    UpdateCheckCallback(MoreFragment morefragment) {
        this.fragment = morefragment;
    }

    /**
     * Status 0 forwards the response. Statuses 1, 2 and 3 each show a short toast. Any other status
     * does nothing.
     */
    public void a(int status, com.umeng.update.o response) {
        // The default label comes first but still matches only statuses other than 0 to 3; case 3
        // ends in break, which here acts like return.
        switch(status) {
        default:
            break;

        case 0: 
            com.umeng.update.c.a(this.fragment.context, response);
            return;

        case 1: 
            Toast.makeText(this.fragment.context, "\u6CA1\u6709\u66F4\u65B0", Toast.LENGTH_SHORT).show();
            return;

        case 2: 
            Toast.makeText(this.fragment.context, "\u6CA1\u6709wifi\u8FDE\u63A5\uFF0C \u53EA\u5728wifi\u4E0B\u66F4\u65B0", Toast.LENGTH_SHORT).show();
            return;

        case 3: 
            Toast.makeText(this.fragment.context, "\u8D85\u65F6", Toast.LENGTH_SHORT).show();
            break;
        }
    }
}
