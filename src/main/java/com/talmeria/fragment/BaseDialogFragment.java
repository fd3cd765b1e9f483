/*
 * Template for dialog fragments. onCreateView stores the inflater and host activity in fields,
 * calls the subclass hooks in a fixed order and returns the view those hooks built.
 */
package com.talmeria.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the app's dialog fragments: onCreateView runs createContentView, findViews, setupViews,
 * setListeners and initData.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    protected LayoutInflater inflater;
    protected Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        // Context is set before any hook runs, so subclasses may use it from createContentView on.
        context = getActivity();
        View view = createContentView(inflater, container);
        // The order is fixed: views are found first, then set up, then listeners are bound, and
        // data is loaded last.
        findViews(view);
        setupViews(view);
        setListeners();
        initData();
        return view;
    }

    public abstract String getPageName();

    public abstract View createContentView(LayoutInflater layoutinflater, ViewGroup viewgroup);

    public abstract void findViews(View view);

    protected abstract void setupViews(View view);

    public abstract void setListeners();

    public abstract void initData();
}
