/*
 * Page transformer that shrinks pages as they move away from the centre and darkens them through
 * an iv_shadow overlay. Position 0 is the centred page at full scale, and a position of magnitude
 * 1 or more sits at minScale 0.8125. The pivot moves so a page on the left shrinks toward its
 * right edge and a page on the right toward its left edge. Shadow alpha is (1 - scale) / 0.2 *
 * 128, so at minScale it is 0.1875 / 0.2 * 128 = 120.
 */
package com.calsalor.yiyoushuo.ui.fragment.tribe.widget;

import android.graphics.Color;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.widget.ColorUtils;

public class ScaleInTransformer implements ViewPager.PageTransformer {

  /**
   * scale ratio
   */
  private float minScale = 0.8125f;

  @Override
  public void transformPage(View view, float position) {
    int pageWidth = view.getWidth();
    int pageHeight = view.getHeight();
    // Every page layout must contain iv_shadow; otherwise this is null and each branch's
    // setBackgroundColor throws.
    View iv_shadow = view.findViewById(R.id.iv_shadow);

    // Integer division, so odd sizes round down before being passed as float pivots.
    view.setPivotY(pageHeight / 2);
    view.setPivotX(pageWidth / 2);

    if (position < -1) {
      //[-Infinity,-1)
      view.setScaleX(minScale);
      view.setScaleY(minScale);
      view.setPivotX(pageWidth);
      iv_shadow.setBackgroundColor(ColorUtils.withAlpha((int) ((1 - minScale) / 0.2f * 128), Color.BLACK));
    } else if (position <= 1) {
      // [-1,1]
      if(position < 0){
        // Left page. For position -0.5: scale = 0.1875 * 0.5 + 0.8125 = 0.90625, pivotX =
        // pageWidth * 0.75, alpha = 0.09375 / 0.2 * 128 = 60.
        float scaleFactor = (1 + position); //[1,0]
        //x轴方向上缩放比例 1 -> minScale
        float scale = (1 - minScale) * scaleFactor + minScale;
        view.setScaleX(scale);
        //y轴方向上缩放比例 1 -> minScale
        view.setScaleY(scale);

        // 从pageWidth/2 -> pageWidth(位移量 0 -> pageWidth/2)
        float translateValue = position * -0.5f; // 获取位移速度,水平滑动时position变化是 1 ~ -1 ，而动画是从 pageWidth/2 -> pageWidth，所以需要0.5的比例。
        view.setPivotX(pageWidth * (0.5f + translateValue));
        iv_shadow.setBackgroundColor(ColorUtils.withAlpha((int) ((1 - scale) / 0.2f * 128), Color.BLACK));
      }else{
        // Centre or right page. At position 0: scale 1, pivotX = pageWidth / 2, alpha 0. At 0.5:
        // scale 0.90625, pivotX = pageWidth * 0.25, alpha 60.
        float scaleFactor = (1 - position); //[1,0]
        //x轴方向上缩放比例 1 -> minScale
        float scale = (1 - minScale) * scaleFactor + minScale;
        view.setScaleX(scale);
        //y轴方向上缩放比例 1 -> minScale
        view.setScaleY(scale);

        // 从pageWidth/2 -> 0 (位移量 0 -> pageWidth/2)
        float translateValue =  0.5f*(1 - position); // 获取位移速度,水平滑动时position变化是 1 ~ -1 ，而动画是从 pageWidth/2 -> 0，所以需要0.5的比例。
        view.setPivotX(pageWidth * (translateValue));
        iv_shadow.setBackgroundColor(ColorUtils.withAlpha((int) ((1 - scale) / 0.2f * 128), Color.BLACK));
      }
    } else {
      // (1,+Infinity]
      view.setPivotX(0);
      view.setScaleX(minScale);
      view.setScaleY(minScale);
      iv_shadow.setBackgroundColor(ColorUtils.withAlpha((int) ((1 - minScale) / 0.2f * 128), Color.BLACK));
    }
  }
}
