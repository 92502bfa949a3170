/*
 * Shows a post's media in one of three modes: a video player when the post has a playable video, a
 * single image for one picture, or a three-column grid of up to nine pictures. setMedia picks the
 * mode. Each mode makes its own child visible and hides the other two, so each child is created
 * once and reused across rebinds. Image taps and the player's event 0 go to a MediaCallback.
 * configure supplies the grid cell size and spacing and should be called before setMedia.
 */
package com.calsalor.yiyoushuo.component.post;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.jzvd.JZVideoPlayer;

import com.calsalor.yiyoushuo.component.imageload.ImageLoader;
import com.calsalor.yiyoushuo.component.imageload.ImageRequest.ImageBuilder;
import com.calsalor.yiyoushuo.component.player.YYSLazyFlowPlayer;
import com.calsalor.yiyoushuo.data.api.meta.ImageData;
import com.calsalor.yiyoushuo.data.api.meta.VideoData;
import com.calsalor.yiyoushuo.util.CollectionUtils;
import com.calsalor.yiyoushuo.util.LayoutParamsUtils;
import com.calsalor.yiyoushuo.util.ScreenUtils;
import com.calsalor.yiyoushuo.util.StringUtil;
import com.calsalor.yiyoushuo.widget.ScaleImageView;

public class MediasView extends FrameLayout {

	private ImageData[] images;
	private ScaleImageView singleImageView;
	private GridLayout gridLayout;
	private MediaCallback optCallback;
	private VideoData video;
	private String coverUrl;
	private YYSLazyFlowPlayer player;
	private JZVideoPlayer.ActionCallback actionCallback;
	private boolean autoPlay = true;
	private int cellSize;
	private int cellSpacing;
	private int singleImageWidth = ScreenUtils.dp2px(135);
	private float proportion;
	private ImageLoader imageLoader;

	public MediasView(Context context) {
		this(context, null);
	}

	public MediasView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MediasView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public void setMedia(ImageData[] imgs, VideoData vd) {
		// A video with a non-empty URL wins over any images; if it has no cover, the first image's
		// URL becomes the cover.
		if (vd != null && StringUtil.isNotEmpty(vd.getUrl())) {
			this.video = vd;
			this.coverUrl = video.getCover();
			if (StringUtil.isEmpty(coverUrl) && CollectionUtils.isNotEmpty(imgs))
				this.coverUrl = imgs[0].getUrl();
			showPlayer();
		} else if (CollectionUtils.isNotEmpty(imgs)) {
			// The array is cloned, so reassigning slots in the caller's array later does not
			// change what the click callbacks report.
			this.images = imgs.clone();
			renderImages();
		} else {
			setVisibility(GONE);
		}
	}

