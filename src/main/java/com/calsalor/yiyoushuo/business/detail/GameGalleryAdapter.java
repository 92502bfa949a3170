/*
 * Feeds a gallery list of videos and pictures from typed wrappers, choosing a row holder by each
 * wrapper's type code. The constructor walks the list once to collect preview URLs into imageUrls
 * and to count non-image entries in nonImageCount. Picture holders later subtract that count from
 * their row position to find the tapped image's index in imageUrls. Video rows open a player
 * screen after a network check, and a non-Wi-Fi confirmation is remembered in JZVideoPlayer's
 * static flag.
 */
package com.calsalor.yiyoushuo.business.detail;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.JZVideoPlayer;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.activity.PurePlayerActivity;
import com.calsalor.yiyoushuo.app.utils.DeviceUtils;
import com.calsalor.yiyoushuo.component.imageload.DrawableBitmapUtil;
import com.calsalor.yiyoushuo.component.imageload.ImageLoadCallback;
import com.calsalor.yiyoushuo.component.imageload.ImageLoader;
import com.calsalor.yiyoushuo.component.imageload.ResourceCallback;
import com.calsalor.yiyoushuo.component.imageload.request.ImageBuilder;
import com.calsalor.yiyoushuo.component.imageload.request.ObjectImageBuilder;
import com.calsalor.yiyoushuo.component.imageload.request.UrlImageBuilder;
import com.calsalor.yiyoushuo.data.api.meta.ImageData;
import com.calsalor.yiyoushuo.data.api.meta.VideoData;
import com.calsalor.yiyoushuo.ui.adapter.BaseRecyclerAdapter;
import com.calsalor.yiyoushuo.ui.adapter.ItemDataWrapper;
import com.calsalor.yiyoushuo.ui.adapter.ViewHolderFactory;
import com.calsalor.yiyoushuo.util.CollectionUtils;
import com.calsalor.yiyoushuo.util.IntentUtils;
import com.calsalor.yiyoushuo.util.LayoutParamsUtils;
import com.calsalor.yiyoushuo.util.NetworkUtils;
import com.calsalor.yiyoushuo.util.ScreenUtils;
import com.calsalor.yiyoushuo.util.StringUtil;
import com.calsalor.yiyoushuo.util.ToastUtils;
import com.calsalor.yiyoushuo.widget.dialog.ConfirmDialog;
import com.calsalor.yiyoushuo.widget.imgholder.GameCover;

import java.util.ArrayList;
import java.util.List;

public class GameGalleryAdapter extends BaseRecyclerAdapter<ItemDataWrapper> {
    /**
     * Used both to start the player screen and as the context for image previews.
     */
    private Activity activity;
    /**
     * Counts entries whose data is non-null but whose type is neither 17 nor 35; it is subtracted
     * from a row position to index imageUrls.
     */
    private int nonImageCount;
    private ImageLoader imageLoader;
    /**
     * Preview list in list order, holding every type-17 URL and only the non-empty type-35 URLs.
     */
    private ArrayList<String> imageUrls = new ArrayList<>();
    /**
     * Fixed row height in pixels (145dp); picture widths are scaled against it.
     */
    private int picHeight;
    /**
     * 3dp in pixels, used as the corner radius for every image and cover.
     */
    private int spacing;

    /**
     * spacing, imageLoader and picHeight are set here because every holder reads them while
     * binding.
     */
    public GameGalleryAdapter(Activity activity, List<ItemDataWrapper> guideList) {
        super(activity, guideList);
        this.activity = activity;
        spacing = ScreenUtils.dp2px(3);
        imageLoader = ImageLoader.with(this.activity);
        picHeight = ScreenUtils.dp2px(145);
        if (CollectionUtils.isNotEmpty(guideList)) {
            for (ItemDataWrapper itemDataWrapper : guideList) {
                // Entries with null data are skipped entirely, so they count neither as images nor
                // in nonImageCount.
                if (itemDataWrapper.getItemData() == null) {
                    continue;
                }
                // 17: 图片, 35: 带占位图的图片
                if (itemDataWrapper.getType() == 17) {
                    imageUrls.add(((ImageData) itemDataWrapper.getItemData()).getUrl());
                } else if (itemDataWrapper.getType() == 35) {
                    ImageData imageData = (ImageData) itemDataWrapper.getItemData();
                    if (StringUtil.isNotEmpty(imageData.getUrl())) {
                        imageUrls.add(imageData.getUrl());
                    }
                } else {
                    // Videos and any unknown types land here. Example: a video followed by
                    // pictures A and B gives nonImageCount 1 and imageUrls [A, B].
                    nonImageCount++;
                }
            }
        }
    }

