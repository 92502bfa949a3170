/*
 * Renders the author row for a game comment and lets the reader report it. The mode passed at
 * construction is fixed: mode 0 shows the rating stars and sends report type 1, while any other
 * mode hides the rating and sends type 3. As in the other comment holders, initViews binds the
 * views, bindViewData stores the wrapped comment and its user, and click handlers act on the last
 * bound item. Unlike VHHtmlCommentUser, the more sheet offers only reporting, whoever wrote the
 * comment.
 */
package com.calsalor.yiyoushuo.ui.adapter;

import android.content.Context;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.activity.UserHomeActivity;
import com.calsalor.yiyoushuo.app.utils.CommentTextHelper;
import com.calsalor.yiyoushuo.app.utils.MedalUtils;
import com.calsalor.yiyoushuo.app.utils.StarRating;
import com.calsalor.yiyoushuo.component.imageload.ImageLoader;
import com.calsalor.yiyoushuo.component.imageload.ImageRequest;
import com.calsalor.yiyoushuo.data.api.service.ReportService;
import com.calsalor.yiyoushuo.data.entity.comment.CommentItemEntity;
import com.calsalor.yiyoushuo.data.entity.user.UserEntity;
import com.calsalor.yiyoushuo.util.ToastUtils;
import com.calsalor.yiyoushuo.widget.RatingLayout;
import com.calsalor.yiyoushuo.widget.popupwindow.ActionSheet;
import com.calsalor.yiyoushuo.widget.view.CompatTextView;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class VHHtmlGameCommentUser implements ViewHolderFactory {

    @BindView(R.id.iv_avatar) ImageView ivAvatar;
    @BindView(R.id.tv_name) TextView tvName;
    @BindView(R.id.tv_user_medal) CompatTextView tvUserMedal;
    @BindView(R.id.iv_gender) ImageView ivGender;
    @BindView(R.id.comment_user_grade_stars) RatingLayout mRatingLayout;

    private Context context;
    private ImageLoader imageLoader;

    private UserEntity user;
    private CommentItemEntity comment;

    private int mode; // 为 0 时显示评分

    @Override
    public void bindViewData(int position, Object data, int type) {
        // data must be an ItemDataWrapper holding a CommentItemEntity, or the casts throw
        // ClassCastException.
        bindData(position, (ItemDataWrapper)data, type);
    }

    public VHHtmlGameCommentUser(Fragment fragment, int mode) {
        context = fragment.getContext();
        imageLoader = ImageLoader.withFragment(fragment);
        this.mode = mode;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.item_html_game_comment_user, parent, false);
    }

    @Override
    public void initViews(View convertView, int type) {
        ButterKnife.bind(this, convertView);
        // Set once per created view, since mode cannot change after construction; bindData
        // likewise skips the stars when the layout is hidden.
        mRatingLayout.setVisibility(mode == 0 ? View.VISIBLE : View.GONE);
    }

    public void bindData(int position, ItemDataWrapper item, int type) {
        comment = (CommentItemEntity) item.getItemData();
        user = comment.getUser();

        imageLoader
                .load(ImageRequest.ImageBuilder
                        .create(user.getAvatar())
                        .circle()
                        .placeholder(R.drawable.ic_mine_avatar), ivAvatar);
        tvName.setText(user.getNickname());
        MedalUtils.setMedal(tvUserMedal, user.getMedalData());
        CommentTextHelper.setGenderIcon(ivGender, user.getGender());

        if (mode == 0) {
            // The comment score goes through StarRating.roundToHalfStar before it reaches the
            // layout.
            mRatingLayout.setUserStars(StarRating.roundToHalfStar(comment.getScore()));
        }
    }

    /**
     * Opens the home page of the last bound user, using the fragment context captured in the
     * constructor.
     */
    @OnClick void onUserClick(View view) {
        UserHomeActivity.launch(context, user.getId());
    }

    @OnClick void onMoreClick(final View view) {
        // One-entry sheet, so onReportSelected acts only on index 0.
        ActionSheet.show(view.getContext(), "", ActionSheet.buildItems(new String[]{"举报"}, comment),
                (index, name, item) -> onReportSelected(view, index, name, item));
    }

    private void onReportSelected(View view, int which, String name, Object item) {
        if (which == 0) {
            // The report type follows mode: 1 for mode 0, 3 otherwise. Results come back on the
            // Android main thread for the toasts.
            ReportService.getInstance().reportObject(mode == 0 ? 1 : 3, comment.getId())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> onReportSuccess(view, result), th -> onReportFailure(view, th));
        }
    }

    /**
     * Static; it uses only the clicked view's context.
     */
    private static void onReportSuccess(View view, Object result) throws Exception {
        ToastUtils.showShort(view.getContext(), "举报成功");
    }

    private static void onReportFailure(View view, Throwable th) throws Exception {
        ToastUtils.showShort(view.getContext(), "举报失败");
    }

}
