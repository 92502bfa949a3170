/*
 * Feeds the comment list of a PK detail screen. Each ItemDataWrapper carries a type that is also a
 * row layout id, and createViewHolder maps that id to one of twenty-two holder classes, split into
 * mirrored left and right sets. Avatar holders show a PKCommentItemEntity's author and time. Text
 * and picture holders show PElement or ImgElement pieces sized to the element's width. Reply
 * holders carry the praise count and the reply and praise actions. All holders share the adapter's
 * fragment, and the reply holders also share pkDetail, smallBang and remoteService; both reply
 * handlers read pkDetail.getTime() first, and a praise tap updates the comment locally before
 * sending the request.
 */
package com.calsalor.yiyoushuo.ui.fragment.tribe.adapter;

import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.activity.UserHomeActivity;
import com.calsalor.yiyoushuo.activity.WriteCommentActivity;
import com.calsalor.yiyoushuo.app.utils.ImageBrowser;
import com.calsalor.yiyoushuo.app.utils.ToastUtils;
import com.calsalor.yiyoushuo.app.utils.imageload.ImageLoader2;
import com.calsalor.yiyoushuo.app.utils.imageload.ImageLoader3;
import com.calsalor.yiyoushuo.data.entity.comment.PKCommentItemEntity;
import com.calsalor.yiyoushuo.data.entity.social.UserInfoEntity;
import com.calsalor.yiyoushuo.data.entity.tribe.PKDetailEntity;
import com.calsalor.yiyoushuo.data.remote.api.CommentApi;
import com.calsalor.yiyoushuo.data.remote.api.CommentApi2;
import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;
import com.calsalor.yiyoushuo.data.remote.request.async.ApiCallback;
import com.calsalor.yiyoushuo.ui.adapter.BaseItemAdapter;
import com.calsalor.yiyoushuo.ui.adapter.ItemDataWrapper;
import com.calsalor.yiyoushuo.ui.adapter.ItemViewHolder;
import com.calsalor.yiyoushuo.ui.helper.LoginGuard;
import com.calsalor.yiyoushuo.ui.helper.TextViewUtils;
import com.calsalor.yiyoushuo.ui.fragment.tribe.ChoosePKTeamFragment;
import com.calsalor.yiyoushuo.utils.html.ImgElement;
import com.calsalor.yiyoushuo.utils.html.PElement;
import com.calsalor.yiyoushuo.widget.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import xyz.hanks.library.SmallBang;

public class PkDetailCommentAdapter extends BaseItemAdapter<ItemDataWrapper> {

    /**
     * Host fragment. It supplies the context for toasts, activity starts and the image browser,
     * the child fragment manager for the team chooser, and the owner passed to image loaders,
     * LoginGuard and API callbacks.
     */
    private Fragment fragment;
    /**
     * The PK these comments belong to. Reply and praise handlers read it at click time rather than
     * at bind time, so an object swapped in through setPkDetail also applies to rows already on
     * screen.
     */
    private PKDetailEntity pkDetail;
    /**
     * Burst animation attached to the activity's window once per adapter. Both reply holders reuse
     * it when a praise tap turns a like on.
     */
    private SmallBang smallBang;

    /**
     * Each adapter instance creates its own CommentApi; in this adapter it is used only for praise
     * requests.
     */
    private CommentApi2 remoteService = new CommentApi();

    /**
     * getContext and getActivity return null for a detached fragment, and both are read here: the
     * context goes to the base adapter and the activity to SmallBang.attach2Window.
     */
    public PkDetailCommentAdapter(Fragment fragment, PKDetailEntity pkDetail, List<ItemDataWrapper> dataList) {
        super(fragment.getContext(), dataList);
        this.fragment = fragment;
        this.pkDetail = pkDetail;
        smallBang = SmallBang.attach2Window(fragment.getActivity());
    }

    /**
     * Replaces the PK without notifying the adapter. Bound rows keep their views, but later reply
     * and praise taps see the new object's time, support value and id.
     */
    public void setPkDetail(PKDetailEntity pkDetail) {
        this.pkDetail = pkDetail;
    }

    /**
     * The view type is the wrapper's own type value, and createViewHolder expects it to be one of
     * the row layout ids it switches on.
     */
    @Override
    public int getItemType(int position, ItemDataWrapper itemData) {
        return itemData.getType();
    }

