/*
 * Shows an empty-state row, built entirely in code: an image centered above a grey tip line.
 * Callers put a Bundle from newArguments into the DataWrapper's data. Each bind reads the image
 * resource and tip text from it, and ItemView.setData pushes them into the two child views.
 * Without a Bundle, the binder's current values are shown.
 */
package com.calsalor.yiyoushuo.business.holders;

import android.content.Context;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.data.local.multiVHData.DataWrapper;
import com.calsalor.yiyoushuo.util.LayoutParamsUtils;
import com.calsalor.yiyoushuo.util.ScreenUtils;

public class EmptyVH extends me.drakeet.multitype.ItemViewBinder<DataWrapper, EmptyVH.EmptyHolder> {

  private static final String ARG_IMAGE_RES = "arg_empty_img_res";
  private static final String ARG_TIPS = "arg_empty_tips";

  /**
   * These are the defaults used when the wrapper carries no Bundle or the Bundle lacks a key.
   * Values read from a Bundle are written back here, so they become the fallback for every later
   * bind by this same binder instance.
   */
  private int imageRes = R.drawable.bg_girl_sad;
  private String tips = "暂无信息";

  @Override
  protected EmptyHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
    ItemView view = new ItemView(parent.getContext());
    return new EmptyHolder(view);
  }

  /**
   * Packs an image resource id and tip text under the two keys that onBindViewHolder reads back.
   */
  public static Bundle newArguments(int imageRes, String tips) {
    Bundle args = new Bundle();
    args.putInt(ARG_IMAGE_RES, imageRes);
    args.putString(ARG_TIPS, tips);
    return args;
  }

  @Override
  protected void onBindViewHolder(EmptyHolder holder, DataWrapper wrapper) {
    // Data that is not a Bundle, including null, skips the lookup and keeps the stored values.
    if (wrapper.getData() != null && wrapper.getData() instanceof Bundle) {
      Bundle data = (Bundle) wrapper.getData();
      imageRes = data.getInt(ARG_IMAGE_RES, imageRes);
      tips = data.getString(ARG_TIPS, tips);
    }
    ((ItemView)holder.itemView).setData(imageRes, tips);
  }

  public static class EmptyHolder extends RecyclerView.ViewHolder {

    public EmptyHolder(View itemView) {
      super(itemView);
    }
  }

  public static class ItemView extends LinearLayout {

    private ImageView imageView;
    private TextView tipsView;

    public ItemView(Context context) {
      super(context);
      // Children stack vertically. The image comes first, 40dp from the top, and the tips text
      // sits 10dp below it, both centered horizontally.
      setOrientation(LinearLayout.VERTICAL);
      setLayoutParams(LayoutParamsUtils.createParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
      imageView = new ImageView(getContext());
      LinearLayout.LayoutParams imageParam = LayoutParamsUtils.createLinearParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      imageParam.gravity = Gravity.CENTER_HORIZONTAL;
      imageParam.topMargin = (int)ScreenUtils.dp2px(40);
      addView(imageView, imageParam);
      tipsView = new TextView(getContext());
      // dp2px returns pixels, so the unit must be COMPLEX_UNIT_PX. The size is therefore 15dp in
      // pixels and does not follow the user's font scale.
      tipsView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.dp2px(15));
      tipsView.setTextColor(0xff999999);
      tipsView.setText("暂无信息");
      LinearLayout.LayoutParams tipsParam = LayoutParamsUtils.createLinearParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      tipsParam.gravity = Gravity.CENTER_HORIZONTAL;
      tipsParam.topMargin = (int)ScreenUtils.dp2px(10);
      addView(tipsView, tipsParam);
    }


    public void setData(int imageRes, String tips) {
      imageView.setImageResource(imageRes);
      tipsView.setText(tips);
    }
  }
}
