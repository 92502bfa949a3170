/*
 * Lays out up to four hot topics from a HotTopicResult as two rows of two title cells, each built
 * in code. Bind clears both row containers, then fills row one from entries 0 and 1 and row two
 * from entries 2 and 3; entries past index 3 are not shown. Cells and dividers are created with
 * the context of the fragment passed in, and that fragment also hosts the LoginGuard check on
 * clicks.
 */
package com.calsalor.yiyoushuo.business.holders;

import android.graphics.Color;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.business.login.LoginGuard;
import com.calsalor.yiyoushuo.data.api.meta.HotTopicResult;
import com.calsalor.yiyoushuo.util.LayoutParamsUtils;
import com.calsalor.yiyoushuo.util.ListUtils;
import com.calsalor.yiyoushuo.util.ResourceUtils;
import com.calsalor.yiyoushuo.util.ScreenUtils;

import java.util.List;

@Deprecated
public class HotTopicVH extends me.drakeet.multitype.ItemViewBinder<HotTopicResult, HotTopicVH.Holder> {


  /**
   * This fragment supplies the context for every created view, so it must have a context whenever
   * binding happens.
   */
  private Fragment fragment;

  public HotTopicVH(Fragment fragment) {
    this.fragment = fragment;
  }

  @Override
  protected Holder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
    return new Holder(inflater.inflate(R.layout.v_item_hot_topic, parent, false));
  }

  @Override
  protected void onBindViewHolder(Holder holder, HotTopicResult item) {
    List<HotTopicResult.Data> hotTopicList = item.getUgc();
    // Rows are reused, so old cells are removed before new ones are added.
    holder.mHotTopicList1.removeAllViews();
    HotTopicResult.Data data = ListUtils.getOrNull(hotTopicList, 0);
    if (data != null) {
      // Zero width with weight 1 makes cells share the row's width. With both cells present, each
      // takes half of what remains after the 1px divider.
      LinearLayout.LayoutParams param = LayoutParamsUtils.createLinearParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
      param.weight = 1;
      holder.mHotTopicList1.addView(createItemView(data), param);
    }
    // The second cell is preceded by a divider 1px wide and 20dp tall. With three topics, row one
    // gets cell 0, the divider and cell 1, while row two holds only cell 2, which then fills the
    // whole width.
    data = ListUtils.getOrNull(hotTopicList, 1);
    if (data != null) {
      View divideView = new View(fragment.getContext());
      divideView.setBackgroundColor(ResourceUtils.getColor(R.color.new_split_line));
      holder.mHotTopicList1.addView(divideView, LayoutParamsUtils.createLinearParams((int) 1, (int) ScreenUtils.dp2px(20)));
      LinearLayout.LayoutParams param = LayoutParamsUtils.createLinearParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
      param.weight = 1;
      holder.mHotTopicList1.addView(createItemView(data), param);
    }


    // The second row follows the same pattern as row one, shifted to indexes 2 and 3.
    holder.mHotTopicList2.removeAllViews();
    data = ListUtils.getOrNull(hotTopicList, 2);
    if (data != null) {
      LinearLayout.LayoutParams param = LayoutParamsUtils.createLinearParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
      param.weight = 1;
      holder.mHotTopicList2.addView(createItemView(data), param);
    }
    data = ListUtils.getOrNull(hotTopicList, 3);
    if (data != null) {
      View divideView = new View(fragment.getContext());
      divideView.setBackgroundColor(ResourceUtils.getColor(R.color.new_split_line));
      holder.mHotTopicList2.addView(divideView, LayoutParamsUtils.createLinearParams((int) 1, (int) ScreenUtils.dp2px(20)));
      LinearLayout.LayoutParams param = LayoutParamsUtils.createLinearParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
      param.weight = 1;
      holder.mHotTopicList2.addView(createItemView(data), param);
    }
  }


  /**
   * Builds one cell: a single line cut off with an ellipsis, 10dp horizontal padding, and the
   * title. It uses the context of the fragment given to the constructor.
   */
  private TextView createItemView(HotTopicResult.Data data) {
    TextView textView = new TextView(fragment.getContext());
    textView.setEllipsize(TextUtils.TruncateAt.END);
    textView.setLines(1);
    textView.setPadding(ScreenUtils.dp2px(10), 0, ScreenUtils.dp2px(10), 0);
    textView.setText(data.getTitle());
    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtils.getDimensionPixelSize(R.dimen.font_42));
    textView.setTextColor(Color.parseColor("#333333"));
    textView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        LoginGuard.of(fragment).runIfLoggedIn(new Runnable() {
          @Override
          public void run() {

          }
        });
      }
    });
    return textView;
  }


  /**
   * Both containers must be LinearLayouts in v_item_hot_topic, since weights are applied to the
   * children added to them.
   */
  static class Holder extends RecyclerView.ViewHolder {

    @BindView(R.id.hot_topic_list1)
    LinearLayout mHotTopicList1;
    @BindView(R.id.hot_topic_list2)
    LinearLayout mHotTopicList2;

    public Holder(View view) {
      super(view);
      ButterKnife.bind(this, view);
    }
  }
}
