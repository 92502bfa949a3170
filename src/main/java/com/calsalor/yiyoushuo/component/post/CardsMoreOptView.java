/*
 * Builds a card's bottom action bar: a thin grey divider plus a row of three equal-width, tappable
 * cells showing share, comment and praise counts, each next to a left icon. Clicks on each cell go
 * to an OptCallback that the caller sets, and the view never changes its own counts or praise
 * state on a click. Callers push numbers in through setData or the narrower setters.
 * setPraiseState swaps the praise icon only when the state value changes, and it caches each icon
 * once loaded.
 */
package com.calsalor.yiyoushuo.component.post;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.util.LayoutParamsUtils;
import com.calsalor.yiyoushuo.util.ScreenUtils;
import com.calsalor.yiyoushuo.util.StringUtil;

public class CardsMoreOptView extends FrameLayout{

	/**
	 * A field initializer runs after FrameLayout's constructor returns, so getContext() is already
	 * valid here.
	 */
	private View divider = new View(getContext());
	private LinearLayout optsLayout;
	private TextView shareView;
	private TextView commentView;
	private TextView praiseView;

	private OptCallback optCallback;
	/**
	 * Starts at 0, which matches the unpraised icon the constructor installs, so a first
	 * setPraiseState(0) needs no icon swap.
	 */
	private int praiseState;
	private Drawable praisedIcon;
	private Drawable unpraisedIcon;

	public CardsMoreOptView(Context context) {
		this(context, null, 0);
	}
	
	public CardsMoreOptView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CardsMoreOptView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		divider.setBackgroundColor(0xffd6d6d6);
		// The divider is 1px tall at any density.
		addView(divider, LayoutParams.MATCH_PARENT, 1);

		optsLayout = new LinearLayout(getContext());
		addView(optsLayout, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		optsLayout.setVerticalGravity(Gravity.CENTER_VERTICAL);

		Resources res = getResources();
		shareView = createCountView(res.getDrawable(R.drawable.ic_share_v211));
		// One params object (width 0, weight 1) is shared by all three cells, so they split the
		// row evenly around the two fixed-width separators; editing it later changes every cell.
		LinearLayout.LayoutParams optItemParams = LayoutParamsUtils.createLinearParams(0, ScreenUtils.dp2px(34));
		optItemParams.weight = 1;
		FrameLayout itemContainer = new FrameLayout(getContext());
		optsLayout.addView(itemContainer, optItemParams);
		LayoutParams paramsInContainer = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
		itemContainer.addView(shareView, paramsInContainer);
		shareView.setGravity(Gravity.CENTER);
		// The listener sits on the whole cell container rather than on the text, so the full third
		// of the row is tappable.
		itemContainer.setOnClickListener(this::onShareClicked);

		View separator = new View(getContext());
		separator.setBackgroundColor(0xffd6d6d6);
		// Separators are 1px wide and 14dp tall, and the row's vertical gravity centres them.
		optsLayout.addView(separator, 1, ScreenUtils.dp2px(14));

		commentView = createCountView(res.getDrawable(R.drawable.ic_comment_v211));
		itemContainer = new FrameLayout(getContext());
		optsLayout.addView(itemContainer, optItemParams);
		itemContainer.addView(commentView, paramsInContainer);
		commentView.setGravity(Gravity.CENTER);
		itemContainer.setOnClickListener(this::onCommentClicked);

		separator = new View(getContext());
		separator.setBackgroundColor(0xffd6d6d6);
		optsLayout.addView(separator, 1, ScreenUtils.dp2px(14));

		// The unpraised icon is kept in a field so setPraiseState can reuse it instead of loading
		// it again.
		praiseView = createCountView(unpraisedIcon = res.getDrawable(R.drawable.ic_to_praise_v211));
		itemContainer = new FrameLayout(getContext());
		optsLayout.addView(itemContainer, optItemParams);
		itemContainer.addView(praiseView, paramsInContainer);
		praiseView.setGravity(Gravity.CENTER);
		itemContainer.setOnClickListener(this::onPraiseClicked);
	}

	private TextView createCountView(Drawable drawable) {
		TextView textView = new TextView(getContext());
		// The size is already in pixels, so COMPLEX_UNIT_PX stops the TextView from scaling it a
		// second time.
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.dp2px(12));
		textView.setCompoundDrawablePadding(ScreenUtils.dp2px(5));
		textView.setTextColor(0xff7f7f7f);
		// setCompoundDrawables draws with the drawable's own bounds, so without this the icon
		// would have no size.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		textView.setCompoundDrawables(drawable, null, null, null);
		return textView;
	}

	private void onShareClicked(View v) {
		if (optCallback != null)
			optCallback.onShare();
	}

	private void onCommentClicked(View v) {
		if (optCallback != null)
			optCallback.onComment();
	}

	/**
	 * Passes the state as it is now; the caller decides the next state and reports it back through
	 * setPraiseData.
	 */
	private void onPraiseClicked(View v) {
		if (optCallback != null)
			optCallback.onPraise(praiseState);
	}

	public void setOptCallback(OptCallback optCallback) {
		this.optCallback = optCallback;
	}

	public void setData(long shareCount, long commentCount, long praiseCount, int praiseState) {
		if (shareView != null) {
			shareView.setText(StringUtil.formatCount(shareCount, "分享"));
			commentView.setText(StringUtil.formatCount(commentCount, "评论"));
			praiseView.setText(StringUtil.formatCount(praiseCount, "赞"));
			setPraiseState(praiseState);
		}
	}

	/**
	 * Negative counts are clamped before formatting, so a count of -1 is shown as 0.
	 */
	public void setShareCount(int nextCount) {
		if (shareView != null) {
			if (nextCount < 0)
				nextCount = 0;
			shareView.setText(StringUtil.formatCount(nextCount, "分享"));
		}
	}

	public void setPraiseData(long nextCount, int nextState) {
		if (praiseView != null) {
			if (nextCount < 0)
				nextCount = 0;
			praiseView.setText(StringUtil.formatCount(nextCount, "赞"));
			setPraiseState(nextState);
		}
	}

	/**
	 * Any value other than 1, such as 0 or 2, shows the unpraised icon. Passing the current state
	 * again returns without touching the drawable.
	 */
	public void setPraiseState(int nextState) {
		if (praiseView != null && praiseState != nextState) {
			praiseState = nextState;
			// 1 means praised
			if (praiseState == 1) {
				if (praisedIcon == null) {
					praisedIcon = getResources().getDrawable(R.drawable.ic_praised_v211);
					praisedIcon.setBounds(0, 0, praisedIcon.getMinimumWidth(), praisedIcon.getMinimumHeight());
				}
				praiseView.setCompoundDrawables(praisedIcon, null, null, null);
			} else {
				if (unpraisedIcon == null) {
					unpraisedIcon = getResources().getDrawable(R.drawable.ic_to_praise_v211);
					unpraisedIcon.setBounds(0, 0, unpraisedIcon.getMinimumWidth(), unpraisedIcon.getMinimumHeight());
				}
				praiseView.setCompoundDrawables(unpraisedIcon, null, null, null);
			}
		}
	}

	public interface OptCallback {
		void onShare();
		void onPraise(int praiseState);
		void onComment();
	}
}
