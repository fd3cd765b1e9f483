/*
 * Carries SearchDialog results back to the recommend screen: it reaches the fragment through the
 * click listener and opens results for keyword, ignoring type.
 */
package com.talmeria.fragment;

class RecommendSearchCallback implements SearchDialog.Listener {
    final RecommendSearchClickListener listener;

    RecommendSearchCallback(RecommendSearchClickListener recommendsearchclicklistener) {
        this.listener = recommendsearchclicklistener;
    }

    public void onSearch(int type, String keyword) {
        this.listener.fragment.openSearchResult(keyword);
    }
}
