/*
 * Connects SimpleVideoPostView's view fields to their layout ids and releases them again through
 * unbind.
 */
package com.calsalor.yiyoushuo.component.post;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;

public class SimpleVideoPostView_ViewBinding implements Unbinder {
	private SimpleVideoPostView target;

	public SimpleVideoPostView_ViewBinding(SimpleVideoPostView target, View source) {
		this.target = target;

		// Each lookup must find a view of the given type, or it throws with a message naming the
		// field.
		target.mIVThumb = Utils.findRequiredViewAsType(source, R.id.iv_simple_video_post_item_thumb, "field 'mIVThumb'", ImageView.class);
		target.mTVTitle = Utils.findRequiredViewAsType(source, R.id.tv_simple_video_post_item_title, "field 'mTVTitle'", TextView.class);
	}

	@Override
	public void unbind() {
		SimpleVideoPostView target = this.target;
		// A second unbind throws, because the first call clears the target reference.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mIVThumb = null;
		target.mTVTitle = null;
	}
}
