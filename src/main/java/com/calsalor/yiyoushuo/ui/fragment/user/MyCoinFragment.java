/*
 * Shows the user's coin balance, today's earnings and one row per daily task, plus a list of
 * configurable link rows. LoadingFragment drives the data path: loadData fetches the coin info
 * through UserApi, and onDataLoaded casts the response data to MyCoinEntry and renders it. The
 * link rows come from ActConfManager when the view is created, apart from the network load. Each
 * row opens its URL through RouterManager, and the coin-shop row reports an event first.
 */
package com.calsalor.yiyoushuo.ui.fragment.user;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.activity.router.RouterManager;
import com.calsalor.yiyoushuo.app.stats.EventReporter;
import com.calsalor.yiyoushuo.app.utils.CommentTextHelper;
import com.calsalor.yiyoushuo.component.actconf.ActConfManager;
import com.calsalor.yiyoushuo.component.actconf.CommonUlrConf;
import com.calsalor.yiyoushuo.component.imageload.ImageLoadCallback;
import com.calsalor.yiyoushuo.component.imageload.ImageLoader;
import com.calsalor.yiyoushuo.component.imageload.request.ImageBuilder;
import com.calsalor.yiyoushuo.component.imageload.request.UrlImageBuilder;
import com.calsalor.yiyoushuo.data.entity.user.MyCoinEntry;
import com.calsalor.yiyoushuo.data.entity.user.TodayTaskEntry;
import com.calsalor.yiyoushuo.data.remote.api2.UserAccountApiImpl;
import com.calsalor.yiyoushuo.data.remote.api2.UserApi;
import com.calsalor.yiyoushuo.data.remote.exception.NetException;
import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;
import com.calsalor.yiyoushuo.ui.fragment.base.LoadingFragment;
import com.calsalor.yiyoushuo.util.CollectionUtils;
import com.calsalor.yiyoushuo.util.LayoutParamsUtils;
import com.calsalor.yiyoushuo.util.ResourceUtils;
import com.calsalor.yiyoushuo.util.ScreenUtils;
import com.calsalor.yiyoushuo.widget.layout.UnderlineLinearLayout;
import com.calsalor.yiyoushuo.widget.view.CompatTextView;

import java.util.List;

