/*
 * Connects the views of a game introduction screen to the fields of a GameIntroduceFragment, and
 * later disconnects them. The constructor finds each required view in the source hierarchy, casts
 * it to the field's type and stores it on the target. Two of those views also get click listeners
 * that call the fragment's handlers. unbind reverses all of this: it nulls every field, removes
 * both listeners and drops the target, so calling it a second time throws.
 */
package com.calsalor.yiyoushuo.ui.fragment.game;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.ui.fragment.main.widget.HorizontalRecyclerView;
import com.calsalor.yiyoushuo.widget.view.SingleLineTagLayout;

public class GameIntroduceFragment_ViewBinding<T extends GameIntroduceFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener from the more-tags icon.
   */
  private View moreTagView;

  /**
   * Kept only so unbind can remove the click listener from the developer text view.
   */
  private View cpView;

  @UiThread
  public GameIntroduceFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string is used in the error raised when the id is missing from the layout or
    // the view has another type.
    target.mFlTagContianer = Utils.findRequiredViewAsType(source, R.id.fl_tag_contianer, "field 'mFlTagContianer'", SingleLineTagLayout.class);
    // Fetched as a plain View first because the same view serves both as a field and as the source
    // of a click, so the cast and the listener are set up separately.
    view = Utils.findRequiredView(source, R.id.iv_more_tag, "field 'mIvMoreTag' and method 'onClickMoreTags'");
    target.mIvMoreTag = Utils.castView(view, R.id.iv_more_tag, "field 'mIvMoreTag'", ImageView.class);
    moreTagView = view;
    // The debouncing listener drops rapid repeat clicks, so onClickMoreTags runs once per tap
    // burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMoreTags(v);
      }
    });
    target.mHrvGallery = Utils.findRequiredViewAsType(source, R.id.hrv_gallery, "field 'mHrvGallery'", HorizontalRecyclerView.class);
    target.mTvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'mTvVersion'", TextView.class);
    target.mTvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'mTvSize'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_cp, "field 'mTvCp' and method 'onClickCp'");
    target.mTvCp = Utils.castView(view, R.id.tv_cp, "field 'mTvCp'", TextView.class);
    cpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCp(v);
      }
    });
    target.mTvLangue = Utils.findRequiredViewAsType(source, R.id.tv_langue, "field 'mTvLangue'", TextView.class);
    // These two rows are stored as plain Views, with no cast, so only visibility-level handling
    // can be done on them.
    target.layoutVersion = Utils.findRequiredView(source, R.id.layout_version, "field 'layoutVersion'");
    target.layoutSize = Utils.findRequiredView(source, R.id.layout_size, "field 'layoutSize'");
    target.mCommentContainer = Utils.findRequiredViewAsType(source, R.id.ll_comment_container, "field 'mCommentContainer'", LinearLayout.class);
    target.mInfoContainer = Utils.findRequiredViewAsType(source, R.id.ll_info_container, "field 'mInfoContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, and a second call fails fast here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mFlTagContianer = null;
    target.mIvMoreTag = null;
    target.mHrvGallery = null;
    target.mTvVersion = null;
    target.mTvSize = null;
    target.mTvTime = null;
    target.mTvCp = null;
    target.mTvLangue = null;
    target.layoutVersion = null;
    target.layoutSize = null;
    target.mCommentContainer = null;
    target.mInfoContainer = null;

    // The anonymous listeners capture the fragment, so clearing them releases that reference along
    // with the view.
    moreTagView.setOnClickListener(null);
    moreTagView = null;
    cpView.setOnClickListener(null);
    cpView = null;

    this.target = null;
  }
}