    /**
     * Maps a layout id to its holder, and each holder inflates that same layout in createView. For
     * example, type R.layout.listitem_pk_comment_right_reply yields a RightReplyVH. A type that
     * matches no case leaves vh null, and null is what gets returned.
     */
    @Override
    public ItemViewHolder createViewHolder(int viewType) {
        ItemViewHolder vh = null;
        switch (viewType) {
            // The left-side cases come first; the block starting at right_avatar repeats them
            // holder for holder with right-side layouts.
            case R.layout.listitem_pk_comment_left_avatar:
                vh = new LeftAvatarVH();
                break;
            case R.layout.listitem_pk_comment_left_normal_text:
                vh = new LeftNormalTextVH();

                break;
            case R.layout.listitem_pk_comment_left_normal_pic:
                vh = new LeftNormalPicVH();
                break;
            case R.layout.listitem_pk_comment_left_middle_text:
                vh = new LeftMiddleTextVH();
                break;
            case R.layout.listitem_pk_comment_left_middle_pic:
                vh = new LeftMiddlePicVH();
                break;
            case R.layout.listitem_pk_comment_left_bottom_text:
                vh = new LeftBottomTextVH();
                break;
            case R.layout.listitem_pk_comment_left_bottom_pic:
                vh = new LeftBottomPicVH();
                break;
            case R.layout.listitem_pk_comment_left_bottom_reply:
                vh = new LeftReplyBottomTextVH();
                break;

            case R.layout.listitem_pk_comment_left_top_pic:
                vh = new LeftTopPicVH();
                break;
            case R.layout.listitem_pk_comment_left_top_text:
                vh = new LeftTopTextVH();
                break;


            case R.layout.listitem_pk_comment_left_reply:
                vh = new LeftReplyVH();
                break;
            case R.layout.listitem_pk_comment_right_avatar:
                vh = new RightAvatarVH();
                break;
            case R.layout.listitem_pk_comment_right_normal_text:
                vh = new RightNormalTextVH();

                break;
            case R.layout.listitem_pk_comment_right_normal_pic:
                vh = new RightNormalPicVH();
                break;
            case R.layout.listitem_pk_comment_right_middle_text:
                vh = new RightMiddleTextVH();
                break;
            case R.layout.listitem_pk_comment_right_middle_pic:
                vh = new RightMiddlePicVH();
                break;
            case R.layout.listitem_pk_comment_right_bottom_text:
                vh = new RightBottomTextVH();
                break;
            case R.layout.listitem_pk_comment_right_bottom_pic:
                vh = new RightBottomPicVH();
                break;
            case R.layout.listitem_pk_comment_right_bottom_reply:
                vh = new RightReplyBottomTextVH();
                break;

            case R.layout.listitem_pk_comment_right_top_pic:
                vh = new RightTopPicVH();
                break;
            case R.layout.listitem_pk_comment_right_top_text:
                vh = new RightTopTextVH();
                break;
            case R.layout.listitem_pk_comment_right_reply:
                vh = new RightReplyVH();
                break;
        }
        return vh;

    }

    /**
     * Header row of a comment: the author's avatar, nickname and time. A tap on the avatar opens
     * that user's home screen.
     */
    class LeftAvatarVH implements ItemViewHolder<ItemDataWrapper> {

        private ImageLoader2 imageLoader;

        /**
         * Comment from the latest bind. onClickAvatar reads the user from it, so a tap uses
         * whatever data the recycled view was last bound to.
         */
        PKCommentItemEntity comment;

        @BindView(R.id.iv_avatar)
        CircleImageView mIvAvatar;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_time)
        TextView mTvTime;

        @Override
        public void initView(View view, int viewType) {
            ButterKnife.bind(this, view);
            imageLoader = ImageLoader3.with(fragment);
        }

        @Override
        public void bindData(int position, ItemDataWrapper itemData, int viewType) {
            // A wrapper of this type must hold a PKCommentItemEntity; any other payload fails this
            // cast with ClassCastException.
            comment = (PKCommentItemEntity) itemData.getItemData();
            UserInfoEntity userInfo = comment.getUser();
            imageLoader.displayAvatar(userInfo.getAvatar(), mIvAvatar, false);
            mTvName.setText(userInfo.getNickname());
            mTvTime.setText(comment.getTime());
        }

        @Override
        public View createView(LayoutInflater inflater, ViewGroup parent) {
            View view = inflater.inflate(R.layout.listitem_pk_comment_left_avatar, parent, false);
            return view;
        }