    /**
     * The wrapper's type code doubles as the view type, so createHolder receives the same codes
     * the constructor sorted on.
     */
    @Override
    protected int getItemType(int position, ItemDataWrapper itemDataWrapper) {
        return itemDataWrapper.getType();
    }

    @Override
    protected ViewHolderFactory createHolder(int viewType) {
        // 34: 视频, 17: 图片, 35: 带占位图的图片
        if (viewType == 34) {
            return new VHGalleryVideo();
        } else if (viewType == 17) {
            return new VHGalleryPic();
        } else if (viewType == 35) {
            return new VHGalleryPicCover();
        }
        // Every other type, including any unrecognised code, gets the cover holder that is built
        // in code.
        return new VHGalleryCover();
    }

    /**
     * Shows a video's cover twice, as a blurred rounded copy in mIVMask and as the plain cover in
     * mIVScreen; tapping the mask starts playback.
     */
    class VHGalleryVideo implements ViewHolderFactory {
        private Context context;
        private VideoData videoData;
        @BindView(R.id.iv_screen)
        ImageView mIVScreen;
        @BindView(R.id.iv_mask)
        ImageView mIVMask;

        @Override
        public View createView(LayoutInflater inflater, ViewGroup parent) {
            context = inflater.getContext();
            return inflater.inflate(R.layout.listitem_gallery_video, parent, false);
        }

        @Override
        public void initViews(View realContentView, int position) {
            // Fills mIVScreen and mIVMask and attaches the mask's click handler through the
            // matching binder class.
            ButterKnife.bind(this, realContentView);
        }

        @Override
        public void bindViewData(int position, Object t, int subPos) {
            bindData(position, (ItemDataWrapper) t, subPos);
        }

        public void bindData(int position, ItemDataWrapper itemDataWrapper, int subPos) {
            // videoData is kept on the holder so a later tap plays the item bound most recently.
            videoData = (VideoData) itemDataWrapper.getItemData();
            imageLoader.load(
                    ImageBuilder.create(videoData.getCover()).setRandomPlaceholderColor().addLightBlur()
                            .addRoundedCorners(spacing)
                            .setCallback(new ResourceCallback() {
                                @Override
                                public void onSuccess(Object result) {
                                    // The plain cover is requested only after the blurred mask
                                    // load succeeds; on failure mIVScreen is left as it was.
                                    imageLoader.load(ImageBuilder.create(videoData.getCover())
                                            .setRandomPlaceholderColor(),mIVScreen);
                                }

                                @Override
                                public void onFailure(Object errorDrawable, Exception e) {

                                }
                            })
                    , mIVMask);
        }
        @OnClick(R.id.iv_mask)
        void onImageClick(View view) {
            // Rows with no data or an empty video URL ignore taps.
            if (null == videoData || !StringUtil.isNotEmpty(videoData.getUrl())) {
                return;
            }
            // 0: 无网络, 1: WiFi
            int netWorkState = NetworkUtils.getNetworkType();
            // Type 0 stops with a toast; type 1, or an earlier confirmation recorded in the static
            // flag, plays at once; any other type asks first.
            if (netWorkState == 0) {
                ToastUtils.showShort(view.getContext(), "请检查网络");
            } else if (netWorkState == 1 || JZVideoPlayer.WIFI_TIP_DIALOG_SHOWED) {
                // 跳转视频直接播放
                IntentUtils.startActivity(activity, PurePlayerActivity.class,
                        PurePlayerActivity.buildArgs(videoData.getUrl()));
            } else {
                //  提示是否播放提示
                new ConfirmDialog.ConfirmDialogBuilder(view.getContext())
                        .setTitle("提示")
                        .setContentRes(R.string.tips_not_wifi)
                        .setNegativeRes(R.string.tips_not_wifi_cancel)
                        .setPositiveRes(R.string.tips_not_wifi_confirm)
                        .setNegativeClickListener(dialog -> onCancelPlayDialog(dialog))
                        .setPositiveClickListener(dialog -> onConfirmPlayDialog(dialog))
                        .build()
                        .show();
            }
        }

