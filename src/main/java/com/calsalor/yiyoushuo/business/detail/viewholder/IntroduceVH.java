/*
 * Shows a game introduction. bindData takes the item data as a String, renders its markup with
 * HyTextRenderer and puts the result in a ReadMoreTextView; links in it open through
 * RouterManager.
 */
package com.calsalor.yiyoushuo.business.detail.viewholder;

import android.content.Context;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.activity.router.RouterManager;
import com.calsalor.yiyoushuo.ui.common.viewholder.ListItemViewHolder;
import com.calsalor.yiyoushuo.widget.ReadMoreTextView;
import com.calsalor.yiyoushuo.widget.text.hytext.HyTextCallback;
import com.calsalor.yiyoushuo.widget.text.hytext.HyTextRenderer;

public class IntroduceVH extends ListItemViewHolder {



    @BindView(R.id.tv_content)
    ReadMoreTextView mReadMoreView;

    /**
     * Static, so the layout can be read before any holder exists.
     */
    public static int getLayoutRes() {
        return R.layout.v_item_game_introduce;
    }

    public IntroduceVH(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bindData(int position, Object data, Object payload) {

        // The data must be a String; any other type fails the cast.
        String content = (String) data;

        // A new callback is built on each bind; it takes its context from itemView and enables
        // every link.
        mReadMoreView.setText(HyTextRenderer.render(content, new HyTextCallback() {

            @Override
            protected void onLinkClick(String url) {
                RouterManager.openLink(itemView.getContext(), url);
            }

            @Override
            protected Context getContext() {
                return itemView.getContext();
            }

            @Override
            protected boolean isLinkEnabled(String url) {
                return true;
            }
        }));
    }
}
