/*
 * Connects GameBriefVH to its layout with ButterKnife: each bound field is looked up by id and
 * cast to its declared type, and the maker line gets a click listener that calls the holder's
 * onCpNameClick. A missing view or a wrong type makes the constructor throw, so the layout must
 * contain every listed id.
 */
package com.calsalor.yiyoushuo.business.detail.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.widget.view.AutoNextLineLayout;

public class GameBriefVH_ViewBinding implements Unbinder {
  private GameBriefVH target;

  private View cpNameView;

  public GameBriefVH_ViewBinding(GameBriefVH target, View source) {
    this.target = target;

    View view;
    target.mTVOneWord = Utils.findRequiredViewAsType(source, R.id.tv_brief_one_word, "field 'mTVOneWord'", TextView.class);
    target.mTVContent = Utils.findRequiredViewAsType(source, R.id.tv_brief_content, "field 'mTVContent'", TextView.class);
    target.mTVExpand = Utils.findRequiredViewAsType(source, R.id.tv_brief_expand, "field 'mTVExpand'", TextView.class);
    target.mLyExtraInfo = Utils.findRequiredViewAsType(source, R.id.ly_brief_extra_info, "field 'mLyExtraInfo'", LinearLayout.class);
    target.mTVVersionTitle = Utils.findRequiredViewAsType(source, R.id.tv_brief_version_title, "field 'mTVVersionTitle'", TextView.class);
    target.mTVVersionInfo = Utils.findRequiredViewAsType(source, R.id.tv_brief_version_info, "field 'mTVVersionInfo'", TextView.class);
    // The maker line is both a field and a click target, so it is found once and reused for the
    // cast and the listener.
    view = Utils.findRequiredView(source, R.id.tv_brief_cpname, "field 'mTVCpname' and method 'onCpNameClick'");
    target.mTVCpname = Utils.castView(view, R.id.tv_brief_cpname, "field 'mTVCpname'", TextView.class);
    cpNameView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so one tap does not
    // open the maker screen repeatedly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.onCpNameClick();
      }
    });
    target.mTVDevelopCom = Utils.findRequiredViewAsType(source, R.id.tv_brief_develop_company, "field 'mTVDevelopCom'", TextView.class);
    target.mTVVersionCode = Utils.findRequiredViewAsType(source, R.id.tv_brief_version_code, "field 'mTVVersionCode'", TextView.class);
    target.mTVSize = Utils.findRequiredViewAsType(source, R.id.tv_brief_size_apk, "field 'mTVSize'", TextView.class);
    target.mFeatures = Utils.findRequiredViewAsType(source, R.id.anl_brief_features, "field 'mFeatures'", AutoNextLineLayout.class);
  }

  @Override
  public void unbind() {
    // A second unbind throws, since only the target reference is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