        /**
         * Clears the shared flag so the next tap on a non-Wi-Fi network asks again.
         */
        private void onCancelPlayDialog(Dialog dialog) {
            dialog.dismiss();
            JZVideoPlayer.WIFI_TIP_DIALOG_SHOWED = false;
        }

        /**
         * Setting the static flag makes later taps from any video row skip the dialog while not on
         * Wi-Fi.
         */
        private void onConfirmPlayDialog(Dialog dialog) {
            dialog.dismiss();
            JZVideoPlayer.WIFI_TIP_DIALOG_SHOWED = true;
            IntentUtils.startActivity(activity, PurePlayerActivity.class,
                    PurePlayerActivity.buildArgs(videoData.getUrl()));
        }
    }

    /**
     * Picture row of fixed height picHeight whose width follows the image's aspect ratio; tapping
     * opens a preview over imageUrls.
     */
    class VHGalleryPic implements ViewHolderFactory {
        @BindView(R.id.iv_screen)
        ImageView ivScreen;
        private int position;
        private View itemView;

        @Override
        public View createView(LayoutInflater inflater, ViewGroup parent) {
            itemView = inflater.inflate(R.layout.listitem_gallery_pic, parent, false);
            return itemView;
        }

        @Override
        public void initViews(View realContentView, int position) {
            ButterKnife.bind(this, realContentView);
        }

        @Override
        public void bindViewData(int position, Object t, int subPos) {
            bindData(position, (ItemDataWrapper) t, subPos);
        }

        public void bindData(int position, ItemDataWrapper itemDataWrapper, int subPos) {
            // Position is saved for onImageClick, which turns it into an index into imageUrls.
            this.position = position;
            ImageData imageData = (ImageData) itemDataWrapper.getItemData();
            // Without both dimensions the size is unknown, so the image is loaded first and the
            // width is taken from the decoded bitmap.
            if (imageData.getWidth() == 0 || imageData.getHeight() == 0) {
                imageLoader.load(UrlImageBuilder.create(imageData.getUrl())
                        .setHeight(picHeight).setListener(new ImageLoadCallback() {
                    @Override
                    public void onImageLoaded(String s, Drawable drawable) {
                        Bitmap bitmap = DrawableBitmapUtil.toBitmap(drawable);
                        ViewGroup.LayoutParams layoutParams = ivScreen.getLayoutParams();
                        layoutParams.height = picHeight;
                        // Float math keeps the ratio; for example, picHeight 435 with an 800x600
                        // bitmap gives 435*800/600 = 580 pixels.
                        layoutParams.width = (int) (picHeight * bitmap.getWidth() * 1.0f / bitmap.getHeight());
                        ivScreen.requestLayout();
                        // The decoded drawable is loaded again through ObjectImageBuilder so it is
                        // shown with rounded corners and a placeholder colour.
                        imageLoader.load(ObjectImageBuilder.create(drawable).setRandomPlaceholderColor()
                                .addRoundedCorners(spacing), ivScreen);
                    }

                    @Override
                    public void onImageLoadFailed(String s, Exception e) {
                    }
                }));
            } else {
                ViewGroup.LayoutParams layoutParams = ivScreen.getLayoutParams();
                layoutParams.height = picHeight;
                // Integer arithmetic truncates: picHeight 435 with a 1600x900 image gives
                // 696000/900 = 773 pixels.
                layoutParams.width = (int) (picHeight * imageData.getWidth() / imageData.getHeight());
                ivScreen.requestLayout();
                imageLoader.load(ImageBuilder.create(imageData.getUrl()).setRandomPlaceholderColor()
                                .addRoundedCorners(spacing)
                        , ivScreen);
            }
        }
        @OnClick(R.id.iv_screen)
        void onImageClick(View view) {
            // Example: with one video before pictures A and B, tapping B at position 2 opens index
            // 2 - 1 = 1, which is B.
            DeviceUtils.previewImages(activity, imageUrls, position - nonImageCount);
        }
    }

