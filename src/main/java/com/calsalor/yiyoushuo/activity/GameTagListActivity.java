/*
 * Lists the games for one tag and lets the user switch between hot and time sorting from a
 * drop-down popup opened by the menu button. createFragment, which runs inside super.onCreate,
 * reads the tag and creates the list fragment. The activity keeps the current sort type and pushes
 * it to that fragment. A new sort reloads the list, and choosing the sort already in use only
 * closes the popup.
 */
package com.calsalor.yiyoushuo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.core.content.ContextCompat;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.app.utils.DensityUtils;
import com.calsalor.yiyoushuo.data.entity.home.TagEntity;
import com.calsalor.yiyoushuo.ui.fragment.game.GameTagListFragment;
import com.calsalor.yiyoushuo.widget.view.TabButton;

public class GameTagListActivity extends BaseActivity
        implements View.OnClickListener {

    private static final int SORT_BY_TIME = 0;
    private static final int SORT_BY_HOT = 1;
    private TabButton menuButton;
    private TagEntity tagEntity;
    private PopupWindow sortPopup;
    private TextView hotSortView;
    private TextView timeSortView;
    private GameTagListFragment listFragment;
    /**
     * The list starts sorted by hot.
     */
    private int sortType = SORT_BY_HOT;

    public static void launch(Context context, TagEntity tagEntity, int pageType) {
        Intent intent = new Intent(context, GameTagListActivity.class);
        intent.putExtra("arg_tag_entity", tagEntity);
        intent.putExtra("arg_tag_type", pageType);
        context.startActivity(intent);
    }

    @Override
    public Fragment createFragment() {
        Bundle extras = getIntent().getExtras();
        // tagEntity is set here, during super.onCreate, which is why onCreate can use it right
        // after that call.
        tagEntity = (TagEntity) extras.getSerializable("arg_tag_entity");
        listFragment = GameTagListFragment.newInstance(extras);
        // The sort type is set before the fragment is attached, so the first load uses it.
        listFragment.setSortType(sortType);
        return listFragment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupToolbar(tagEntity.getTagName(), true);

        // btn_menu is expected in the default title bar layout that BaseActivity adds.
        menuButton = (TabButton) findViewById(R.id.btn_menu);
        menuButton.setIcon(ContextCompat.getDrawable(this, R.drawable.ic_sort_menu));
        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click opens the sort popup; the method is this class's own private one and
                // does not replace BaseActivity's toolbar setup.
                initToolbar();
            }
        });
    }

    private void onSortHotClicked(View view) {
        sortPopup.dismiss();
        // When hot is already selected, the popup closes without a reload.
        if (sortType != SORT_BY_HOT) {
            sortType = SORT_BY_HOT;
            listFragment.setSortType(sortType);
            listFragment.startLoading();
        }
    }

    private void onSortTimeClicked(View view) {
        sortPopup.dismiss();
        if (sortType != SORT_BY_TIME) {
            sortType = SORT_BY_TIME;
            listFragment.setSortType(sortType);
            listFragment.startLoading();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the two popup entries register this listener, so other ids are ignored.
        switch (v.getId()) {
            case R.id.tv_sort_by_hot:
                onSortHotClicked(v);
                break;
            case R.id.tv_sort_by_time:
                onSortTimeClicked(v);
                break;
        }
    }

    private void initToolbar() {
        // The popup is built once on first open, and later opens reuse it.
        if (sortPopup == null) {
            View popupView = View.inflate(this, R.layout.pop_win_my_tribe_sort, null);
            hotSortView = (TextView) popupView.findViewById(R.id.tv_sort_by_hot);
            timeSortView = (TextView) popupView.findViewById(R.id.tv_sort_by_time);
            hotSortView.setOnClickListener(this);
            timeSortView.setOnClickListener(this);

            // The width is 145dp converted to pixels, and the height wraps the content.
            int popWidth = DensityUtils.dp2px(this, 145.0F);
            sortPopup = new PopupWindow(popupView, popWidth, WindowManager.LayoutParams.WRAP_CONTENT);
            sortPopup.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.empty_drawable));
            // Focus, outside-touch and a background drawable together let a tap outside the popup
            // dismiss it.
            sortPopup.setFocusable(true);
            sortPopup.setOutsideTouchable(true);
        }

        // The entries' selected state is refreshed on each open so the current sort shows
        // highlighted.
        if (sortType == SORT_BY_HOT) {
            hotSortView.setSelected(true);
            timeSortView.setSelected(false);
        } else {
            hotSortView.setSelected(false);
            timeSortView.setSelected(true);
        }

        sortPopup.showAsDropDown(menuButton);
    }
}