public class MyCoinFragment extends LoadingFragment {


    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_total_coin)
    TextView tvTotalCoin;
    @BindView(R.id.tv_coin_desc)
    TextView tvCoinDesc;
    @BindView(R.id.tv_today_coin)
    TextView tvTodayCoin;
    @BindView(R.id.task_layout)
    LinearLayout taskLayout;

    @BindView(R.id.ll_setting)
    LinearLayout mLlSetting;

    /**
     * One API object per fragment, used by every loadData call.
     */
    private UserApi userApi = new UserAccountApiImpl();

    public static MyCoinFragment newInstance() {
        Bundle bundle = new Bundle();
        // Instances made here always carry arg_load_on_start set to true, while a fragment made
        // with the bare constructor has no arguments.
        bundle.putBoolean("arg_load_on_start", true);

        MyCoinFragment fragment = new MyCoinFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.frag_my_coin, container, false);
        // The fields must be bound here, because onViewCreated below fills mLlSetting.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Asks for the confs under the two keys; each conf's own key later decides the row's click
        // action and whether it gets a description.
        List<CommonUlrConf> ulrConfs = ActConfManager.getUrlConfs("MY_COIN_COINSHOP",
                "WECHAT_POPUP_SETTING");
        // With no confs the whole settings block is hidden.
        if (ulrConfs.isEmpty()) {
            mLlSetting.setVisibility(View.GONE);
        } else {
            mLlSetting.setVisibility(View.VISIBLE);
            for (CommonUlrConf conf : ulrConfs) {
                // Null confs and confs without a URL are skipped, since a row exists only to open
                // its URL; if every conf is skipped, the block stays visible with no rows.
                if (conf == null || TextUtils.isEmpty(conf.getUrl())) {
                    continue;
                }
                UnderlineLinearLayout settingItem = createSettingItem(
                        mLlSetting.getContext(),
                        conf.getKey(), conf.getTitle(), conf.getDesc(), conf.getIcon(), conf.getUrl());
                // Each row fills the width and is 40dp tall.
                mLlSetting.addView(settingItem, ViewGroup.LayoutParams.MATCH_PARENT,
                        ScreenUtils.dp2px(40));
            }
        }
    }

    /**
     * Builds one clickable row: an icon-and-title label, then, for the WeChat popup key only, a
     * right-aligned coin description and an arrow, with the click action chosen by key.
     */
    private UnderlineLinearLayout createSettingItem(Context context, final String key, String title, String desc,
                                                    String icon, final String url) {
        UnderlineLinearLayout llItem = new UnderlineLinearLayout(context);
        TypedValue outValue = new TypedValue();
        // Resolves the theme's selectableItemBackground to a resource id so the row shows the
        // standard touch feedback; resolveRefs true follows references to the final resource.
        getContext().getTheme().resolveAttribute(
                android.R.attr.selectableItemBackground,
                outValue,
                /*resolveRefs*/true);
        llItem.setBackgroundResource(outValue.resourceId);
        llItem.setGravity(Gravity.CENTER_VERTICAL);
        llItem.setOrientation(LinearLayout.HORIZONTAL);
        llItem.setPadding(
                ScreenUtils.dp2px(10), 0,
                ScreenUtils.dp2px(10), 0);
        llItem.setLinePadding(ScreenUtils.dp2px(10), ScreenUtils.dp2px(10));
        llItem.setStrokeColor(ResourceUtils.getColor(R.color.split_line));
        llItem.setStrokeWidth(1);
        llItem.setUnderlineAlign(0);

        // 添加图标
        final CompatTextView tvTitle = new CompatTextView(context);
        tvTitle.setCompoundDrawablePadding(ScreenUtils.dp2px(10));
        tvTitle.setText(title);
        tvTitle.setTextColor(ResourceUtils.getColor(R.color.new_text_black));
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtils.getDimensionPixelSize(R.dimen.font_48));
        // The icon loads asynchronously and becomes the title's left drawable at 20 by 22 dp only
        // when it arrives; a failed load leaves the title without an icon.
        ImageLoader.with(context).load(UrlImageBuilder.create(icon)
                .setListener(new ImageLoadCallback() {
                    @Override
                    public void onImageLoaded(String url, Drawable d) {
                        tvTitle.setDrawableLeft(d, ScreenUtils.dp2px(20), ScreenUtils.dp2px(22));
                    }

                    @Override
                    public void onImageLoadFailed(String url, Exception e) {

                    }
                }));
        llItem.addView(tvTitle, LinearLayout.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        
        // With zero width and a weight of 1, the description takes all the space between the title
        // and the arrow.
        if ("WECHAT_POPUP_SETTING".equals(key)) {
            LinearLayout.LayoutParams param = LayoutParamsUtils.createLinearParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
            param.rightMargin = ScreenUtils.dp2px(2);
            param.weight = 1;
            CompatTextView tvDesc = new CompatTextView(context);
            tvDesc.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            // An empty desc falls back to "+100", which is combined with " 说币" and the orange
            // primary color.
            tvDesc.setText(CommentTextHelper.colorPrefix(
                    TextUtils.isEmpty(desc) ? "+100" : desc, " 说币",
                    ContextCompat.getColor(activity, R.color.text_orange_primary)));
            llItem.addView(tvDesc, param);
    
            ImageView ivRight = new ImageView(context);
            ivRight.setImageResource(R.drawable.ic_item_right_arrow);
            llItem.addView(ivRight, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // The coin-shop key gets openCoinShop and every other key, including the WeChat one, gets
        // openSetting; both open the same url.
        if ("MY_COIN_COINSHOP".equals(key)) {
            llItem.setOnClickListener(v -> openCoinShop(context, url, v));
        } else {
            llItem.setOnClickListener(v -> openSetting(context, url, v));
        }
        return llItem;
    }
    
    /**
     * Differs from openSetting only in the event report made before the link opens.
     */
    private static void openCoinShop(Context context, String url, View v) {
        EventReporter.reportQmMall();
        RouterManager.openLink(context, url);
    }
    
    private static void openSetting(Context context, String url, View v) {
        RouterManager.openLink(context, url);
    }
    
    @Override
    protected ApiResponse loadData() throws NetException {
        return userApi.getMyCoins(false, null);
    }

    @Override
    protected void onDataLoaded(ApiResponse apiResponse) {
        // The response data must be a MyCoinEntry; any other type throws ClassCastException here.
        MyCoinEntry userEntry = (MyCoinEntry) apiResponse.getData();
        showCoinInfo(userEntry);
    }

    private void showCoinInfo(MyCoinEntry myCoin) {
        ImageLoader.withFragment(this).load(ImageBuilder.create(myCoin.getAvatar())
                .addAvatarBorder().setPlaceholderRes(R.drawable.ic_mine_avatar), ivAvatar);

        tvTodayCoin.setText(CommentTextHelper.colorSuffix(
                "今日获得说币",
                String.valueOf(myCoin.getTodayCoin()),
                ContextCompat.getColor(activity,R.color.text_orange_primary)));
        tvTotalCoin.setText(String.valueOf(myCoin.getTotalCoin()));

        TodayTaskEntry[] taskProgressArray = myCoin.getTodayTasks();
        // Old rows are cleared first, so a reload replaces the task list instead of appending to
        // it.
        taskLayout.removeAllViews();
        // An empty task array leaves the list empty after the clear.
        if (CollectionUtils.isNotEmpty(taskProgressArray)) {
            LayoutInflater inflater = LayoutInflater.from(activity);
            for (int i = 0; i != taskProgressArray.length; i++) {
                // Each task gets a new holder, and its row is added to taskLayout before
                // bindTaskEntry fills it with the task and its index i.
                VHTaskProgress vhTaskProgress = new VHTaskProgress(activity, 1);
                View itemView = vhTaskProgress.createView(inflater, taskLayout);
                taskLayout.addView(itemView);
                vhTaskProgress.bindTaskEntry(i, taskProgressArray[i], 0);
            }
        }
    }
}
