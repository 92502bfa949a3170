/*
 * Inflates a thumbnail-and-title layout into a vertical LinearLayout and binds its two public
 * views with ButterKnife, so callers fill mIVThumb and mTVTitle directly.
 */
package com.calsalor.yiyoushuo.component.post;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calsalor.yiyoushuo.R;

public class SimpleVideoPostView extends LinearLayout {

	@BindView(R.id.iv_simple_video_post_item_thumb)
	public ImageView mIVThumb;
	
	@BindView(R.id.tv_simple_video_post_item_title)
	public TextView mTVTitle;

	public SimpleVideoPostView(Context context) {
		this(context, null, 0);
	}

	public SimpleVideoPostView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SimpleVideoPostView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setOrientation(VERTICAL);
		// With this as root, inflate attaches the layout and returns this view itself, so the
		// binding and the background below apply to the whole item.
		View container = inflate(context, R.layout.layout_simple_video_post_item, this);
		ButterKnife.bind(this, container);
		container.setBackgroundResource(R.drawable.bg_shadow_round_rect_corner_4dp_all_sides);
	}
}
