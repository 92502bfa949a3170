/*
 * Shows a weekly experience ranking list, with a header holding the signed-in user's own standing.
 * requestData fetches one response sized by pageSize and flags it empty when the payload or its
 * list is missing or empty. parseListData then fills the header from the user's own entry and
 * returns the list for the base class to render. getItemType gives the item at position 0 the
 * VHWeekRankFirst layout and every other item the VHUserExpRank row. Tapping an avatar or a name
 * in a row, or the header avatar, opens that user's home screen.
 */
package com.calsalor.yiyoushuo.ui.fragment.user;

import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.activity.UserHomeActivity;
import com.calsalor.yiyoushuo.app.utils.CommentTextHelper;
import com.calsalor.yiyoushuo.component.imageload.ImageLoader;
import com.calsalor.yiyoushuo.component.imageload.ImageRequest;
import com.calsalor.yiyoushuo.data.entity.user.MyExpEntry;
import com.calsalor.yiyoushuo.data.entity.user.UserExpRankEntry;
import com.calsalor.yiyoushuo.data.entity.user.WeeklyExpRankEntry;
import com.calsalor.yiyoushuo.data.remote.api2.UserAccountApiImpl;
import com.calsalor.yiyoushuo.data.remote.api2.UserApi;
import com.calsalor.yiyoushuo.data.remote.exception.NetException;
import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;
import com.calsalor.yiyoushuo.ui.adapter.ViewHolderFactory;
import com.calsalor.yiyoushuo.ui.fragment.base.RecycleViewFragment;
import com.calsalor.yiyoushuo.util.CollectionUtils;
import com.calsalor.yiyoushuo.util.ResourceUtils;
import com.calsalor.yiyoushuo.util.ScreenUtils;
import com.calsalor.yiyoushuo.widget.ColorUtils;

import java.util.List;

public class UserExpRankFragment extends RecycleViewFragment {
    /**
     * Created in onActivityCreated. parseListData writes into it through bindMyRank, so data must
     * not be parsed before the header exists.
     */
    private HeaderUserExpRank headerHolder;
    /**
     * Per-instance API client used only by requestData.
     */
    private UserApi expService = new UserAccountApiImpl();


    public static UserExpRankFragment newInstance() {
        Bundle bundle = new Bundle();
        // The flag is not read in this class.
        bundle.putBoolean("arg_load_on_start", true);
        UserExpRankFragment fragment = new UserExpRankFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after super.onActivityCreated, because initHeader needs both getAdapter() and the
        // activity field.
        initHeader();
    }


    private void initHeader() {
        // The header holder is built by hand rather than through createItemHolder. It is inflated
        // with no parent, bound once with view type 0, and then registered with the adapter as a
        // header view.
        headerHolder = new HeaderUserExpRank();
        View headerView = headerHolder.createView(LayoutInflater.from(activity), null);
        headerHolder.initViews(headerView, 0);
        getAdapter().addHeaderView(headerView);
    }

    @Override
    protected ViewHolderFactory createItemHolder(int viewType) {
        // viewType comes from getItemType: 0 picks VHWeekRankFirst, and any other value picks
        // VHUserExpRank.
        return viewType == 0 ? new VHWeekRankFirst() : new VHUserExpRank();
    }

    @Override
    protected ApiResponse requestData(boolean refresh, int pageNo, int pageSize) throws NetException {
        // refresh and pageNo are not passed on, so for a given pageSize every call sends the same
        // arguments.
        ApiResponse<WeeklyExpRankEntry> response =
                expService.getWeeklyExpRank(false, pageSize, null);
        WeeklyExpRankEntry result = response.getData();
        // A missing payload and an empty list both set the empty flag. The response is returned in
        // either case.
        if (result == null) {
            response.setEmptyResult(true);
        } else if (CollectionUtils.isEmpty(result.getList())) {
            response.setEmptyResult(true);
        }

        return response;
    }

    @Override
    protected List parseListData(Object data, boolean first) {
        // The cast assumes the payload came from requestData. The header is rebound on every
        // parse, not only the first, whenever the user's own rank is present, and the list is
        // returned as is even if it is null.
        WeeklyExpRankEntry result = (WeeklyExpRankEntry) data;
        if (result.getMyRankingData() != null) {
            bindMyRank(result.getMyRankingData());
        }
        return result.getList();
    }

    private void bindMyRank(MyExpEntry myRank) {
        // viewType and position are fixed at 0 because the header has a single slot outside the
        // list.
        headerHolder.bindData(0, myRank, 0);
    }

