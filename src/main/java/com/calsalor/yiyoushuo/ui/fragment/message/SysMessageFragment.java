/*
 * Lists system messages through the RecycleViewFragment base, with a header button that opens
 * feedback. Each row shows the sender avatar, time and content. A link at the end of the content
 * is cut from the text and kept for a go-to-detail button, which opens the link through the router
 * and reports the message's track id.
 */
package com.calsalor.yiyoushuo.ui.fragment.message;

import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.activity.router.RouterManager;
import com.calsalor.yiyoushuo.app.feedback.FeedbackHelper;
import com.calsalor.yiyoushuo.app.stats.EventReporter;
import com.calsalor.yiyoushuo.component.imageload.ImageLoader;
import com.calsalor.yiyoushuo.component.imageload.request.ImageBuilder;
import com.calsalor.yiyoushuo.data.entity.message.MessageEntity;
import com.calsalor.yiyoushuo.data.remote.api2.MessageApi;
import com.calsalor.yiyoushuo.data.remote.api2.MessageApiImpl;
import com.calsalor.yiyoushuo.data.remote.exception.NetException;
import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;
import com.calsalor.yiyoushuo.ui.adapter.ViewHolderFactory;
import com.calsalor.yiyoushuo.ui.fragment.FragmentPresenter;
import com.calsalor.yiyoushuo.ui.fragment.base.RecycleViewFragment;
import com.calsalor.yiyoushuo.util.ScreenUtils;
import com.calsalor.yiyoushuo.util.StringUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SysMessageFragment extends RecycleViewFragment<MessageEntity, FragmentPresenter> {
    private static final Pattern URL_PATTERN = Pattern.compile("((yiyoushuo|yys|http|https)://\\S+)\\s*$");

    private MessageApi messageApi;
    private ImageLoader imageLoader;

    public static SysMessageFragment newInstance() {
        SysMessageFragment fragment = new SysMessageFragment();
        Bundle args = new Bundle();
        // The arguments carry arg_load_on_start set to true.
        args.putBoolean("arg_load_on_start", true);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both objects are created in onCreate; loadPage and the row holders use them later.
        messageApi = new MessageApiImpl();
        imageLoader = ImageLoader.withFragment(this);
    }

    @Override
    protected View createHeaderView(LayoutInflater inflater, ViewGroup container) {
        // Uses the context field from the base class. The button is at least 50dp tall, shows the
        // feedback label and opens feedback when clicked.
        Button view = new Button(context);
        view.setMinHeight(ScreenUtils.dp2px(50));
        view.setTextSize(14);
        view.setTextColor(ContextCompat.getColor(context, R.color.new_text_black));
        view.setBackgroundResource(R.color.white);
        view.setGravity(Gravity.CENTER);
        view.setText(context.getString(R.string.sys_feedback));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FeedbackHelper.openFeedback();
            }
        });
        return view;
    }

    @Override
    protected ApiResponse loadPage(boolean forceReload, int page, int pageSize) throws NetException {
        // Only pageSize comes from the arguments; every call sends the same false, 0 and null.
        return messageApi.getMessages(false, 0, pageSize, null);
    }

    @Override
    protected ViewHolderFactory createViewHolder(int viewType) {
        return new SysMsgVH();
    }

    /**
     * An inner, non-static class, so holders can use the fragment's context and imageLoader. Each
     * holder keeps the link and track id of the row it last bound, and onGotoDetailClick reads
     * them.
     */
    class SysMsgVH implements ViewHolderFactory {
        @BindView(R.id.iv_avatar)
        ImageView mIvAvatar;

        @BindView(R.id.tv_content)
        TextView mTvContent;

        @BindView(R.id.tv_time)
        TextView mTvTime;

        @BindView(R.id.tv_goto_detail_msg_item)
        TextView mTVGotoDetail;

        private int accentColor;
        private String linkUrl;
        private String trackId;

        @Override
        public void bindViewData(int position, Object model, int itemViewType) {
            bindEntity(position, (MessageEntity) model, itemViewType);
        }

        @Override
        public void initViews(View itemView, int viewType) {
            ButterKnife.bind(this, itemView);
            // ButterKnife must bind here before bindEntity runs, since bindEntity writes to the
            // bound views.
            accentColor = ContextCompat.getColor(context, R.color.colorAccent);
        }

        public void bindEntity(int position, MessageEntity entity, int itemViewType) {
            // Holders are reused for other rows, so the previous row's link is cleared before the
            // new content is checked.
            linkUrl = null;

            imageLoader.load(ImageBuilder.create(entity.getSenderData().getUser().getAvatar())
                    .addAvatarBorder()
                    .setPlaceholderRes(R.drawable.ic_mine_avatar), mIvAvatar);
            mTvTime.setText(entity.getTime());
            trackId = entity.getTrackId();

            String content = entity.getSenderData().getContent();
            Matcher matcher = URL_PATTERN.matcher(content);
            if (matcher.find()) {
                // group(0) is the whole match, so it also holds any whitespace after the link.
                linkUrl = matcher.group(0);
            }
            if (StringUtil.isEmpty(linkUrl)) {
                mTvContent.setText(content);
                mTVGotoDetail.setVisibility(View.GONE);
            } else {
                mTvContent.setText(content.replace(linkUrl, ""));
                mTVGotoDetail.setVisibility(View.VISIBLE);
            }
        }

        @OnClick(R.id.tv_goto_detail_msg_item)
        void onGotoDetailClick() {
            // The link and track id come from the most recent bindEntity, so the click uses the
            // row on screen now.
            RouterManager.openLink(context, linkUrl);
            EventReporter.reportPushButton(trackId);
        }

        @Override
        public View createView(LayoutInflater inflater, ViewGroup container) {
            return inflater.inflate(R.layout.listitem_sys_left, container, false);
        }
    }
}