        /**
         * Opens the home screen of the comment's author. comment stays null until bindData has run
         * at least once.
         */
        @OnClick(R.id.iv_avatar)
        void onClickAvatar(View view) {
            UserHomeActivity.start(fragment.getContext(), comment.getUser().getId());
        }
    }

    /**
     * Paragraph piece of a comment, shown in a text view whose width is set from the PElement on
     * every bind.
     */
    class LeftNormalTextVH implements ItemViewHolder<ItemDataWrapper> {

        @BindView(R.id.tv_content)
        TextView mTvContent;

        @Override
        public void initView(View view, int viewType) {
            ButterKnife.bind(this, view);
        }

        @Override
        public void bindData(int position, ItemDataWrapper itemData, int viewType) {
            PElement pElement = (PElement) itemData.getItemData();
            mTvContent.setText(pElement.getText());
            // Width is the element's content width plus the horizontal padding, for example 300 +
            // 12 + 12 = 324 px. The existing layout params object is edited in place, so the
            // requestLayout call is what makes the new width take effect.
            mTvContent.getLayoutParams().width = pElement.getWidth() + mTvContent.getPaddingLeft() +
                    mTvContent.getPaddingRight();
            mTvContent.requestLayout();

        }

        @Override
        public View createView(LayoutInflater inflater, ViewGroup parent) {
            return inflater.inflate(R.layout.listitem_pk_comment_left_normal_text, parent, false);
        }
    }

    /**
     * Image piece of a comment. It sizes the image view from the ImgElement's width and opens a
     * one-image browser on tap.
     */
    class LeftNormalPicVH implements ItemViewHolder<ItemDataWrapper> {

        private ImageLoader2 imageLoader;
        @BindView(R.id.iv_screen)
        ImageView mIvScreen;

        /**
         * Element from the latest bind; onClickBrowse takes its URL from here.
         */
        ImgElement image;

        @Override
        public void initView(View view, int viewType) {
            ButterKnife.bind(this, view);
            imageLoader = ImageLoader3.with(fragment);
        }

        @Override
        public void bindData(int position, ItemDataWrapper itemData, int viewType) {
            image = (ImgElement) itemData.getItemData();
            int width = image.getWidth();
            width += mIvScreen.getPaddingLeft() + mIvScreen.getPaddingRight();
            // Height comes from the image width alone, at a fixed 0.425 ratio, truncated to int;
            // the element's height is never read. Width 400 gives 170, and with 8 px top and
            // bottom padding the view becomes 416 by 186 if the side padding is also 8 each.
            int height = (int) (image.getWidth() * 0.425);
            height += mIvScreen.getPaddingTop() + mIvScreen.getPaddingBottom();
            // Both sizes are written into the current layout params and applied with requestLayout
            // before the image load starts, so the picture lands in a view that already has its
            // final size.
            ViewGroup.LayoutParams lp = mIvScreen.getLayoutParams();
            lp.width = width;
            lp.height = height;
            mIvScreen.requestLayout();
            imageLoader.displayImage(image.getImgUrl(), mIvScreen);
        }

        /**
         * Builds a list holding only this image's URL, so the browser opens at index 0 with just
         * this picture.
         */
        @OnClick(R.id.iv_screen)
        void onClickBrowse(View view) {
            ArrayList<String> images = new ArrayList<>();
            images.add(image.getImgUrl());
            ImageBrowser.browse(fragment.getContext(), images, 0);
        }

        @Override
        public View createView(LayoutInflater inflater, ViewGroup parent) {
            return inflater.inflate(R.layout.listitem_pk_comment_left_normal_pic, parent, false);
        }
    }

    /**
     * Sizes, loads and browses exactly as LeftNormalPicVH does, but inflates the top-position
     * picture layout.
     */
    class LeftTopPicVH implements ItemViewHolder<ItemDataWrapper> {

        private ImageLoader2 imageLoader;
        @BindView(R.id.iv_screen)
        ImageView mIvScreen;

        ImgElement image;

        @Override
        public void initView(View view, int viewType) {
            ButterKnife.bind(this, view);
            imageLoader = ImageLoader3.with(fragment);
        }

        @Override
        public void bindData(int position, ItemDataWrapper itemData, int viewType) {
            image = (ImgElement) itemData.getItemData();
            int width = image.getWidth();
            width += mIvScreen.getPaddingLeft() + mIvScreen.getPaddingRight();
            // Same truncating ratio as the other picture holders: width 500 gives (int) 212.5 =
            // 212 before padding.
            int height = (int) (image.getWidth() * 0.425);
            height += mIvScreen.getPaddingTop() + mIvScreen.getPaddingBottom();
            ViewGroup.LayoutParams lp = mIvScreen.getLayoutParams();
            lp.width = width;
            lp.height = height;
            mIvScreen.requestLayout();
            imageLoader.displayImage(image.getImgUrl(), mIvScreen);
        }

        @OnClick(R.id.iv_screen)
        void onClickBrowse(View view) {
            ArrayList<String> images = new ArrayList<>();
            images.add(image.getImgUrl());
            ImageBrowser.browse(fragment.getContext(), images, 0);
        }

        @Override
        public View createView(LayoutInflater inflater, ViewGroup parent) {
            return inflater.inflate(R.layout.listitem_pk_comment_left_top_pic, parent, false);
        }
    }

    /**
     * Binds text like LeftNormalTextVH does, over the middle-position text layout.
     */
    class LeftMiddleTextVH implements ItemViewHolder<ItemDataWrapper> {

        @BindView(R.id.tv_content)
        TextView mTvContent;

        @Override
        public void initView(View view, int viewType) {
            ButterKnife.bind(this, view);
        }

        @Override
        public void bindData(int position, ItemDataWrapper itemData, int viewType) {
            PElement pElement = (PElement) itemData.getItemData();
            mTvContent.setText(pElement.getText());
            // Padding is read from the view at bind time, so padding changes in the layout feed
            // straight into this width.
            mTvContent.getLayoutParams().width = pElement.getWidth() + mTvContent.getPaddingLeft() +
                    mTvContent.getPaddingRight();
            mTvContent.requestLayout();

        }

        @Override
        public View createView(LayoutInflater inflater, ViewGroup parent) {
            return inflater.inflate(R.layout.listitem_pk_comment_left_middle_text, parent, false);
        }
    }

    /**
     * Middle-position picture holder with the same sizing, loading and tap-to-browse behaviour as
     * the other left picture holders.
     */
    class LeftMiddlePicVH implements ItemViewHolder<ItemDataWrapper> {

        private ImageLoader2 imageLoader;
        @BindView(R.id.iv_screen)
        ImageView mIvScreen;

        ImgElement image;

        @Override
        public void initView(View view, int viewType) {
            ButterKnife.bind(this, view);
            imageLoader = ImageLoader3.with(fragment);
        }

        @Override
        public void bindData(int position, ItemDataWrapper itemData, int viewType) {
            image = (ImgElement) itemData.getItemData();
            int width = image.getWidth();
            width += mIvScreen.getPaddingLeft() + mIvScreen.getPaddingRight();
            // Derives the height from the width as in LeftNormalPicVH; an element width of 0 gives
            // a view that is only as large as its padding.
            int height = (int) (image.getWidth() * 0.425);
            height += mIvScreen.getPaddingTop() + mIvScreen.getPaddingBottom();
            ViewGroup.LayoutParams lp = mIvScreen.getLayoutParams();
            lp.width = width;
            lp.height = height;
            mIvScreen.requestLayout();
            imageLoader.displayImage(image.getImgUrl(), mIvScreen);
        }

        @OnClick(R.id.iv_screen)
        void onClickBrowse(View view) {
            ArrayList<String> images = new ArrayList<>();
            images.add(image.getImgUrl());
            ImageBrowser.browse(fragment.getContext(), images, 0);
        }

        @Override
        public View createView(LayoutInflater inflater, ViewGroup parent) {
            return inflater.inflate(R.layout.listitem_pk_comment_left_middle_pic, parent, false);
        }
    }

    /**
     * Bottom-position text holder; it sets text and width the same way as the other left text
     * holders.
     */
    class LeftBottomTextVH implements ItemViewHolder<ItemDataWrapper> {

        @BindView(R.id.tv_content)
        TextView mTvContent;

        @Override
        public void initView(View view, int viewType) {
            ButterKnife.bind(this, view);
        }

        @Override
        public void bindData(int position, ItemDataWrapper itemData, int viewType) {
            PElement pElement = (PElement) itemData.getItemData();
            mTvContent.setText(pElement.getText());
            mTvContent.getLayoutParams().width = pElement.getWidth() + mTvContent.getPaddingLeft() +
                    mTvContent.getPaddingRight();
            mTvContent.requestLayout();

        }

        @Override
        public View createView(LayoutInflater inflater, ViewGroup parent) {
            return inflater.inflate(R.layout.listitem_pk_comment_left_bottom_text, parent, false);
        }
    }

    /**
     * Bottom-position picture holder; its binding and tap handling match LeftNormalPicVH.
     */
    class LeftBottomPicVH implements ItemViewHolder<ItemDataWrapper> {

        private ImageLoader2 imageLoader;
        @BindView(R.id.iv_screen)
        ImageView mIvScreen;

        ImgElement image;

        @Override
        public void initView(View view, int viewType) {
            ButterKnife.bind(this, view);
            imageLoader = ImageLoader3.with(fragment);
        }

        @Override
        public void bindData(int position, ItemDataWrapper itemData, int viewType) {
            image = (ImgElement) itemData.getItemData();
            int width = image.getWidth();
            width += mIvScreen.getPaddingLeft() + mIvScreen.getPaddingRight();
            int height = (int) (image.getWidth() * 0.425);
            height += mIvScreen.getPaddingTop() + mIvScreen.getPaddingBottom();
            ViewGroup.LayoutParams lp = mIvScreen.getLayoutParams();
            lp.width = width;
            lp.height = height;
            mIvScreen.requestLayout();
            imageLoader.displayImage(image.getImgUrl(), mIvScreen);
        }

        @OnClick(R.id.iv_screen)
        void onClickBrowse(View view) {
            ArrayList<String> images = new ArrayList<>();
            images.add(image.getImgUrl());
            ImageBrowser.browse(fragment.getContext(), images, 0);
        }

        @Override
        public View createView(LayoutInflater inflater, ViewGroup parent) {
            return inflater.inflate(R.layout.listitem_pk_comment_left_bottom_pic, parent, false);
        }
    }

    /**
     * Text piece that sits with a FrameLayout container in the bottom reply layout; the text view
     * and the container get the same width.
     */
    class LeftReplyBottomTextVH implements ItemViewHolder<ItemDataWrapper> {

        @BindView(R.id.tv_content)
        TextView mTvContent;
        @BindView(R.id.fr_container)
        FrameLayout mFrContainer;

        @Override
        public void initView(View view, int viewType) {
            ButterKnife.bind(this, view);
        }

        @Override
        public void bindData(int position, ItemDataWrapper itemData, int viewType) {
            PElement pElement = (PElement) itemData.getItemData();
            mTvContent.setText(pElement.getText());
            mTvContent.getLayoutParams().width = pElement.getWidth() + mTvContent.getPaddingLeft() +
                    mTvContent.getPaddingRight();
            // Copies the text view's computed width, padding included, to the container, so for a
            // 300 px element with 12 px side padding both views are 324 px wide.
            mFrContainer.getLayoutParams().width = mTvContent.getLayoutParams().width;
            // Both views changed size, so both of them request layout.
            mTvContent.requestLayout();
            mFrContainer.requestLayout();

        }

        @Override
        public View createView(LayoutInflater inflater, ViewGroup parent) {
            return inflater.inflate(R.layout.listitem_pk_comment_left_bottom_reply, parent, false);
        }
    }

    /**
     * Top-position text holder; it binds text and width like the other left text holders.
     */
    class LeftTopTextVH implements ItemViewHolder<ItemDataWrapper> {

        @BindView(R.id.tv_content)
        TextView mTvContent;

        @Override
        public void initView(View view, int viewType) {
            ButterKnife.bind(this, view);
        }

        @Override
        public void bindData(int position, ItemDataWrapper itemData, int viewType) {
            PElement pElement = (PElement) itemData.getItemData();
            mTvContent.setText(pElement.getText());
            mTvContent.getLayoutParams().width = pElement.getWidth() + mTvContent.getPaddingLeft() +
                    mTvContent.getPaddingRight();
            mTvContent.requestLayout();

        }

        @Override
        public View createView(LayoutInflater inflater, ViewGroup parent) {
            return inflater.inflate(R.layout.listitem_pk_comment_left_top_text, parent, false);
        }
    }

    /**
     * Action row under a comment. It shows the like count and liked state and handles reply and
     * praise taps.
     */
    class LeftReplyVH implements ItemViewHolder<ItemDataWrapper> {

        @BindView(R.id.tv_praise)
        TextView mTvPraise;
        @BindView(R.id.tv_reply)
        TextView mTvReply;

        /**
         * Comment from the latest bind. Both click handlers read it, and the praise handler also
         * changes it.
         */
        private PKCommentItemEntity comment;


        @Override
        public void initView(View view, int viewType) {
            ButterKnife.bind(this, view);

        }

        @Override
        public void bindData(int position, ItemDataWrapper itemData, int viewType) {

            comment = (PKCommentItemEntity) itemData.getItemData();
            // Shows the stored count and liked state. A praise tap writes its result into this
            // same entity, so a later rebind shows the updated values.
            TextViewUtils.setLikeState(mTvPraise, comment.getLikeCount(), comment.isLike());
        }

        @Override
        public View createView(LayoutInflater inflater, ViewGroup parent) {
            return inflater.inflate(R.layout.listitem_pk_comment_left_reply, parent, false);
        }

        /**
         * Shows a toast and stops once pkDetail.getTime() is zero or below; otherwise the reply
         * action is handed to LoginGuard.with(fragment).execute.
         */
        @OnClick(R.id.tv_reply)
        void onClickReply(View view) {
            if (pkDetail.getTime() <= 0) {
                ToastUtils.show(fragment.getContext(), "PK辩论已结束(＞﹏＜)！！");
            } else {
                LoginGuard.with(fragment).execute(new Runnable() {
                    @Override
                    public void run() {
                        if (pkDetail != null) {
                            // A support value of 0 shows the team chooser for this PK instead of
                            // the comment editor. Any other value opens WriteCommentActivity to
                            // reply to this comment.
                            if (pkDetail.getSupport() == 0) {
                                //没参与过的话
                                ChoosePKTeamFragment.
                                        newInstance(pkDetail.getId()).
                                        show(fragment.getChildFragmentManager(), "PKDetail");

                            } else {
                                // Passes the PK id, the comment id and the value 3, the same value
                                // the praise request sends.
                                WriteCommentActivity.start(fragment.getContext(), pkDetail.getId(),
                                        comment.getId(), 3);
                            }
                        }
                    }
                });
            }
        }

        /**
         * ButterKnife's binding passes in the clicked praise view, so this parameter and the
         * mTvPraise field name the same TextView.
         */
        @OnClick(R.id.tv_praise)
        void onClickPraise(final View mTvPraise) {
            // The same time check as onClickReply: at zero or below only a toast is shown and
            // nothing changes.
            if (pkDetail.getTime() <= 0) {
                ToastUtils.show(fragment.getContext(), "PK辩论已结束(＞﹏＜)！！");
            } else {
                LoginGuard.with(fragment).execute(new Runnable() {
                    @Override
                    public void run() {
                        // Selection flips from the view's own current state, while the like flag
                        // below flips from the comment; the two toggles happen separately.
                        boolean isSel = mTvPraise.isSelected();
                        LeftReplyVH.this.mTvPraise.setSelected(!isSel);
                        TextView v = (TextView) mTvPraise;
                        // The toggle is local and happens before any network call. A comment with
                        // 5 likes and not liked becomes liked with 6, and a second tap takes it
                        // back to not liked with 5.
                        comment.setLike(!comment.isLike());
                        if (comment.isLike()) {
                            comment.setLikeCount(comment.getLikeCount() + 1);
                        } else {
                            comment.setLikeCount(comment.getLikeCount() - 1);
                        }
                        if (comment.isLike()) {
                            TextViewUtils.setLikeState(v, comment.getLikeCount(), true);
                            // The burst plays only when the tap turns the like on.
                            smallBang.bang(mTvPraise);
                        } else {
                            TextViewUtils.setLikeState(v, comment.getLikeCount(), false);
                        }
                        // Sent after the local update. The overriding onResponse is empty, so
                        // nothing from the reply changes the row here.
                        remoteService.praise(true, comment.getId(), 3, new ApiCallback(fragment) {
                            @Override
                            public void onResponse(ApiResponse response) {

                            }
                        });
                    }
                });

            }

        }
    }

    /**
     * Mirror of LeftAvatarVH over the right-side avatar layout: avatar, nickname and time, with a
     * tap opening the author's home screen.
     */
    class RightAvatarVH implements ItemViewHolder<ItemDataWrapper> {

        private ImageLoader2 imageLoader;

        /**
         * Comment from the latest bind, read when the avatar is tapped.
         */
        PKCommentItemEntity comment;

        @BindView(R.id.iv_avatar)
        CircleImageView mIvAvatar;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_time)
        TextView mTvTime;

        @Override
        public void initView(View view, int viewType) {
            ButterKnife.bind(this, view);
            imageLoader = ImageLoader3.with(fragment);
        }

        @Override
        public void bindData(int position, ItemDataWrapper itemData, int viewType) {
            // Requires a PKCommentItemEntity payload, like the left header; other payloads fail
            // the cast.
            comment = (PKCommentItemEntity) itemData.getItemData();
            UserInfoEntity userInfo = comment.getUser();
            imageLoader.displayAvatar(userInfo.getAvatar(), mIvAvatar, false);
            mTvName.setText(userInfo.getNickname());
            mTvTime.setText(comment.getTime());
        }

        @Override
        public View createView(LayoutInflater inflater, ViewGroup parent) {
            return inflater.inflate(R.layout.listitem_pk_comment_right_avatar, parent, false);
        }

        /**
         * Uses the author id of the comment bound most recently; before the first bind comment is
         * still null.
         */
        @OnClick(R.id.iv_avatar)
        void onClickAvatar(View view) {
            UserHomeActivity.start(fragment.getContext(), comment.getUser().getId());
        }
    }


    /**
     * Right-side normal text piece; it sets text and a width of element width plus horizontal
     * padding.
     */
    class RightNormalTextVH implements ItemViewHolder<ItemDataWrapper> {

        @BindView(R.id.tv_content)
        TextView mTvContent;

        @Override
        public void initView(View view, int viewType) {
            ButterKnife.bind(this, view);
        }

        @Override
        public void bindData(int position, ItemDataWrapper itemData, int viewType) {
            PElement pElement = (PElement) itemData.getItemData();
            mTvContent.setText(pElement.getText());
            // For example, element width 250 with 10 px padding on each side gives 270 px.
            mTvContent.getLayoutParams().width = pElement.getWidth() + mTvContent.getPaddingLeft() +
                    mTvContent.getPaddingRight();
            mTvContent.requestLayout();

        }

        @Override
        public View createView(LayoutInflater inflater, ViewGroup parent) {
            return inflater.inflate(R.layout.listitem_pk_comment_right_normal_text, parent, false);
        }
    }

    /**
     * Right-side normal picture piece, sized from the ImgElement width and opening a one-image
     * browser on tap.
     */
    class RightNormalPicVH implements ItemViewHolder<ItemDataWrapper> {

        private ImageLoader2 imageLoader;
        @BindView(R.id.iv_screen)
        ImageView mIvScreen;
        /**
         * Element from the latest bind, read by onClickBrowse.
         */
        ImgElement image;

        @Override
        public void initView(View view, int viewType) {
            ButterKnife.bind(this, view);
            imageLoader = ImageLoader3.with(fragment);
        }

        @Override
        public void bindData(int position, ItemDataWrapper itemData, int viewType) {
            image = (ImgElement) itemData.getItemData();
            int width = image.getWidth();
            width += mIvScreen.getPaddingLeft() + mIvScreen.getPaddingRight();
            // Height is 0.425 of the image width, truncated, plus vertical padding: width 200
            // gives 85 before padding.
            int height = (int) (image.getWidth() * 0.425);
            height += mIvScreen.getPaddingTop() + mIvScreen.getPaddingBottom();
            ViewGroup.LayoutParams lp = mIvScreen.getLayoutParams();
            lp.width = width;
            lp.height = height;
            mIvScreen.requestLayout();

            imageLoader.displayImage(image.getImgUrl(), mIvScreen);
        }

        @Override
        public View createView(LayoutInflater inflater, ViewGroup parent) {
            return inflater.inflate(R.layout.listitem_pk_comment_right_normal_pic, parent, false);
        }

        /**
         * Wraps the single URL in a list and opens the browser at index 0.
         */
        @OnClick(R.id.iv_screen)
        void onClickBrowse(View view) {
            ArrayList<String> images = new ArrayList<>();
            images.add(image.getImgUrl());
            ImageBrowser.browse(fragment.getContext(), images, 0);
        }


    }

    /**
     * Right-side top picture; it binds and browses like RightNormalPicVH.
     */
    class RightTopPicVH implements ItemViewHolder<ItemDataWrapper> {

        private ImageLoader2 imageLoader;
        @BindView(R.id.iv_screen)
        ImageView mIvScreen;

        ImgElement image;

        @Override
        public void initView(View view, int viewType) {
            ButterKnife.bind(this, view);
            imageLoader = ImageLoader3.with(fragment);
        }

        @Override
        public void bindData(int position, ItemDataWrapper itemData, int viewType) {
            image = (ImgElement) itemData.getItemData();
            int width = image.getWidth();
            width += mIvScreen.getPaddingLeft() + mIvScreen.getPaddingRight();
            // Same derivation as the other picture holders, so all of them share one
            // height-to-width ratio.
            int height = (int) (image.getWidth() * 0.425);
            height += mIvScreen.getPaddingTop() + mIvScreen.getPaddingBottom();
            ViewGroup.LayoutParams lp = mIvScreen.getLayoutParams();
            lp.width = width;
            lp.height = height;
            mIvScreen.requestLayout();

            imageLoader.displayImage(image.getImgUrl(), mIvScreen);
        }

        @Override
        public View createView(LayoutInflater inflater, ViewGroup parent) {
            return inflater.inflate(R.layout.listitem_pk_comment_right_top_pic, parent, false);
        }

        @OnClick(R.id.iv_screen)
        void onClickBrowse(View view) {
            ArrayList<String> images = new ArrayList<>();
            images.add(image.getImgUrl());
            ImageBrowser.browse(fragment.getContext(), images, 0);
        }

    }

    /**
     * Right-side top text piece, with width taken from the PElement plus padding.
     */
    class RightTopTextVH implements ItemViewHolder<ItemDataWrapper> {

        @BindView(R.id.tv_content)
        TextView mTvContent;

        @Override
        public void initView(View view, int viewType) {
            ButterKnife.bind(this, view);
        }

        @Override
        public void bindData(int position, ItemDataWrapper itemData, int viewType) {
            PElement pElement = (PElement) itemData.getItemData();
            mTvContent.setText(pElement.getText());
            mTvContent.getLayoutParams().width = pElement.getWidth() + mTvContent.getPaddingLeft() +
                    mTvContent.getPaddingRight();
            mTvContent.requestLayout();

        }

        @Override
        public View createView(LayoutInflater inflater, ViewGroup parent) {
            return inflater.inflate(R.layout.listitem_pk_comment_right_top_text, parent, false);
        }
    }

    /**
     * Right-side middle text piece, bound the same way as the other text holders.
     */
    class RightMiddleTextVH implements ItemViewHolder<ItemDataWrapper> {

        @BindView(R.id.tv_content)
        TextView mTvContent;

        @Override
        public void initView(View view, int viewType) {
            ButterKnife.bind(this, view);
        }

        @Override
        public void bindData(int position, ItemDataWrapper itemData, int viewType) {
            PElement pElement = (PElement) itemData.getItemData();
            mTvContent.setText(pElement.getText());
            mTvContent.getLayoutParams().width = pElement.getWidth() + mTvContent.getPaddingLeft() +
                    mTvContent.getPaddingRight();
            mTvContent.requestLayout();

        }

        @Override
        public View createView(LayoutInflater inflater, ViewGroup parent) {
            return inflater.inflate(R.layout.listitem_pk_comment_right_middle_text, parent, false);
        }
    }

    /**
     * Right-side middle picture piece, sized and browsed like the other picture holders.
     */
    class RightMiddlePicVH implements ItemViewHolder<ItemDataWrapper> {

        private ImageLoader2 imageLoader;
        @BindView(R.id.iv_screen)
        ImageView mIvScreen;

        ImgElement image;

        @Override
        public void initView(View view, int viewType) {
            ButterKnife.bind(this, view);
            imageLoader = ImageLoader3.with(fragment);
        }

        @Override
        public void bindData(int position, ItemDataWrapper itemData, int viewType) {
            image = (ImgElement) itemData.getItemData();
            int width = image.getWidth();
            width += mIvScreen.getPaddingLeft() + mIvScreen.getPaddingRight();
            // As in the other picture holders, width 400 truncates to a height of 170 before
            // padding is added.
            int height = (int) (image.getWidth() * 0.425);
            height += mIvScreen.getPaddingTop() + mIvScreen.getPaddingBottom();
            ViewGroup.LayoutParams lp = mIvScreen.getLayoutParams();
            lp.width = width;
            lp.height = height;
            mIvScreen.requestLayout();

            imageLoader.displayImage(image.getImgUrl(), mIvScreen);
        }

        @Override
        public View createView(LayoutInflater inflater, ViewGroup parent) {
            return inflater.inflate(R.layout.listitem_pk_comment_right_middle_pic, parent, false);
        }

        @OnClick(R.id.iv_screen)
        void onClickBrowse(View view) {
            ArrayList<String> images = new ArrayList<>();
            images.add(image.getImgUrl());
            ImageBrowser.browse(fragment.getContext(), images, 0);
        }
    }

    /**
     * Right-side bottom text piece; its binding matches the other text holders.
     */
    class RightBottomTextVH implements ItemViewHolder<ItemDataWrapper> {

        @BindView(R.id.tv_content)
        TextView mTvContent;

        @Override
        public void initView(View view, int viewType) {
            ButterKnife.bind(this, view);

        }

        @Override
        public void bindData(int position, ItemDataWrapper itemData, int viewType) {
            PElement pElement = (PElement) itemData.getItemData();
            mTvContent.setText(pElement.getText());
            mTvContent.getLayoutParams().width = pElement.getWidth() + mTvContent.getPaddingLeft() +
                    mTvContent.getPaddingRight();
            mTvContent.requestLayout();

        }

        @Override
        public View createView(LayoutInflater inflater, ViewGroup parent) {
            return inflater.inflate(R.layout.listitem_pk_comment_right_bottom_text, parent, false);
        }
    }

    /**
     * Right-side bottom picture piece, with the same sizing and tap-to-browse behaviour.
     */
    class RightBottomPicVH implements ItemViewHolder<ItemDataWrapper> {

        private ImageLoader2 imageLoader;
        @BindView(R.id.iv_screen)
        ImageView mIvScreen;

        ImgElement image;

        @Override
        public void initView(View view, int viewType) {
            ButterKnife.bind(this, view);
            imageLoader = ImageLoader3.with(fragment);
        }

        @Override
        public void bindData(int position, ItemDataWrapper itemData, int viewType) {
            image = (ImgElement) itemData.getItemData();
            int width = image.getWidth();
            width += mIvScreen.getPaddingLeft() + mIvScreen.getPaddingRight();
            int height = (int) (image.getWidth() * 0.425);
            height += mIvScreen.getPaddingTop() + mIvScreen.getPaddingBottom();
            ViewGroup.LayoutParams lp = mIvScreen.getLayoutParams();
            lp.width = width;
            lp.height = height;
            mIvScreen.requestLayout();
            imageLoader.displayImage(image.getImgUrl(), mIvScreen);
        }

        @Override
        public View createView(LayoutInflater inflater, ViewGroup parent) {
            return inflater.inflate(R.layout.listitem_pk_comment_right_bottom_pic, parent, false);
        }

        /**
         * Each tap builds a fresh one-element list from the image of the latest bind.
         */
        @OnClick(R.id.iv_screen)
        void onClickBrowse(View view) {
            ArrayList<String> images = new ArrayList<>();
            images.add(image.getImgUrl());
            ImageBrowser.browse(fragment.getContext(), images, 0);
        }
    }

    /**
     * Right-side text piece of the bottom reply layout, which sizes both the text view and its
     * FrameLayout container.
     */
    class RightReplyBottomTextVH implements ItemViewHolder<ItemDataWrapper> {

        @BindView(R.id.tv_content)
        TextView mTvContent;
        @BindView(R.id.fr_container)
        FrameLayout mFrContainer;

        @Override
        public void initView(View view, int viewType) {
            ButterKnife.bind(this, view);

        }

        @Override
        public void bindData(int position, ItemDataWrapper itemData, int viewType) {
            PElement pElement = (PElement) itemData.getItemData();
            mTvContent.setText(pElement.getText());
            mTvContent.getLayoutParams().width = pElement.getWidth() + mTvContent.getPaddingLeft() +
                    mTvContent.getPaddingRight();
            // The container width here is the element width plus the container's own horizontal
            // padding, so the two widths match only when both views have equal side padding. For
            // example, element 300 with text padding 12 + 12 and container padding 0 gives 324 and
            // 300.
            mFrContainer.getLayoutParams().width = pElement.getWidth() + mFrContainer.getPaddingLeft() +
                    mFrContainer.getPaddingRight();
            mTvContent.requestLayout();
            mFrContainer.requestLayout();

        }

        @Override
        public View createView(LayoutInflater inflater, ViewGroup parent) {
            return inflater.inflate(R.layout.listitem_pk_comment_right_bottom_reply, parent, false);
        }
    }

    /**
     * Right-side action row with the same like display and reply and praise handling as
     * LeftReplyVH.
     */
    class RightReplyVH implements ItemViewHolder<ItemDataWrapper> {

        @BindView(R.id.tv_praise)
        TextView mTvPraise;
        @BindView(R.id.tv_reply)
        TextView mTvReply;

        /**
         * Comment from the latest bind, read by both handlers and changed by the praise handler.
         */
        private PKCommentItemEntity comment;

        @Override
        public void initView(View view, int viewType) {
            ButterKnife.bind(this, view);

        }

        @Override
        public void bindData(int position, ItemDataWrapper itemData, int viewType) {

            comment = (PKCommentItemEntity) itemData.getItemData();
            // Shows the entity's current count and liked state, which include any earlier local
            // praise toggles.
            TextViewUtils.setLikeState(mTvPraise, comment.getLikeCount(), comment.isLike());
        }

        @Override
        public View createView(LayoutInflater inflater, ViewGroup parent) {
            return inflater.inflate(R.layout.listitem_pk_comment_right_reply, parent, false);
        }

        @OnClick(R.id.tv_reply)
        void onClickReply(View view) {
            // Ends with a toast when pkDetail.getTime() is zero or below; otherwise the reply
            // action is handed to LoginGuard.
            if (pkDetail.getTime() <= 0) {
                ToastUtils.show(fragment.getContext(), "PK辩论已结束(＞﹏＜)！！");
            } else {
                LoginGuard.with(fragment).execute(new Runnable() {
                    @Override
                    public void run() {
                        if (pkDetail != null) {
                            // The chooser opens only for a support value of 0; any other value
                            // goes straight to the reply editor for this comment.
                            if (pkDetail.getSupport() == 0) {
                                //没参与过的话
                                ChoosePKTeamFragment.
                                        newInstance(pkDetail.getId()).
                                        show(fragment.getChildFragmentManager(), "PKDetail");

                            } else {
                                WriteCommentActivity.start(fragment.getContext(), pkDetail.getId(),
                                        comment.getId(), 3);
                            }
                        }
                    }
                });
            }
        }

        /**
         * The parameter is the praise TextView that the binding passed in, the same view as the
         * field.
         */
        @OnClick(R.id.tv_praise)
        void onClickPraise(final View mTvPraise) {
            if (pkDetail.getTime() <= 0) {
                ToastUtils.show(fragment.getContext(), "PK辩论已结束(＞﹏＜)！！");
            } else {
                LoginGuard.with(fragment).execute(new Runnable() {
                    @Override
                    public void run() {
                        // The view's selection is toggled from its own state, apart from the
                        // comment's like flag.
                        boolean isSel = mTvPraise.isSelected();
                        RightReplyVH.this.mTvPraise.setSelected(!isSel);
                        TextView v = (TextView) mTvPraise;
                        // The like flag flips, and the count moves by one with it: liked at 10
                        // becomes not liked at 9, and another tap restores liked at 10.
                        comment.setLike(!comment.isLike());
                        if (comment.isLike()) {
                            comment.setLikeCount(comment.getLikeCount() + 1);
                        } else {
                            comment.setLikeCount(comment.getLikeCount() - 1);
                        }
                        if (comment.isLike()) {
                            TextViewUtils.setLikeState(v, comment.getLikeCount(), true);
                            // The burst is shown only on the turn-on branch.
                            smallBang.bang(mTvPraise);
                        } else {
                            TextViewUtils.setLikeState(v, comment.getLikeCount(), false);
                        }
                        // Sent after the optimistic local change. The overriding onResponse is
                        // empty, so the row keeps the state set above.
                        remoteService.praise(true, comment.getId(), 3, new ApiCallback(fragment) {
                            @Override
                            public void onResponse(ApiResponse response) {

                            }
                        });
                    }
                });

            }

        }

    }
}
