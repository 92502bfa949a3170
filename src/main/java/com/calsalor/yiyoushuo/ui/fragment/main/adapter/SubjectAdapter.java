/*
 * Binds subject cards whose cells are sized once from the screen width, then loads each cover
 * image and opens the subject's detail screen on tap. Display mode 1 keeps the card's own corner
 * radius, while any other mode flattens the card by setting its radius to zero.
 */
package com.calsalor.yiyoushuo.ui.fragment.main.adapter;

import androidx.fragment.app.Fragment;
import androidx.cardview.widget.CardView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.activity.SubjectDetailActivity;
import com.calsalor.yiyoushuo.app.stats.EventReporter;
import com.calsalor.yiyoushuo.component.imageload.ImageLoader;
import com.calsalor.yiyoushuo.component.imageload.ImageRequest;
import com.calsalor.yiyoushuo.data.api.meta.SubjectData;
import com.calsalor.yiyoushuo.util.ScreenUtils;
import com.calsalor.yiyoushuo.widget.recyclerview.BaseListAdapter;
import com.calsalor.yiyoushuo.widget.recyclerview.ItemViewHolder;

import java.util.List;

public class SubjectAdapter extends BaseListAdapter<SubjectData>  {
    private ImageLoader imageLoader;
    private int itemWidth;
    private int spacing;
    private int cornerRadius;
    private int itemHeight;
    private int displayMode;

    public SubjectAdapter(List<SubjectData> data, Fragment fragment, int display) {
        super(data);
        imageLoader = ImageLoader.withFragment(fragment);
        int totalWidth = ScreenUtils.getScreenWidth();
        spacing = ScreenUtils.dp2px(10f);
        // Three 10dp gaps are reserved around two columns: on a 1080px screen at density 3,
        // spacing is 30px, itemWidth is (1080 - 90) / 2 = 495px and itemHeight is (int) (495 *
        // 0.65697676) = 325px.
        itemWidth = (totalWidth - 3 * spacing) / 2;
        itemHeight = (int) (itemWidth * 0.65697676f);
        displayMode = display;
        cornerRadius = ScreenUtils.dp2px(4f);
    }

    @Override
    public void bindItem(ItemViewHolder holder, final SubjectData subject, int position) {
        ImageView imageView = (ImageView) holder.findView(R.id.iv_subject);
        // The cast requires the image's parent to be a FrameLayout; width and height are set on
        // each bind, so every cell gets the precomputed size whatever the layout file says.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
        layoutParams.width = itemWidth;
        layoutParams.height = itemHeight;
        imageView.requestLayout();
        if (displayMode == 1) {
            imageLoader.load(ImageRequest.create(subject.getCover())
                    .setRandomPlaceholderColor(), imageView);
        } else {
            ((CardView)holder.getItemView()).setRadius(0f);
            imageLoader.load(ImageRequest.create(subject.getCover())
                    .setRandomPlaceholderColor(), imageView);
        }

        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SubjectDetailActivity.launch(v.getContext(), subject.getId());
                // The detail screen is launched before the event is reported, and both use the
                // subject id captured for this bind.
                EventReporter.reportDiscoveryTopicSub(subject.getId());
            }
        });
    }

    @Override
    public int getLayoutRes(int position) {
        return R.layout.listitem_subject;
    }
}