    @Override
    protected int getItemType(int position, Object data) {
        // Only position 0 gets type 0; for example, positions 0, 1 and 2 give types 0, 1 and 1.
        return position == 0 ? 0 : 1;
    }

    class VHUserExpRank implements View.OnClickListener, ViewHolderFactory {
        @BindView(R.id.tv_rank)
        TextView tvRank;
        @BindView(R.id.iv_avatar)
        ImageView ivAvatar;
        @BindView(R.id.tv_user_name)
        TextView tvUserName;
        @BindView(R.id.tv_user_level)
        TextView tvUserLevel;
        @BindView(R.id.tv_user_exp)
        TextView tvUserExp;
        @BindView(R.id.iv_sex)
        ImageView ivSex;

        /**
         * Set on every bind and read by openUserHome, so a click before the first bind would hit
         * null.
         */
        UserExpRankEntry entry;

        @Override
        public View createView(LayoutInflater inflater, ViewGroup container) {
            return inflater.inflate(R.layout.listitem_user_exp_rank, container, false);
        }

        @Override
        public void initViews(View itemView, int viewType) {
            // Binding must come before the listeners are set, because the fields stay null until
            // ButterKnife fills them.
            ButterKnife.bind(this, itemView);
            tvUserName.setOnClickListener(this);
            ivAvatar.setOnClickListener(this);
        }

        @Override
        public void bindViewData(int viewType, Object data, int position) {
            bindData(viewType, (UserExpRankEntry) data, position);
        }

        public void bindData(int viewType, UserExpRankEntry role, int position) {
            entry = role;
            ImageLoader.withFragment(UserExpRankFragment.this)
                    .load(ImageRequest.create(role.getAvatar())
                            .addAvatarBorder()
                            .setPlaceholderRes(R.drawable.ic_mine_avatar), ivAvatar);
            tvUserName.setText(role.getNickname());

            setLevelStyle(role.getLevel());
            tvUserExp.setText(String.valueOf(role.getWeekExp()));
            // Positions 2 and 3 blank the text and show a badge drawable instead. Any other
            // position, including 1, clears the drawable and shows the number, so a holder that
            // earlier showed a badge does not keep it.
            int rank = role.getPosition();
            if (rank == 2) {
                tvRank.setText("");
                ColorUtils.setDrawable(tvRank, R.drawable.ic_exp_rank_2);
            } else if (rank == 3) {
                tvRank.setText("");
                ColorUtils.setDrawable(tvRank, R.drawable.ic_exp_rank_3);
            } else {
                ColorUtils.clearDrawable(tvRank);
                tvRank.setText(String.valueOf(role.getPosition()));
            }
            // Gender 1 gets the male icon, and every other value gets the female icon.
            if (role.getGender() == 1) {
                ivSex.setImageResource(R.drawable.ic_label_gender_male);
            } else {
                ivSex.setImageResource(R.drawable.ic_label_gender_female);
            }
        }

        @Override
        public void onClick(View view) {
            int id = view.getId();
            // Only the avatar and the name are registered, and the ID check limits the jump to
            // those two views.
            if (id == R.id.iv_avatar || id == R.id.tv_user_name) {
                openUserHome(view);
            }
        }

        private void openUserHome(View view) {
            UserHomeActivity.launch(activity, entry.getId());
        }

        /**
         * Maps the level to a color, a background and a right padding in four bands. Level 1 or
         * lower and levels 2–5 get 8dp; levels 6–9 and level 10 and up get 5dp. For example, level
         * 6 takes the 6_10 style and level 10 the 11_20 style. The text then becomes, for example,
         * LV7.
         */
        private void setLevelStyle(int level) {
            if (level <= 1) {
                tvUserLevel.setTextColor(ContextCompat.getColor(activity, R.color.text_color_vip_1));
                tvUserLevel.setBackgroundResource(R.drawable.bg_vip_level_1);
                tvUserLevel.setPadding(0, 0, ScreenUtils.dp2px(8), 0);
            } else if (level < 6) {
                tvUserLevel.setTextColor(ContextCompat.getColor(activity, R.color.text_color_vip_2_5));
                tvUserLevel.setBackgroundResource(R.drawable.bg_vip_level_2_5);
                tvUserLevel.setPadding(0, 0, ScreenUtils.dp2px(8), 0);
            } else if (level < 10) {
                tvUserLevel.setTextColor(ContextCompat.getColor(activity, R.color.text_color_vip_6_10));
                tvUserLevel.setBackgroundResource(R.drawable.bg_vip_level_6_10);
                tvUserLevel.setPadding(0, 0, ScreenUtils.dp2px(5), 0);
            } else {
                tvUserLevel.setTextColor(ContextCompat.getColor(activity, R.color.text_color_vip_11_20));
                tvUserLevel.setBackgroundResource(R.drawable.bg_vip_level_11_20);
                tvUserLevel.setPadding(0, 0, ScreenUtils.dp2px(5), 0);
            }
            tvUserLevel.setText(String.format("LV%d", level));
        }
    }