    /**
     * Picture row that shows a fixed drawable when its URL is empty; only rows with a URL were
     * added to imageUrls, so only they open the preview.
     */
    class VHGalleryPicCover implements ViewHolderFactory {
        @BindView(R.id.iv_screen)
        ImageView ivScreen;
        private int position;
        private ImageData imageData;

        @Override
        public View createView(LayoutInflater inflater, ViewGroup parent) {
            return inflater.inflate(R.layout.listitem_gallery_pic_placeholder, parent, false);
        }

        @Override
        public void initViews(View realContentView, int position) {
            ButterKnife.bind(this, realContentView);
        }

        @Override
        public void bindViewData(int position, Object t, int subPos) {
            bindData(position, (ItemDataWrapper) t, subPos);
        }

        public void bindData(int position, ItemDataWrapper itemDataWrapper, int subPos) {
            this.position = position;
            imageData = (ImageData) itemDataWrapper.getItemData();
            if (StringUtil.isNotEmpty(imageData.getUrl())) {
                imageLoader.load(ImageBuilder.create(imageData.getUrl()).setRandomPlaceholderColor()
                        .addRoundedCorners(spacing), ivScreen);
            } else {
                // Empty URL: the bg_mine_top drawable is shown instead, with the same rounded
                // corners as the other rows.
                imageLoader.load(
                        ObjectImageBuilder.create(R.drawable.bg_mine_top).addRoundedCorners(spacing),
                        ivScreen);
            }
        }
        @OnClick(R.id.iv_screen)
        void onImageClick(View view) {
            // Matches the constructor, which skipped empty type-35 URLs, so rows without one do
            // nothing on tap.
            if (StringUtil.isNotEmpty(imageData.getUrl())) {
                DeviceUtils.previewImages(activity, imageUrls, position - nonImageCount);
            }
        }
    }

    /**
     * Fallback row built in code as a GameCover instead of an inflated layout, so initViews binds
     * nothing and the row has no click handling.
     */
    class VHGalleryCover implements ViewHolderFactory {
        private GameCover cover;
        private ImageData imageData;
        private int position;

        @Override
        public View createView(LayoutInflater inflater, ViewGroup parent) {
            int px3 = ScreenUtils.dp2px(3.66f);
            int px6 = ScreenUtils.dp2px(5.66f);
            cover = new GameCover(parent.getContext());
            // Side padding of 3.66dp and bottom padding of 5.66dp, converted to pixels; top
            // padding stays 0.
            cover.setPadding(px3, 0, px3, px6);
            // Fixed at 340dp by 145dp, so the height matches picHeight.
            cover.setLayoutParams(LayoutParamsUtils.createParams(ScreenUtils.dp2px(340), ScreenUtils.dp2px(145)));
            cover.setBackgroundResource(R.drawable.bg_shadow_round_rect_corner_3dp_lrb_sides);
            return cover;
        }

        @Override
        public void initViews(View realContentView, int position) {

        }

        @Override
        public void bindViewData(int position, Object t, int subPos) {
            bindData(position, (ItemDataWrapper) t, subPos);
        }

        public void bindData(int position, ItemDataWrapper itemDataWrapper, int subPos) {
            this.position = position;
            imageData = (ImageData) itemDataWrapper.getItemData();
            // A recycled cover keeps its builder, so radius and loader are set only when the cover
            // has none yet, while the URL is replaced on every bind.
            GameCover.GameCoverBuilder builder = cover.getBuilder();
            if (builder == null) {
                builder = GameCover.GameCoverBuilder.create().setRadius(spacing).
                        setImageLoader(imageLoader);
            }
            builder.setPrimaryUrl(imageData.getUrl());
            cover.setBuilder(builder);
        }
    }
}
