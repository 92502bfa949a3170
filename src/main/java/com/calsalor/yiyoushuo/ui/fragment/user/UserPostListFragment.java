/*
 * Reuses the tribe post list for one user's posts, adding an optional header with the post count,
 * a post-type flag that depends on that option, and a fixed tracking category. newInstance stores
 * the user ID, page style and header flag. readArguments reads the header flag after the parent
 * reads its own arguments. When withHeader is true and a context exists, each total-count update
 * rewrites one lazily built TextView and sets it again as the list header.
 */
package com.calsalor.yiyoushuo.ui.fragment.user;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calsalor.yiyoushuo.business.holders.interactwrapper.SynthesizePostInteractWrapper;
import com.calsalor.yiyoushuo.business.holders.post.SynthesizePostViewBinder;
import com.calsalor.yiyoushuo.ui.fragment.tribe.TribePostListFragment;
import com.calsalor.yiyoushuo.util.LayoutParamsUtils;
import com.calsalor.yiyoushuo.util.ScreenUtils;
import com.galrifen.commom.recyclerview.EasyRecyclerView;

/**
 * Arguments:
 *
 * @see com.calsalor.yiyoushuo.ui.fragment.tribe.TribePostListFragment
 */

public class UserPostListFragment extends TribePostListFragment {
    /**
     * False unless the arguments set it. It controls both the header and the post-type flag.
     */
    private boolean withHeader = false;

    public static UserPostListFragment newInstance(long userId, boolean withHeader,
                                                   int pageStyle) {
        Bundle bundle = new Bundle();
        bundle.putLong("arg_user_id", userId);
        bundle.putInt("arg_page_style", pageStyle);
        // Unlike the other user list fragments in this package, no arg_load_on_start flag is set
        // here.
        bundle.putBoolean("arg_user_post_list_with_header", withHeader);
        UserPostListFragment fragment = new UserPostListFragment();
        fragment.setArguments(bundle);
        return fragment;

    }

    @Override
    protected void readArguments() {
        // super goes first so the parent's arguments are read before the header flag.
        super.readArguments();
        Bundle bundle = getArguments();
        if (bundle != null) {
            withHeader = bundle.getBoolean("arg_user_post_list_with_header", false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Built once by refreshDelayed and then reused. headerParams is assigned in the same call, so
     * it is null until the first call.
     */
    private TextView headerView;
    private ViewGroup.LayoutParams headerParams;

    @Override
    protected void updateTotalCount(EasyRecyclerView recyclerView, long postCount) {
        // The context check is needed because building the TextView requires one. Without the
        // header flag, counts are ignored. For example, a postCount of 12 makes the label end in
        // (12).
        if (withHeader && getContext() != null) {
            refreshDelayed().setText("全部动态 (" + postCount + ")");
            // Java evaluates the arguments left to right, so refreshDelayed runs before
            // headerParams is read and the params are never null here. The header is set again on
            // every update.
            recyclerView.setHeaderView(refreshDelayed(), headerParams);
        }
    }

    /**
     * Creates the header on the first call: text sized 11sp in pixels, a light grey background,
     * 10dp left padding, vertical centering, and params of full width by 29dp. Every later call
     * returns the same view.
     */
    private TextView refreshDelayed() {
        if (headerView == null) {
            headerView = new TextView(getContext());
            headerView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.sp2px(11));
            headerView.setBackgroundColor(Color.parseColor("#f2f2f2"));
            headerView.setPadding(ScreenUtils.dp2px(10), 0, 0, 0);
            headerView.setTextColor(Color.parseColor("#999999"));
            headerView.setGravity(Gravity.CENTER_VERTICAL);
            headerParams = LayoutParamsUtils.createParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ScreenUtils.dp2px(29));
        }

        return headerView;
    }

    @Override
    protected SynthesizePostViewBinder createPostHolder() {
        // The minimal binder gets an interact wrapper built from this fragment's activity together
        // with the tracking category and flag below.
        return SynthesizePostViewBinder.createMinimal(imageLoader)
                .setInteractWrapper(new SynthesizePostInteractWrapper(
                        getActivity(),
                        getTrackCate(), getPostTypeFlag()));
    }

    @Override
    protected int getPostTypeFlag() {
        // withHeader true gives flag 23 and false gives 55. createPostHolder passes the flag to
        // the interact wrapper.
        return withHeader ? 23 : 55;
    }

    @Override
    protected SynthesizePostInteractWrapper.TrackCate getTrackCate() {
        // Fixed category, the same for every instance regardless of withHeader.
        return SynthesizePostInteractWrapper.TrackCate.GRZY;
    }
}
