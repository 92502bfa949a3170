/*
 * Lays out a compact game summary in code: a 40dp cover on the left, a title beside it at the top,
 * and along the bottom a five-star rating followed by a numeric score and a subtitle.
 * ConstraintLayout chains the children by view id, placing each one to the right of the one
 * before. setDatas fills all four pieces at once. It loads the cover through an ImageLoader that
 * is either injected with setImageLoader or created lazily on first use.
 */
package com.calsalor.yiyoushuo.component.post;

import android.content.Context;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.TextView;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.component.imageload.ImageLoader;
import com.calsalor.yiyoushuo.component.imageload.ImageRequest.ImageBuilder;
import com.calsalor.yiyoushuo.util.LayoutParamsUtils;
import com.calsalor.yiyoushuo.util.ScreenUtils;
import com.calsalor.yiyoushuo.widget.RatingView;

public class GameSimpleInfo extends ConstraintLayout {

	private ImageView coverView;
	private TextView titleView;
	private RatingView ratingView;
	private TextView scoreView;
	private TextView subtitleView;
	private ImageLoader imageLoader;

	public GameSimpleInfo(Context context) {
		this(context, null, 0);
	}

	public GameSimpleInfo(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public GameSimpleInfo(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		int padding = ScreenUtils.dp2px(8);
		setPadding(padding, padding, padding, padding);
		setBackgroundColor(0xfff4f4f4);

		coverView = new ImageView(getContext());
		// Only views that other views are constrained to need ids; nothing references the title or
		// subtitle, so they get none.
		coverView.setId(generateViewId());
		coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		int coverSize = ScreenUtils.dp2px(40);
		addView(coverView, LayoutParamsUtils.createConstraintParams(coverSize, coverSize));

		int margin = ScreenUtils.dp2px(4);
		int marginHorizontal = ScreenUtils.dp2px(10);
		titleView = createInfoText(ScreenUtils.dp2px(12), 0xff000000);
		ConstraintLayout.LayoutParams titleParams = LayoutParamsUtils.createConstraintParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The title sits right of the cover with a top margin, while the rating below is
		// bottom-aligned to the cover, so the two text rows frame the cover's height.
		titleParams.leftToRight = coverView.getId();
		titleParams.topMargin = margin;
		titleParams.leftMargin = marginHorizontal;
		addView(titleView, titleParams);

		ratingView = new RatingView(getContext());
		// Five stars, each 13dp with 2dp gaps, using the selected and unselected star drawables.
		ratingView.setParam(5, ScreenUtils.dp2px(13), ScreenUtils.dp2px(2), R.drawable.ic_game_info_star_selected, R.drawable.ic_game_info_star_unselected);
		ratingView.setId(generateViewId());
		ConstraintLayout.LayoutParams ratingParams = LayoutParamsUtils.createConstraintParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		ratingParams.leftToRight = coverView.getId();
		ratingParams.bottomToBottom = coverView.getId();
		ratingParams.bottomMargin = margin;
		ratingParams.leftMargin = marginHorizontal;
		addView(ratingView, ratingParams);

		int textSize = ScreenUtils.dp2px(9);
		scoreView = createInfoText(textSize, 0xff7f7f7f);
		scoreView.setId(generateViewId());
		ConstraintLayout.LayoutParams scoreViewParams = LayoutParamsUtils.createConstraintParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		scoreViewParams.leftToRight = ratingView.getId();
		scoreViewParams.bottomToBottom = ratingView.getId();
		// Constraining both top and bottom to the rating centres the score vertically on the
		// stars; the subtitle repeats this against the score.
		scoreViewParams.topToTop = ratingView.getId();
		scoreViewParams.leftMargin = ScreenUtils.dp2px(5);
		addView(scoreView, scoreViewParams);

		subtitleView = createInfoText(textSize, 0xff7f7f7f);
		ConstraintLayout.LayoutParams subtitleViewParams = LayoutParamsUtils.createConstraintParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		subtitleViewParams.leftToRight = scoreView.getId();
		subtitleViewParams.bottomToBottom = scoreView.getId();
		subtitleViewParams.topToTop = scoreView.getId();
		subtitleViewParams.leftMargin = ScreenUtils.dp2px(15);
		addView(subtitleView, subtitleViewParams);
	}

	public ImageLoader getImageLoader() {
		// Created only on first call, so a loader set through setImageLoader beforehand takes
		// priority.
		if (imageLoader == null) 
			imageLoader = ImageLoader.with(getContext());
		return imageLoader;
	}

	public void setImageLoader(ImageLoader imageLoader) {
		this.imageLoader = imageLoader;
	}

	public void setDatas(String url, String title, float score, String subtitle) {
		// The circle size equals the 40dp cover size, so the cover shows as a circle filling its
		// view.
		getImageLoader().load(
			ImageBuilder.create(url).addCircle(ScreenUtils.dp2px(40)).setRandomPlaceholderColor(), 
			coverView
		);
		titleView.setText(title);
		ratingView.setScore(score);
		// Concatenation uses Java's float text form, so a score of 4f shows as "4.0分" and 4.5f as
		// "4.5分".
		scoreView.setText(score + "分");
		subtitleView.setText(subtitle);
	}

	private TextView createInfoText(int textSize, int textColor) {
		TextView result = new TextView(getContext());
		result.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		result.setTextColor(textColor);
		// One line with an end ellipsis keeps long titles and subtitles from making the row
		// taller.
		result.setLines(1);
		result.setEllipsize(TextUtils.TruncateAt.END);
		return result;
	}
}