	private void renderImages() {
		// Reuses existing grid cells by index and creates only the missing ones, then trims
		// surplus cells from the end; a rebind from 9 images to 5 keeps cells 0 to 4 and removes
		// 8, 7, 6 and 5.
		if (images.length > 1) {
			LinearLayout.LayoutParams cellParams = new LinearLayout.LayoutParams(cellSize, cellSize);
			// at most 9 cells, extra child views are removed below
			for (int i = 0, l = Math.min(9, images.length); i < l; i++) {
				ImageView cell;
				if (i < getGridLayout().getChildCount())
					cell = (ImageView) getGridLayout().getChildAt(i);
				else {
					cell = new ImageView(getContext());
					cell.setOnClickListener(itemClickListener);
					GridLayout.LayoutParams createdCellParams = new GridLayout.LayoutParams(cellParams);
					// With three columns, a cell gets left spacing unless it starts a row, and top
					// spacing unless it is in the first row; for example i = 4 is row 1, column 1,
					// so it gets both.
					createdCellParams.leftMargin = (i % gridLayout.getColumnCount()) == 0 ? 0 : cellSpacing;
					createdCellParams.topMargin = i >= gridLayout.getColumnCount() ? cellSpacing : 0;
					getGridLayout().addView(cell, createdCellParams);
				}
				getImageLoader().load(
					ImageBuilder.create(images[i].getUrl()).setRandomPlaceholderColor(), cell
				);
			}
			for (int i = getGridLayout().getChildCount(), l = Math.min(9, images.length); i > l; i--) {
				getGridLayout().removeViewAt(i - 1);
			}
			setVisibility(VISIBLE);
			if (indexOfChild(getGridLayout()) == -1)
				addView(getGridLayout(), LayoutParamsUtils.createParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			else
				gridLayout.setVisibility(VISIBLE);
			if (singleImageView != null)
				singleImageView.setVisibility(GONE);
			if (player != null)
				player.setVisibility(GONE);
		} else if (images.length == 1) {
			ImageData image = images[0];
			// Taller-than-wide images get 16/9 and others 9/16. For example, 1080x1920 gives 16/9
			// and a width of singleImageWidth (135dp), while 1920x1080 gives 9/16 and a
			// layoutWidth of -1, which is MATCH_PARENT.
			float currentImageProportion = image.getHeight() > image.getWidth() ? 16f/9 : 9f/16;
			ScaleImageView singleImageView = getSingleImageView();
			// Ratio and width are recomputed only when the new ratio differs from proportion;
			// otherwise layoutWidth stays -1 and existing params are left unchanged.
			boolean proportionChanged = proportion != currentImageProportion;
			int layoutWidth = -1;
			if (proportionChanged) {
				singleImageView.setProportion(currentImageProportion);
				layoutWidth = currentImageProportion > 1 ? singleImageWidth : -1;
			}
			getImageLoader().load(
				ImageBuilder.create(image.getUrl()).setRandomPlaceholderColor(), singleImageView
			);
			setVisibility(VISIBLE);
			if (indexOfChild(singleImageView) == -1) {
				addView(singleImageView, LayoutParamsUtils.createParams(layoutWidth, LayoutParams.WRAP_CONTENT));
			} else {
				this.singleImageView.setVisibility(VISIBLE);
				if (proportionChanged) {
					singleImageView.getLayoutParams().width = layoutWidth;
					singleImageView.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
				}
			}
			if (player != null)
				player.setVisibility(GONE);
			if (gridLayout != null)
				gridLayout.setVisibility(GONE);
		} else {
			setVisibility(GONE);
		}
	}

	private void showPlayer() {
		setVisibility(VISIBLE);
		if (indexOfChild(getPlayer()) == -1)
			addView(getPlayer(), LayoutParamsUtils.createParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		else
			player.setVisibility(VISIBLE);
		// Wires the action callback, the video URL and a cover renderer, then loads the cover into
		// the placeholder at once so it shows before the player asks for it.
		player.setExtraParam(getActionCallback())
			.setDataSource(video.getUrl(), 1, "")
			.setCoverRenderer(this::loadCoverInto);
		loadCoverInto(player.getCoverPlaceHolder());
		if (singleImageView != null)
			singleImageView.setVisibility(GONE);
		if (gridLayout != null)
			gridLayout.setVisibility(GONE);
	}

	private void loadCoverInto(ImageView view) {
		getImageLoader().load(
			ImageBuilder.create(coverUrl).setRandomPlaceholderColor(), view
		);
	}

	public ScaleImageView getSingleImageView() {
		if (singleImageView == null) {
			singleImageView = new ScaleImageView(getContext());
			singleImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			singleImageView.setOnClickListener(this::onSingleImageClick);
		}
		return singleImageView;
	}

	private void onSingleImageClick(View v) {
		if (optCallback != null)
			optCallback.onImageClick(0, images);
	}

	public GridLayout getGridLayout() {
		if (gridLayout == null) {
			gridLayout = new GridLayout(getContext());
			gridLayout.setColumnCount(3);
		}
		return gridLayout;
	}

	public YYSLazyFlowPlayer getPlayer() {
		if (player == null) {
			player = new YYSLazyFlowPlayer(getContext());
			player.setProportion(9f/16);
		}
		return player;
	}

	/**
	 * Returns this for chaining. cellSize and cellSpacing stay 0 until this is called, and
	 * renderImages reads them when it builds new cells.
	 */
	public MediasView configure(ImageLoader imageLoader, int cellSize, int cellSpacing, boolean autoPlay) {
		this.cellSize = cellSize;
		this.cellSpacing = cellSpacing;
		this.imageLoader = imageLoader;
		this.autoPlay = autoPlay;
		return this;
	}

	public JZVideoPlayer.ActionCallback getActionCallback() {
		if (actionCallback == null)
			actionCallback = this::onPlayerEvent;
		return actionCallback;
	}

	private void onPlayerEvent(int event) {
		// Only event 0 is forwarded; every other player event is ignored here.
		if (event == 0 && optCallback != null)
			optCallback.onVideoClick(video);
	}

	private OnClickListener itemClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if (optCallback != null) {
				// A cell's position in the grid is its image index, because cells are filled in
				// image order; -1 means the view is no longer in the grid.
				int i = gridLayout.indexOfChild(v);
				if (i != -1)
					optCallback.onImageClick(i, images);
			}
		}
	};

	public ImageLoader getImageLoader() {
		if (imageLoader == null)
			imageLoader = ImageLoader.with(getContext());
		return imageLoader;
	}

	public MediasView setImageLoader(ImageLoader imageLoader) {
		this.imageLoader = imageLoader;
		return this;
	}

	public void setOptCallback(MediaCallback optCallback) {
		this.optCallback = optCallback;
	}

	public interface MediaCallback {

		void onImageClick(int i, ImageData[] images);

		void onVideoClick(VideoData video);
	}
}