    /**
     * Header holder for the signed-in user's avatar, weekly experience and position. It is bound
     * from parseListData, not by the adapter.
     */
    class HeaderUserExpRank implements View.OnClickListener, ViewHolderFactory {

        @BindView(R.id.iv_avatar)
        ImageView ivMyAvatar;
        @BindView(R.id.tv_total_exp)
        TextView tvTotalExp;
        @BindView(R.id.tv_my_exp_rank)
        TextView tvMyExpRank;

        /**
         * Copied from the last bound entry. It stays 0 until bindData runs, so a tap before data
         * loads launches with 0.
         */
        long userId;

        @Override
        public View createView(LayoutInflater inflater, ViewGroup container) {
            return inflater.inflate(R.layout.listitem_exp_rank_mine, container, false);
        }

        @Override
        public void initViews(View itemView, int viewType) {
            ButterKnife.bind(this, itemView);
            ivMyAvatar.setOnClickListener(this);
        }

        @Override
        public void bindViewData(int viewType, Object data, int position) {
            bindData(viewType, (MyExpEntry) data, position);
        }

        public void bindData(int viewType, MyExpEntry role, int position) {
            ImageLoader.withFragment(UserExpRankFragment.this)
                    .load(ImageRequest.create(role.getAvatar())
                            .addAvatarBorder()
                            .setPlaceholderRes(R.drawable.ic_mine_avatar), ivMyAvatar);
            tvTotalExp.setText(String.valueOf(role.getWeekExp()));
            // The position is inserted with %s, so it shows in its string form.
            tvMyExpRank.setText(String.format("排名: %s", role.getPosition()));
            userId = role.getId();
        }

        @Override
        public void onClick(View view) {
            // No ID check is needed, since only the avatar has this listener.
            UserHomeActivity.launch(activity, userId);
        }
    }

    /**
     * Layout for the item at position 0. It gets a 3dp colored avatar border and shows the weekly
     * experience with the number colored orange.
     */
    class VHWeekRankFirst implements View.OnClickListener, ViewHolderFactory {
        @BindView(R.id.iv_avatar)
        ImageView tvAvatar;
        @BindView(R.id.tv_user_name)
        TextView tvUserName;
        @BindView(R.id.tv_user_level)
        TextView tvUserLevel;
        @BindView(R.id.tv_week_exp)
        TextView tvWeekExp;

        /**
         * Set in bindData and read by openUserHome; it is null before the first bind.
         */
        UserExpRankEntry entry;
        boolean highlighted = false;

        @Override
        public View createView(LayoutInflater inflater, ViewGroup container) {
            return inflater.inflate(R.layout.listitem_week_rank_first, container, false);
        }

        @Override
        public void initViews(View itemView, int viewType) {
            ButterKnife.bind(this, itemView);
            tvUserName.setOnClickListener(this);
            tvAvatar.setOnClickListener(this);
        }

        @Override
        public void bindViewData(int viewType, Object data, int position) {
            bindData(viewType, (UserExpRankEntry) data, position);
        }

        public void bindData(int viewType, UserExpRankEntry role, int position) {
            entry = role;
            ImageLoader.withFragment(UserExpRankFragment.this)
                    .load(ImageRequest.create(role.getAvatar())
                            .addBorder(ScreenUtils.dp2px(3), ResourceUtils.getColor(R.color.fg_rank_circle))
                            .setPlaceholderRes(R.drawable.ic_mine_avatar), tvAvatar);
            tvUserName.setText(role.getNickname());
            // Shows "LV " plus the level, with a space, and applies none of the level styling that
            // VHUserExpRank uses.
            tvUserLevel.setText(String.format("LV %s", role.getLevel()));
            // colorSuffix receives the label, the number as text and the color; the number is the
            // part that is colored.
            tvWeekExp.setText(CommentTextHelper.colorSuffix("本周经验值: ",
                    String.valueOf(role.getWeekExp()),
                    ContextCompat.getColor(activity, R.color.text_orange_primary)));
        }

        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.iv_avatar || id == R.id.tv_user_name) {
                openUserHome(view);
            }
        }

        private void openUserHome(View view) {
            UserHomeActivity.launch(activity, entry.getId());
        }
    }
}
