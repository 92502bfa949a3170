package com.calsalor.yiyoushuo.ui.fragment.message;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.activity.MessagesActivity;
import com.calsalor.yiyoushuo.app.event.MessageEvent;
import com.calsalor.yiyoushuo.app.prefs.NotificationPrefs;
import com.calsalor.yiyoushuo.app.utils.DensityUtils;
import com.calsalor.yiyoushuo.app.utils.ToastUtils;
import com.calsalor.yiyoushuo.app.utils.LogUtils;
import com.calsalor.yiyoushuo.app.utils.imageload.ImageLoader;
import com.calsalor.yiyoushuo.app.utils.imageload.ImageLoaderFactory;
import com.calsalor.yiyoushuo.data.entity.message.MyMessageEntity;
import com.calsalor.yiyoushuo.data.remote.source.MessageRemoteSource;
import com.calsalor.yiyoushuo.data.remote.exception.NetException;
import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;
import com.calsalor.yiyoushuo.ui.adapter.BaseListAdapter;
import com.calsalor.yiyoushuo.ui.adapter.ViewHolderBinder;
import com.calsalor.yiyoushuo.ui.helper.LoginGuard;
import com.calsalor.yiyoushuo.ui.dialog.list.AlertDialogBuilder;
import com.calsalor.yiyoushuo.ui.dialog.list.OnItemClickListener;
import com.calsalor.yiyoushuo.ui.fragment.BasePresenter;
import com.calsalor.yiyoushuo.ui.fragment.base.ListViewFragment;
import com.calsalor.yiyoushuo.utils.StringUtils;
import com.calsalor.yiyoushuo.widget.ListViewUtils;
import com.calsalor.yiyoushuo.widget.loading.LoadingState;
import com.calsalor.yiyoushuo.widget.view.CircleImageView;

