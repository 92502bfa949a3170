/*
 * Game-list screen configured entirely by launch extras, with an optional two-option filter in its
 * title bar. Each static starter writes a data_source code plus title, filter, sort, type and id
 * extras. createFragment reads the title and the filter flag, then hands the whole bundle to the
 * fragment, which also serves as the filter listener. Because createFragment runs inside the base
 * onCreate before inflateTitleBar, the filter flag is already set when the title bar decides
 * whether to show the filter button. Choosing an option in the popup notifies the fragment,
 * records the index and updates the button's label.
 */
package com.calsalor.yiyoushuo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.ui.fragment.base.GameDisplayFragment;
import com.calsalor.yiyoushuo.util.StringUtil;
import com.calsalor.yiyoushuo.widget.filter.FilterPopupWindow;

import java.lang.ref.WeakReference;

public class GameDisplayActivity extends BaseTitleBarActivity {

    private String title;
    private boolean showFilterType;
    /**
     * Filter labels; a selected position in this array is also the filter type passed to the
     * listener.
     */
    private String[] filterNames = new String[]{"下载", "预约"};
    private int selectedFilterIndex = 0;
    private FilterListener filterListener;
    /**
     * The popup is held weakly and rebuilt on the next click once it has been collected.
     */
    private WeakReference<FilterPopupWindow> filterPopupRef;

    public static void startWithId(Context context, String title, long id) {
        Intent intent = new Intent(context, GameDisplayActivity.class);
        intent.putExtra("data_source", 1);
        intent.putExtra("title", title);
        intent.putExtra("show_filter_type", false);
        intent.putExtra("default_filter_type", 0);
        intent.putExtra("show_sort_type", false);
        intent.putExtra("default_sort_type", -1);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    public static void start(Context context, String title) {
        Intent intent = new Intent(context, GameDisplayActivity.class);
        intent.putExtra("data_source", 2);
        intent.putExtra("title", title);
        intent.putExtra("show_filter_type", false);
        intent.putExtra("default_filter_type", 0);
        intent.putExtra("show_sort_type", false);
        intent.putExtra("default_sort_type", -1);
        context.startActivity(intent);
    }

    public static void startWithIdFilterless(Context context, String title, long id) {
        Intent intent = new Intent(context, GameDisplayActivity.class);
        intent.putExtra("data_source", 9);
        intent.putExtra("title", title);
        intent.putExtra("show_filter_type", false);
        intent.putExtra("default_filter_type", 0);
        intent.putExtra("show_sort_type", false);
        intent.putExtra("default_sort_type", -1);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    /**
     * No show_filter_type extra is written here, so the default of true in createFragment makes
     * the filter button visible for these launches.
     */
    public static void startTyped(Context context, String title, long typeId) {
        Intent intent = new Intent(context, GameDisplayActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("data_source", 4);
        intent.putExtra("default_filter_type", 1);
        intent.putExtra("default_sort_type", 0);
        intent.putExtra("type", 1);
        intent.putExtra("id", typeId);
        context.startActivity(intent);
    }

    public static void startSorted(Context context, String title, int gameType, long id, boolean showFilterType, int defaultFilterType) {
        Intent intent = new Intent(context, GameDisplayActivity.class);
        intent.putExtra("data_source", 5);
        intent.putExtra("title", title);
        intent.putExtra("show_filter_type", showFilterType);
        intent.putExtra("default_filter_type", defaultFilterType);
        intent.putExtra("id", id);
        intent.putExtra("show_sort_type", true);
        intent.putExtra("default_sort_type", 0);
        intent.putExtra("type", gameType);
        context.startActivity(intent);
    }

    public static void startWithType(Context context, String title, int type) {
        Intent intent = new Intent(context, GameDisplayActivity.class);
        intent.putExtra("data_source", 16);
        intent.putExtra("title", title);
        intent.putExtra("show_filter_type", false);
        intent.putExtra("show_sort_type", false);
        intent.putExtra("default_sort_type", -1);
        intent.putExtra("default_filter_type", 0);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    public Fragment createFragment() {
        Bundle bundle = getIntent().getExtras();
        if(bundle == null) {
            // Every starter writes extras, so a launch without them is rejected at once.
            throw new IllegalArgumentException("launch arguments error");
        }
        title = bundle.getString("title");
        showFilterType = bundle.getBoolean("show_filter_type", true);
        GameDisplayFragment fragment = GameDisplayFragment.newInstance(bundle);
        // The fragment also implements FilterListener, so filter changes go straight to the
        // fragment that shows the list.
        filterListener = fragment;
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An empty title skips initTitleBar, so the toolbar is not installed as the action bar and
        // the back button gets no click listener.
        if(StringUtil.isNotEmpty(title)) {
            initTitleBar(title);
        }
    }

    @Override
    protected View inflateTitleBar(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.layout_game_display_title, container, false);
        View rightBtn = view.findViewById(R.id.iv_toolbar_right);
        if(showFilterType) {
            rightBtn.setVisibility(View.VISIBLE);
            // rightBtn serves both as the popup anchor and as the view whose tv_filter label
            // applyFilter later updates.
            rightBtn.setOnClickListener((v) ->  onFilterButtonClick(rightBtn, v));
        }
        return view;
    }

    private void onFilterButtonClick(View anchor, View v) {
        // A new popup starts with the current selectedFilterIndex checked, so a rebuilt popup
        // still marks the last choice.
        if(filterPopupRef == null || filterPopupRef.get() == null) {
            filterPopupRef = new WeakReference<>(new FilterPopupWindow(anchor, filterNames)
                    .check(selectedFilterIndex)
                    .setOnSelectListener((index) -> {
                        applyFilter(anchor, index);
                    }));
        }

        filterPopupRef.get().show();
    }

    private void applyFilter(View v, int index) {
        // Example: index 1 sends name 预约 with filter type 1, stores 1 as the selection and sets
        // the label to 预约.
        filterListener.onFilterChanged(filterNames[index], index);
        selectedFilterIndex = index;
        TextView filterTextView = (TextView) v.findViewById(R.id.tv_filter);
        filterTextView.setText(filterNames[index]);
    }

    /**
     * Implemented by the hosted fragment to react when the user picks a filter.
     */
    public interface FilterListener {
        void onFilterChanged(String filterName, int filterType);
    }

}
