/*
 * Connects a UserRecommendItemVH to its item view. The constructor fills each annotated field by
 * resource id with a type check. It routes avatar and nickname clicks to onViewsClick, and clicks
 * on the recommend header and the recommend view to onRecommendClick. The lookups throw when an id
 * is missing or a view has the wrong type. The four clickable views are held so unbind can release
 * them with the target.
 */
package com.calsalor.yiyoushuo.business.detail.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.widget.ReadMoreTextView;

public class UserRecommendItemVH_ViewBinding implements Unbinder {
    private UserRecommendItemVH target;
    /**
     * The views that had click listeners attached, kept so unbind can clear them.
     */
    private View viewAvatar;
    private View viewNickname;
    private View viewRecommendHeader;
    private View viewToRecommend;

    public UserRecommendItemVH_ViewBinding(final UserRecommendItemVH target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_user_recommend_avatar, "field 'mIVAvatar' and method 'onViewsClick'");
        target.mIVAvatar = Utils.castView(view, R.id.iv_user_recommend_avatar, "field 'mIVAvatar'", ImageView.class);
        viewAvatar = view;
        // The debouncing listener drops a repeat click that arrives before the first one is
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewsClick(view);
            }
        });
        target.mIVGender = Utils.findRequiredViewAsType(source, R.id.iv_user_recommend_gender, "field 'mIVGender'", ImageView.class);
        target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.fl_content_user_recommend_item, "field 'mFrameLayout'", FrameLayout.class);
        target.mReadMoreTextView = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mReadMoreTextView'", ReadMoreTextView.class);
        view = Utils.findRequiredView(source, R.id.tv_user_recommend_nickname, "field 'mTVNickname' and method 'onViewsClick'");
        target.mTVNickname = Utils.castView(view, R.id.tv_user_recommend_nickname, "field 'mTVNickname'", TextView.class);
        viewNickname = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // The avatar and the nickname share one handler, which receives the tapped view.
                target.onViewsClick(view);
            }
        });
        target.mIvUserMedal = Utils.findRequiredViewAsType(source, R.id.iv_user_medal, "field 'mIvUserMedal'", ImageView.class);
        target.mTVOneLine = Utils.findRequiredViewAsType(source, R.id.tv_user_recommend_one_line_introduce, "field 'mTVOneLine'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_to_recommend_header, "field 'mTV2RecommendHeader' and method 'onRecommendClick'");
        target.mTV2RecommendHeader = Utils.castView(view, R.id.tv_to_recommend_header, "field 'mTV2RecommendHeader'", TextView.class);
        viewRecommendHeader = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onRecommendClick();
            }
        });
        target.mLyUserInfoContainer = Utils.findRequiredViewAsType(source, R.id.ly_user_recommend_user_info_container, "field 'mLyUserInfoContainer'", LinearLayout.class);
        // This view is not stored in a field of the target; it only gets the recommendation click
        // handler.
        view = Utils.findRequiredView(source, R.id.tv_to_recommend, "method 'onRecommendClick'");
        viewToRecommend = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onRecommendClick();
            }
        });
    }

    @Override
    public void unbind() {
        // Only this binding's references are cleared; the target's fields and the listeners on the
        // views stay in place.
        target = null;
        viewAvatar = null;
        viewNickname = null;
        viewRecommendHeader = null;
        viewToRecommend = null;
    }

}
