/*
 * Template for the app's fragments that also tracks back-stack moves. onCreateView runs the
 * subclass hooks in order. onDestroyView works out whether the view is going because the fragment
 * went to the back stack and reports that through onFragmentInvisible. The next onViewCreated
 * reports the same flag through onFragmentVisible and then clears it.
 */
package com.talmeria.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hike.libary.activity.AbstractFragmentActivity;
import com.hike.libary.net.HttpClient;
import com.talmeria.activity.AbstractActivity;

import java.lang.reflect.Method;

/**
 * Base of the app's fragments: onCreateView runs onCreateView(inflater, container), initViews,
 * onViewReady, loadData and bindListeners, and the view's coming and going is reported with
 * whether it comes back from or goes to the back stack.
 */
public abstract class BaseFragment extends Fragment {

    public Context context;
    protected LayoutInflater inflater;
    /**
     * True from a destroy-view that sent the fragment to the back stack until the next view
     * creation.
     */
    private boolean inBackStack;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        View view = onCreateView(inflater, container);
        initViews(view);
        onViewReady(view);
        loadData();
        bindListeners();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A fresh fragment passes false here; one shown again from the back stack passes true.
        onFragmentVisible(inBackStack);
        inBackStack = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Fragment going = this;
        // Walks up to the nearest fragment being removed, either this one or an ancestor; if none
        // is being removed, going ends as null.
        while (going != null && !going.isRemoving()) {
            going = going.getParentFragment();
        }
        // Two cases count as the back stack: no fragment in the chain is being removed, or the one
        // being removed is in the back stack. A destroyed fragment manager always yields false.
        inBackStack = !getActivity().getSupportFragmentManager().isDestroyed()
                && (going == null || isInBackStack(going));
        onFragmentInvisible(inBackStack);
    }

    /** Fragment.isInBackStack() is package-private in support-v4 19.1.0. */
    private static boolean isInBackStack(Fragment fragment) {
        try {
            // Any reflection failure is rethrown as an unchecked IllegalStateException, so
            // onDestroyView throws.
            Method method = Fragment.class.getDeclaredMethod("isInBackStack");
            method.setAccessible(true);
            return (Boolean) method.invoke(fragment);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public abstract View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup);

    public abstract void initViews(View view);

    protected abstract void onViewReady(View view);

    public abstract void bindListeners();

    public abstract void loadData();

    public abstract void onRefresh();

    public abstract String getPageName();

    public AbstractActivity getBaseActivity() {
        return (AbstractActivity) getActivity();
    }

    public AbstractFragmentActivity getFragmentActivity() {
        return (AbstractFragmentActivity) getActivity();
    }

    public HttpClient getHttpClient() {
        return getBaseActivity().getHttpClient();
    }

    public boolean canGoBack() {
        return true;
    }

    protected void onFragmentVisible(boolean fromBackStack) {
    }

    protected void onFragmentInvisible(boolean toBackStack) {
    }
}
