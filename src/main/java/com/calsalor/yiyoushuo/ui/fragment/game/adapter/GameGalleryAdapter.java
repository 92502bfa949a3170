/*
 * Renders a game's media gallery from wrapped items typed as video or picture, and picks a holder
 * class from each wrapper's type. The constructor sizes items once: when the first item is a
 * video, the video width is the screen width minus 50dp and the height is 0.56 of that; otherwise
 * the height falls back to 190dp. Picture holders reuse that shared height and derive their width
 * from each image's aspect ratio. The constructor also collects the picture URLs in list order, so
 * a tapped picture can open the image browser at its index among pictures.
 */
package com.calsalor.yiyoushuo.ui.fragment.game.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.app.utils.DensityUtils;
import com.calsalor.yiyoushuo.app.utils.ImageBrowser;
import com.calsalor.yiyoushuo.app.utils.imageload.ImageLoader;
import com.calsalor.yiyoushuo.app.utils.imageload.ImageLoaders;
import com.calsalor.yiyoushuo.data.entity.game.GameInfoEntity;
import com.calsalor.yiyoushuo.data.entity.tribe.ImageEntry;
import com.calsalor.yiyoushuo.data.remote.api.ApiConfig;
import com.calsalor.yiyoushuo.ui.adapter.BaseItemAdapter;
import com.calsalor.yiyoushuo.ui.adapter.ItemDataWrapper;
import com.calsalor.yiyoushuo.ui.adapter.ItemViewHolder;
import com.calsalor.yiyoushuo.utils.ListUtils;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.ArrayList;
import java.util.List;

public class GameGalleryAdapter extends BaseItemAdapter<ItemDataWrapper> {

    public static final int TYPE_VIDEO = 0x22;
    public static final int TYPE_PIC = 0x11;

    private boolean hasVideo;
    private int itemWidth;
    private int itemHeight;
    private Context context;
    private ArrayList<String> imageUrls = new ArrayList<>();
    private ImageLoader imageLoader;

    public GameGalleryAdapter(Context context, List<ItemDataWrapper> dataWrappers) {
        super(context, dataWrappers);
        this.context = context;
        imageLoader = ImageLoaders.with((Activity) context);
        // Only the first item is checked for a video. On a 1080px screen at density 3 the width is
        // 1080 - 150 = 930 and the height is (int) 520.8 = 520.
        if (ListUtils.isNotEmpty(dataWrappers)) {
            if (dataWrappers.get(0).getType() == TYPE_VIDEO) {
                itemWidth = DensityUtils.getScreenWidth(context) - DensityUtils.dp2px(context, 50.0F);
                itemHeight = (int) (itemWidth * 0.56);
                hasVideo = true;
            }
            // 组装大图资源链接
            for (ItemDataWrapper dataWrapper : dataWrappers) {
                if (dataWrapper.getType() == TYPE_PIC) {
                    imageUrls.add(((ImageEntry) dataWrapper.getItemData()).getUrl());
                }
            }
        }

        // Reached when the list is empty or starts with a picture; itemWidth then stays zero, and
        // only video holders read it.
        if (itemHeight == 0) {
            itemHeight = DensityUtils.dp2px(context, 190.0F);
        }
    }

    @Override
    public int getItemType(int position, ItemDataWrapper dataWrapper) {
        return dataWrapper.getType();
    }

    @Override
    public ItemViewHolder createViewHolder(int type) {
        if (type == TYPE_VIDEO) {
            return new VHGalleryVideo();
        }
        return new VHGalleryPic();
    }

    /**
     * Holder for a video item: initView sizes the player once for each created view, and bindData
     * sets the stream and cover for each bound item.
     */
    class VHGalleryVideo implements ItemViewHolder<ItemDataWrapper> {

        @BindView(R.id.video_player)
        JCVideoPlayerStandard videoPlayer;

        @Override
        public View createView(LayoutInflater inflater, ViewGroup parent) {
            return inflater.inflate(R.layout.listitem_gallery_video, parent, false);
        }

        @Override
        public void initView(View itemView, int viewType) {
            ButterKnife.bind(this, itemView);

            ViewGroup.LayoutParams lp = videoPlayer.getLayoutParams();
            lp.height = itemHeight;
            lp.width = itemWidth;
            videoPlayer.requestLayout();
        }

        @Override
        public void bindData(int position, ItemDataWrapper data, int viewType) {
            GameInfoEntity.VideoEntity entity = (GameInfoEntity.VideoEntity) data.getItemData();
            // The item's URL is expanded through ApiConfig before playback, and the cover image
            // goes into the player's own thumbnail view.
            videoPlayer.setUp(ApiConfig.getFullUrl(entity.getUrl()), 1, "");
            imageLoader.loadCover(entity.getCover(), videoPlayer.thumbImageView);
        }

    }

    /**
     * Holder for a picture item; it keeps the last bound position so a click can be mapped into
     * imageUrls.
     */
    class VHGalleryPic implements ItemViewHolder<ItemDataWrapper> {

        @BindView(R.id.iv_screen)
        ImageView ivScreen;

        private int position;

        @Override
        public View createView(LayoutInflater inflater, ViewGroup parent) {
            return inflater.inflate(R.layout.listitem_gallery_pic, parent, false);
        }

        @Override
        public void initView(View itemView, int viewType) {
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bindData(int position, ItemDataWrapper data, int viewType) {
            this.position = position;
            ImageEntry entity = (ImageEntry) data.getItemData();

            ViewGroup.LayoutParams lp = ivScreen.getLayoutParams();
            lp.height = itemHeight;
            // Width follows the image's aspect ratio at the shared height: a 570px height with a
            // ratio of 0.5 gives 285px.
            lp.width = (int) (lp.height * entity.getWHRatio());
            ivScreen.requestLayout();

            imageLoader.load(entity.getUrl(), ivScreen, false);
        }

        @OnClick(R.id.iv_screen)
        void onImageClick(View view) {
            // Subtracts one when the gallery starts with a video, because imageUrls holds pictures
            // only; adapter position 3 after a leading video opens image index 2.
            ImageBrowser.show(context, imageUrls, hasVideo ? position - 1 : position);
        }
    }

}
