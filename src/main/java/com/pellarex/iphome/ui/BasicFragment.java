package com.pellarex.iphome.ui;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * Base of the app's fragments. Subclasses keep their inflated root in mRootView and return it
 * again from onCreateView, so the view is built once per fragment instance.
 */
public class BasicFragment extends Fragment {

    protected View mRootView;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // 复用的根视图再次返回前必须先从旧的父容器上摘下，否则会报 "already has a parent"
        if (mRootView != null) {
            ViewParent parent = mRootView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(mRootView);
            }
        }
    }
}
