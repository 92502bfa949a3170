/*
 * Renders one comment author row (avatar, nickname, medal and gender icon) through the
 * ViewHolderFactory calls. createView inflates the row, initViews binds the views with
 * ButterKnife, and bindViewData stores the wrapped comment, its user and the parent id taken from
 * the wrapper's extra. Click handlers read those stored values, so they act on the item bound
 * last. Avatar and name taps open the author's home page. The more button offers deletion for the
 * current user's own comment and reporting otherwise, and a confirmed, successful deletion sends
 * COMMENT_DELETED on EventBus.
 */
package com.calsalor.yiyoushuo.ui.adapter;

import android.app.Dialog;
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
import com.calsalor.yiyoushuo.app.event.LongPairArgs;
import com.calsalor.yiyoushuo.app.prefs.UserManager;
import com.calsalor.yiyoushuo.app.stats.EventReporter;
import com.calsalor.yiyoushuo.app.utils.CommentTextHelper;
import com.calsalor.yiyoushuo.app.utils.MedalUtils;
import com.calsalor.yiyoushuo.component.imageload.ImageLoader;
import com.calsalor.yiyoushuo.component.imageload.ImageRequest;
import com.calsalor.yiyoushuo.data.api.service.ReportService;
import com.calsalor.yiyoushuo.data.entity.comment.CommentItemEntity;
import com.calsalor.yiyoushuo.data.entity.user.UserEntity;
import com.calsalor.yiyoushuo.framework.base.EventCodes;
import com.calsalor.yiyoushuo.framework.base.event.EventBus;
import com.calsalor.yiyoushuo.util.StringUtil;
import com.calsalor.yiyoushuo.util.ToastUtils;
import com.calsalor.yiyoushuo.widget.dialog.ConfirmDialog;
import com.calsalor.yiyoushuo.widget.popupwindow.ActionSheet;
import com.calsalor.yiyoushuo.widget.view.CompatTextView;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class VHHtmlCommentUser implements ViewHolderFactory {

    /**
     * Filled by VHHtmlCommentUser_ViewBinding when initViews runs; null before that and after
     * unbind.
     */
    @BindView(R.id.iv_avatar) ImageView ivAvatar;
    @BindView(R.id.comment_user_nickname) TextView tvName;
    @BindView(R.id.tv_user_medal) CompatTextView tvUserMedal;
    @BindView(R.id.iv_gender) ImageView ivGender;

    private Context context;
    private ImageLoader imageLoader;

    private UserEntity user;
    private CommentItemEntity comment;
    /**
     * Parent id parsed from the wrapper's extra in bindData; it is used only in the deletion
     * event.
     */
    private long parentId;

    @Override
    public void bindViewData(int position, Object data, int type) {
        // data must be an ItemDataWrapper, otherwise the cast throws ClassCastException.
        bindData(position, (ItemDataWrapper)data, type);
    }

    public VHHtmlCommentUser(Fragment fragment) {
        // Taken once here. Fragment.getContext returns null while the fragment is not attached,
        // and onUserClick later uses this value.
        context = fragment.getContext();
        imageLoader = ImageLoader.withFragment(fragment);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.item_html_comment_user, parent, false);
    }

    @Override
    public void initViews(View convertView, int type) {
        // Must run before bindData, which writes into the fields this call fills.
        ButterKnife.bind(this, convertView);
    }

    public void bindData(int position, ItemDataWrapper item, int type) {
        // The extra string is read as a long, with 0L passed to StringUtil.parseLong as the
        // default.
        parentId = StringUtil.parseLong(item.getExtra(), 0L);
        // The wrapped data must be a CommentItemEntity; its user is kept both for rendering and
        // for the click handlers.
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
    }

    @OnClick({R.id.iv_avatar, R.id.comment_user_nickname}) void onUserClick(View view) {
        UserHomeActivity.launch(context, user.getId());
    }

    @OnClick(R.id.btn_more) void onMoreClick(final View view) {
        // Each branch shows a one-entry sheet, so index 0 is the only choice its callback acts on.
        if (UserManager.getInstance().isCurrentUser(comment.getUser().getId())) {
            ActionSheet.show(view.getContext(), "", ActionSheet.buildItems(new String[]{"删除"}, comment),
                    (index, name, item) -> onDeleteSelected(view, index, name, item));
        } else {
            ActionSheet.show(view.getContext(), "", ActionSheet.buildItems(new String[]{"举报"}, comment),
                    (index, name, item) -> onReportSelected(view, index, name, item));
        }
    }

    private void onDeleteSelected(View view, int which, String name, Object item) {
        if (which == 0) {
            // Deletion starts only from the confirm dialog's positive button.
            new ConfirmDialog.Builder(view.getContext())
                    .setContent("是否删除该内容?")
                    .setNegativeText("取消")
                    .setPositiveText("删除")
                    .setPositiveClickListener(dialog -> onDeleteConfirm(view, dialog))
                    .build()
                    .show();
        }
    }

    private void onDeleteConfirm(View view, Dialog dialog) {
        deleteComment(view.getContext());
    }

    private void onReportSelected(View view, int which, String name, Object item) {
        if (which == 0) {
            // The stats event fires as soon as report is chosen, before the request result is
            // known. The object-type argument 3 is the same one VHHtmlGameCommentUser sends when
            // its mode is not 0.
            EventReporter.reportReportPostComment(comment.getId());
            ReportService.getInstance().reportObject(3, comment.getId())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> onReportSuccess(view, result), th -> onReportFailure(view, th));
        }
    }

    /**
     * Static and reads only the clicked view's context. observeOn(AndroidSchedulers.mainThread())
     * makes this and onReportFailure run on the Android main thread, where toasts can be shown.
     */
    private static void onReportSuccess(View view, Object result) throws Exception {
        ToastUtils.showShort(view.getContext(), "举报成功");
    }

    private static void onReportFailure(View view, Throwable th) throws Exception {
        ToastUtils.showShort(view.getContext(), "举报失败");
    }

    private void deleteComment(Context context) {
        // Uses the context of the view that opened the sheet; results are observed on the Android
        // main thread, as with the report request.
        ReportService.getInstance().deleteUgc(1, comment.getId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> onDeleteSuccess(context, result), th -> onDeleteFailure(context, th));
    }

    private void onDeleteSuccess(Context context, Object result) throws Exception {
        ToastUtils.showShort(context, "删除成功");
        // The outcome is reported as true here and as false in onDeleteFailure.
        EventReporter.reportDeletePostComment(comment.getId(), true);
        // Delivered later through EventBus.dispatch to handlers registered for COMMENT_DELETED and
        // to modules bound to it. parentId and the comment id are read from this holder's fields
        // when the response arrives.
        EventBus.getInstance().send(EventCodes.COMMENT_DELETED, new LongPairArgs(2, parentId, comment.getId()));
    }

    private void onDeleteFailure(Context context, Throwable th) throws Exception {
        // No event is sent on failure, so EventBus receivers see only successful deletions.
        ToastUtils.showShort(context, "删除失败");
        EventReporter.reportDeletePostComment(comment.getId(), false);
    }
}
