/*
 * Attaches the five views of a TopicVH.ItemHolder: the cover image, the topic text, the read and
 * discussion counts, and the follow button. Each lookup fails with an error naming the field if
 * the layout lacks the id or holds a view of another type. unbind nulls every field and may run
 * only once, because the cleared target makes a second call throw IllegalStateException.
 */
package com.calsalor.yiyoushuo.business.holders;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;

public class TopicVH$ItemHolder_ViewBinding implements Unbinder {
    private TopicVH.ItemHolder target;

    public TopicVH$ItemHolder_ViewBinding(TopicVH.ItemHolder target, View source) {
        this.target = target;

        target.mCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'mCover'", AppCompatImageView.class);
        target.mTopic = Utils.findRequiredViewAsType(source, R.id.tv_topic, "field 'mTopic'", AppCompatTextView.class);
        target.mReadNum = Utils.findRequiredViewAsType(source, R.id.tv_read_num, "field 'mReadNum'", AppCompatTextView.class);
        target.mDiscussionNum = Utils.findRequiredViewAsType(source, R.id.tv_discussion_num, "field 'mDiscussionNum'", AppCompatTextView.class);
        target.mFollow = Utils.findRequiredViewAsType(source, R.id.btn_follow, "field 'mFollow'", TextView.class);
    }

    @Override
    public void unbind() {
        com.calsalor.yiyoushuo.business.holders.TopicVH.ItemHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCover = null;
        target.mTopic = null;
        target.mReadNum = null;
        target.mDiscussionNum = null;
        target.mFollow = null;
    }
}
