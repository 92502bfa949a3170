/*
 * Builds DefaultLoadingView instances: one sized for use as a list item, and plain ones built from
 * a context or from a fragment's activity.
 */
package com.calsalor.yiyoushuo.widget.loading;

import android.content.Context;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import android.widget.AbsListView;

import com.calsalor.yiyoushuo.R;

public class LoadingViewFactory {

    public static LoadingView createListItemLoadingView(Context context) {
        int height = context.getResources().getDimensionPixelSize(R.dimen.loading_container_height);
        LoadingView loadingView = new DefaultLoadingView(context);
        // AbsListView.LayoutParams let the view be placed inside a list, taking the full width and
        // the fixed loading_container_height.
        loadingView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height));
        return loadingView;
    }

    public static LoadingView createLoadingView(Context context) {
        return new DefaultLoadingView(context);
    }

    public static LoadingView createLoadingView(Fragment fragment) {
        // getActivity returns null when the fragment is not attached, so call this only while it
        // is attached.
        FragmentActivity activity = fragment.getActivity();
        return new DefaultLoadingView(activity);
    }
}
