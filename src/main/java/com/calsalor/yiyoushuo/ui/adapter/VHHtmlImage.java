/*
 * Shows one image element of a post's content, scaled to a fixed width with its aspect ratio kept.
 * When the element has no dimensions, the image is loaded first and the view height is set from
 * the bitmap. Otherwise the height is set at once and the loader fills the view. A tap collects
 * every image URL in the shared item list and opens a preview at this row's image.
 */
package com.calsalor.yiyoushuo.ui.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.app.utils.DeviceUtils;
import com.calsalor.yiyoushuo.component.imageload.DrawableBitmapUtil;
import com.calsalor.yiyoushuo.component.imageload.ImageLoadCallback;
import com.calsalor.yiyoushuo.component.imageload.ImageLoader;
import com.calsalor.yiyoushuo.component.imageload.request.ImageBuilder;
import com.calsalor.yiyoushuo.component.imageload.request.UrlImageBuilder;
import com.calsalor.yiyoushuo.util.html.ImgElement;

import java.util.ArrayList;
import java.util.List;

/**
 * 帖子内容： 图片
 *
 */
class VHHtmlImage implements ViewHolderFactory {

  final Fragment fragment;
  final int layoutId;
  final int maxWidth;
  final List<ItemDataWrapper> items;
  final ImageLoader imageLoader;
  /**
   * Position this holder was last bound to. Load callbacks compare it with their own position, so
   * a result that arrives after the row is reused is dropped.
   */
  private int currentPosition;

  @BindView(R.id.iv_html_img)
  ImageView ivHtmlImg;

  public VHHtmlImage(Fragment fragment, int layoutId, List<ItemDataWrapper> items, int maxWidth) {
    this.layoutId = layoutId;
    this.imageLoader = ImageLoader.withFragment(fragment);
    this.fragment = fragment;
    this.items = items;
    this.maxWidth = maxWidth;
  }


  @Override
  public void bindViewData(int position, Object data, int type) {
    bindItem(position, (ItemDataWrapper) data, type);
  }

  @Override
  public View createView(LayoutInflater inflater, ViewGroup parent) {
    return inflater.inflate(layoutId, parent, false);
  }

  @Override
  public void initViews(View view, int viewType) {
    ButterKnife.bind(this, view);
  }

  public void bindItem(final int position, final ItemDataWrapper data, int type) {
    final ImgElement htmlElement = (ImgElement) data.getItemData();
    this.currentPosition = position;

    // A zero width or height means the size is unknown, and the division by width below would
    // fail.
    if (htmlElement.getWidth() == 0 || htmlElement.getHeight() == 0) {
      imageLoader.load(UrlImageBuilder.create(htmlElement.getImgUrl()).setListener(new ImageLoadCallback() {
        @Override
        public void onImageLoadFailed(String imageUrl, Exception e) {
          if (currentPosition != position) {
            return;
          }
          ivHtmlImg.setVisibility(View.GONE);
        }

        @Override
        public void onImageLoaded(String imageUrl, Drawable resource) {
          if (currentPosition != position) {
            return;
          }
          Bitmap bitmap = DrawableBitmapUtil.toBitmap(resource);
          int srcWidth = bitmap.getWidth();
          int srcHeight = bitmap.getHeight();

          ivHtmlImg.setImageBitmap(bitmap);
          ivHtmlImg.setVisibility(View.VISIBLE);
          // The height scales the source to maxWidth: for example, maxWidth 1080 with an 800x600
          // bitmap gives 1080*600/800 = 810.
          ivHtmlImg.getLayoutParams().height = maxWidth * srcHeight / srcWidth;
          ivHtmlImg.requestLayout();

        }
      }));
    } else {
      ivHtmlImg.setVisibility(View.VISIBLE);
      // Setting the height before the load reserves the final space, so the row does not jump when
      // the image arrives.
      ivHtmlImg.getLayoutParams().height = maxWidth * htmlElement.getHeight() / htmlElement.getWidth();
      ivHtmlImg.requestLayout();

      imageLoader.load(
              ImageBuilder
                      .create(htmlElement.getImgUrl())
                      .build(),
              ivHtmlImg);
    }


  }

  @OnClick
  void onImageClick(View v) {
    ArrayList<String> urls = new ArrayList<>();
    int position = 0;
    Object itemData;
    for (int i = 0, len = items.size(); i != len; ++i) {
      itemData = items.get(i).getItemData();
      if (i == currentPosition) {
        // This is read before this row's URL is appended, so it is that URL's index among images
        // only. For example, items text, image, text, image with currentPosition 3 give 1.
        position = urls.size();
      }
      if (itemData instanceof ImgElement) {
        urls.add(((ImgElement) itemData).getImgUrl());
      }
    }

    DeviceUtils.previewImages(fragment.getContext(), urls, position);
  }
}
