/*
 * Hides the soft keyboard on a single tap or a fling over a target view. The constructor installs
 * a touch listener on that view that feeds each event to a GestureDetector. Every gesture callback
 * returns false, so the detector reports events as unhandled and the view's own touch handling
 * still runs. handleTouchEvent is public, so other code can feed it events.
 */
package com.calsalor.yiyoushuo.business.post.component;

import android.content.Context;
import androidx.fragment.app.Fragment;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.calsalor.yiyoushuo.app.utils.KeyboardUtils;

public class TouchGestureHelper {

  private View targetView;
  private Fragment hostFragment;

  private GestureDetector detector;

  public TouchGestureHelper(Context context, Fragment fragment, View targetView) {

    this.targetView = targetView;
    this.hostFragment = fragment;

    // Set before the detector is created; the lambda reads detector only when an event arrives.
    this.targetView.setOnTouchListener((v, e) -> onTouch(v, e));

    this.detector = new GestureDetector(context, new GestureDetector.OnGestureListener() {
      @Override
      public boolean onDown(MotionEvent e) {
        // Returning false here makes the detector report the down event as unhandled.
        return false;
      }

      @Override
      public void onShowPress(MotionEvent e) {

      }

      @Override
      public boolean onSingleTapUp(MotionEvent e) {
        // A single tap calls hideKeyboard, while a fling further down calls closeKeyboard; both
        // pass the host activity and the target view.
        KeyboardUtils.hideKeyboard(TouchGestureHelper.this.hostFragment.getActivity(),
                TouchGestureHelper.this.targetView);
        return false;
      }

      @Override
      public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
      }

      @Override
      public void onLongPress(MotionEvent e) {

      }

      @Override
      public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        KeyboardUtils.closeKeyboard(TouchGestureHelper.this.hostFragment.getActivity(),
                TouchGestureHelper.this.targetView);
        return false;
      }
    });
  }

  private boolean onTouch(View v, MotionEvent e) {
    return this.handleTouchEvent(e);
  }

  /**
   * Returns false for every event, since none of the callbacks above report handling.
   */
  public boolean handleTouchEvent(MotionEvent e) {
    return this.detector.onTouchEvent(e);
  }
}