import io.rong.common.RLog;
import io.rong.eventbus.EventBus;
import io.rong.imkit.model.GroupUserInfo;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.utils.RongDateUtils;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.push.RongPushClient;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyMessageFragment
        extends ListViewFragment
        implements MessageContract.MessageView{
    private static final String TAG = "MyMessageFragment";

    NotificationPrefs settingsManager;

    private ConversationAdapter adapter;
    private List<UIConversation> conversations;
    private HeaderVH headerHolder;

    public static MyMessageFragment newInstance() {
        MyMessageFragment fragment = new MyMessageFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("arg_load_on_start", true);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public BasePresenter getPresenter() {
        return createPresenter();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        EventBus.getDefault().register(this);
        settingsManager = NotificationPrefs.getInstance();
        settingsManager.setFlagBit1(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public Fragment asFragment() {
        return this;
    }

    public MessageContract.Presenter createPresenter() {
        return new MessagePresenter(new MessageRemoteSource(), this);
    }

    @Override
    public ApiResponse loadLocalData() throws NetException {
        return null;
    }

    @Override
    protected boolean handleResult(ApiResponse response, LoadingState state) {
        adapter.notifyDataSetChanged();
        setLoadingVisible(false);
        return true;
    }

    @Override
    public void onPostResponse(ApiResponse response) {

    }

    @Override
    protected ApiResponse fetchRemoteData() throws NetException {
        return ((MessageContract.Presenter) presenter).loadMessages();
    }

    @Override
    protected void onDataLoaded(ApiResponse response) {
        MyMessageEntity entity = (MyMessageEntity) response.getData();
        if (adapter == null) {
            conversations = new ArrayList<>();
            adapter = new ConversationAdapter(context, conversations);
            getListView().addHeaderView(createHeaderView(entity));
            getListView().setAdapter(adapter);
        } else {
            headerHolder.bindViewData(0 ,entity, 0);
        }
        List<UIConversation> conversationEntities = entity.getUIConversationList();
        if (conversationEntities != null) {
            conversations.clear();
            conversations.addAll(conversationEntities);
        }
        adapter.notifyDataSetChanged();
        setLoadingVisible(false);
    }

    private View createHeaderView(MyMessageEntity entity) {
        View headerView = LayoutInflater.from(context).inflate(R.layout.layout_message_header, getListView(), false);
        headerHolder = new HeaderVH(headerView);
        headerHolder.bindViewData(0, entity, 0);
        return headerView;
    }

    @Override
    public void onResume() {
        super.onResume();
        RongPushClient.clearAllPushNotifications(getActivity());
        startLoad();
    }

    public void onEventMainThread(final UserInfo userInfo) {
        LogUtils.i(TAG, "UserInfo " + userInfo.getUserId() + " " + userInfo.getName());

        int cnt = adapter.getCount();

        if (userInfo.getName() != null) {
            for (int i = 0; i < cnt; i++) {

                UIConversation uiConversation = adapter.getItem(i);

                if (uiConversation.hasNickname(userInfo.getUserId())) {
                    RLog.i(TAG, "has nick name");
                } else {
                    uiConversation.updateConversation(userInfo);

                    if (ListViewUtils.isPositionVisible(getListView(), i)) {
                        adapter.refreshItem(i);
                    }
                }
            }
        }
    }

    public void onEventMainThread(final GroupUserInfo userInfo) {
        LogUtils.i(TAG, "GroupUserInfo " + userInfo.getGroupId() + " " + userInfo.getUserId() + " " + userInfo.getNickname());
        if (userInfo.getNickname() == null || userInfo.getGroupId() == null)
            return;

        int cnt = adapter.getCount();

        for (int i = 0; i < cnt; i++) {

            UIConversation UiConversation = adapter.getItem(i);

            if (UiConversation.getConversationTargetId().equals(userInfo.getGroupId())
                    && UiConversation.getConversationSenderId().equals(userInfo.getUserId())) {
                UiConversation.updateConversation(userInfo);
                adapter.notifyDataSetChanged();
                if (ListViewUtils.isPositionVisible(getListView(), i)) {
                    adapter.refreshItem(i);
                }
            }
        }
    }

    public void onEventMainThread(final Group group) {

        RLog.d(TAG, "Group: " + group.getName() + " " + group.getId());

        int cnt = adapter.getCount();

        if (group.getName() != null) {
            for (int i = 0; i < cnt; i++) {

                UIConversation uiConversation = adapter.getItem(i);

                uiConversation.updateConversation(group);

                if (ListViewUtils.isPositionVisible(getListView(), i)) {
                    adapter.refreshItem(i);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceMessage(MessageEvent event) {
        Message message = event.getMessage();
        int index = adapter.findConversationIndex(message.getConversationType(),message.getTargetId());
        if (index < 0) {
            UIConversation conversation = UIConversation.obtain(message, false);
            conversations.add(0, conversation);
            adapter.notifyDataSetChanged();
        } else {
            UIConversation conversation = adapter.getItem(index);
            conversations.remove(index);
            conversation.updateConversation(message, false);
            conversations.add(0, conversation);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onConversationRemoved(Conversation.ConversationType type, String targetId, boolean isRemoved) {
        if (!isRemoved) {
            ToastUtils.showShort(context, "删除失败");
            return;
        }
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            UIConversation uiConversation = adapter.getItem(i);
            if (uiConversation.getConversationType() == type && uiConversation.getConversationTargetId().equals(targetId)) {
                conversations.remove(i);
                if (ListViewUtils.isPositionVisible(getListView(), i)) {
                    adapter.notifyDataSetChanged();
                }
                ToastUtils.showShort(context, "删除成功");
                break;
            }
        }
    }

    private class ConversationAdapter extends BaseListAdapter<UIConversation> {

        public ConversationAdapter(Context context, List<UIConversation> data) {
            super(context, data);
        }

        @Override
        protected View createItemView(LayoutInflater inflater, int itemType, int position, ViewGroup parent) {
            return createConversationItemView(inflater, itemType, position, parent);
        }

        @Override
        protected ViewHolderBinder<UIConversation> createViewHolder(View view, int viewType) {
            return createConversationVH(view, viewType);
        }

        public int findConversationIndex(Conversation.ConversationType type, String targetId){
            int count = getCount();
            while (count-- > 0){
                if (getItem(count).getConversationType().equals(type) && getItem(count).getConversationTargetId().equals(targetId)){
                    return count;
                }
            }
            return -1;
        }

    }

    private View createConversationItemView(LayoutInflater inflater, int itemType, int position, ViewGroup parent) {
        return inflater.inflate(R.layout.listitem_conversation, parent, false);
    }

    private ViewHolderBinder<UIConversation> createConversationVH(View view, int viewType) {
        return new PrivateConversationVH();
    }

    protected class PrivateConversationVH implements View.OnClickListener
            , View.OnLongClickListener
            , ViewHolderBinder<UIConversation> {

        // 显示头像
        @BindView(R.id.iv_private_avatar)
        CircleImageView mIvPrivateAvatar;
        @BindView(R.id.iv_group_avatar)
        ImageView mIvGroupAvatar;

        // 显示名字
        @BindView(R.id.tv_name)
        TextView mTvName;

        // 显示时间
        @BindView(R.id.tv_time)
        TextView mTvTime;

        // 显示消息内容
        @BindView(R.id.tv_message)
        TextView mTvMessage;

        // 显示消息条数
        @BindView(R.id.tv_count)
        TextView mTvCount;

        // 显示未读点赞数
        @BindView(R.id.iv_praise_dot)
        ImageView mIvPraiseDot;

        @BindView(R.id.ll_praise)
        LinearLayout mLlPraise;

        private UIConversation conversation;
        private ImageLoader imageLoader;
        private int cornerRadius;

        /**
         * 初始化界面
         */
        @Override
        public void initViews(View convertView, int position) {
            ButterKnife.bind(this, convertView);
            imageLoader = ImageLoaderFactory.with(MyMessageFragment.this);
            cornerRadius = DensityUtils.dpToPx(context, 3.0F);
            convertView.setOnClickListener(this);
            convertView.setOnLongClickListener(this);
        }

        @Override
        public void bindViewData(int position, UIConversation data, int viewType) {
            conversation = data;
            Uri iconUrl = data.getIconUrl();
            if (iconUrl != null) {
                if (data.getConversationType()== Conversation.ConversationType.GROUP){
                    mIvGroupAvatar.setVisibility(View.VISIBLE);
                    mIvPrivateAvatar.setVisibility(View.GONE);
                    imageLoader.loadRoundedImage(iconUrl.toString(),mIvGroupAvatar,cornerRadius);
                } else {
                    mIvPrivateAvatar.setVisibility(View.VISIBLE);
                    mIvGroupAvatar.setVisibility(View.GONE);
                    imageLoader.loadImage(data.getIconUrl().toString(), mIvPrivateAvatar,false);
                }
            }
            mTvName.setText(data.getUIConversationTitle());
            mTvMessage.setText(data.getConversationContent().toString());
            mTvTime.setText(RongDateUtils.getConversationListFormatDate(data.getUIConversationTime(), context));
            if (data.getUnReadMessageCount() > 0) {
                mTvCount.setText(StringUtils.formatCount(data.getUnReadMessageCount(),2));
                mTvCount.setVisibility(View.VISIBLE);
            } else {
                mTvCount.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onClick(View v) {
            Uri uri = Uri.parse("rong://" + context.getPackageName())
                    .buildUpon()
                    .appendPath("conversation")
                    .appendPath(conversation.getConversationType().getName().toLowerCase())
                    .appendQueryParameter("targetId", conversation.getConversationTargetId())
                    .appendQueryParameter("title", conversation.getUIConversationTitle())
                    .build();
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent);
        }

        @Override
        public boolean onLongClick(View v) {
            new AlertDialogBuilder(context)
                    .setTitle("操作")
                    .setItems(R.array.package_operations)
                    .setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(Dialog dialog, int position) {
                            ((MessageContract.Presenter) presenter).removeConversation(conversation.getConversationTargetId(), conversation.getConversationType());
                            setLoadingVisible(false);
                        }
                    })
                    .build()
                    .show();
            return false;
        }

    }

    protected class HeaderVH implements ViewHolderBinder<MyMessageEntity> {
        // 显示回复未读
        @BindView(R.id.iv_reply_dot)
        ImageView mIvReplyDot;

        // 显示收到赞未读
        @BindView(R.id.iv_praise_dot)
        ImageView mIvPraiseDot;

        // 显示我的评论
        @BindView(R.id.iv_my_comment_dot)
        ImageView mIvMyCommentDot;

        // 系统消息红色
        @BindView(R.id.iv_system_dot)
        ImageView mIvSystemDot;

        // 系统消息头像
        @BindView(R.id.iv_system)
        ImageView mIvAvatar;

        @BindView(R.id.tv_name)
        TextView mTvName;

        @BindView(R.id.tv_content)
        TextView mTvContent;

        private ImageLoader imageLoader;
        private MyMessageEntity entity;
        public HeaderVH(View itemView) {
            initViews(itemView, 0);
        }

        /**
         * 初始化界面
         */
        @Override
        public void initViews(View convertView, int position) {
            ButterKnife.bind(this, convertView);
            imageLoader = ImageLoaderFactory.with(MyMessageFragment.this);
        }

        @Override
        public void bindViewData(int position, MyMessageEntity data, int viewType) {
            this.entity = data;
            mIvReplyDot.setVisibility(data.getUnReadReplyCount() > 0 ? View.VISIBLE : View.GONE);
            mIvPraiseDot.setVisibility(data.getUnReadLikeCount() > 0L ? View.VISIBLE : View.GONE);
            mIvSystemDot.setVisibility(settingsManager.isFlagBit2Set() ? View.VISIBLE : View.GONE);
            mTvName.setText(data.getAdminName());
            mTvContent.setText(data.getLatestMsg());
            imageLoader.loadImage(data.getAdminAvatar(), mIvAvatar);
        }

        @OnClick(R.id.ll_reply)
        public void onClickReply(View view) {
            LoginGuard.with(MyMessageFragment.this).execute(new Runnable() {
                @Override
                public void run() {
                    MessagesActivity.start(context, 1);
                }
            });
        }

        @OnClick(R.id.ll_praise)
        public void onClickPraise(View view) {
            LoginGuard.with(MyMessageFragment.this).execute(new Runnable() {
                @Override
                public void run() {
                    MessagesActivity.start(context, 2);
                }
            });
        }

        @OnClick(R.id.ll_my_comment)
        public void onClickMyComment(View view) {
            LoginGuard.with(MyMessageFragment.this).execute(new Runnable() {
                @Override
                public void run() {
                    MessagesActivity.start(context, 3);
                }
            });
        }

        @OnClick(R.id.ll_system)
        public void onClickSystem(View view) {
            MessagesActivity.start(context, 0);
            if (entity != null) {
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        settingsManager.setFlagBit2(false);
                        mIvSystemDot.setVisibility(View.GONE);
                    }
                }, 2000L);
            }
        }
    }

}
