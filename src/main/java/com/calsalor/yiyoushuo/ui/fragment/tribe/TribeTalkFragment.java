/*
 * Shows a tribe's group-chat entry label and description, chosen from the tribe passed in the
 * fragment arguments and refreshed whenever a join event arrives on the EventBus. Both the
 * arguments path and the event path go through updateJoinState, which sets the label text, the
 * description and whether the label is clickable. A click asks LoginGuard to run the join-chat
 * action, which hands the stored tribe to AppChannelInfo.
 */
package com.calsalor.yiyoushuo.ui.fragment.tribe;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.app.config.AppChannelInfo;
import com.calsalor.yiyoushuo.app.prefs.UserManager;
import com.calsalor.yiyoushuo.app.event.JoinTribeEvent;
import com.calsalor.yiyoushuo.data.entity.tribe.TribeDetailEntity;
import com.calsalor.yiyoushuo.ui.fragment.base.BaseFragment;
import com.calsalor.yiyoushuo.ui.helper.LoginGuard;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 部落聊天介绍Fragment
 */

public class TribeTalkFragment extends BaseFragment implements View.OnClickListener {
    private TextView joinChatView;
    /**
     * Read from the "arg_tribe_entity" argument in initViews; it stays null when that argument is
     * absent.
     */
    private TribeDetailEntity tribeEntity;
    private TextView descView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events can arrive before the views
        // exist or after they are gone.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_tribe_talk, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        joinChatView = (TextView) view.findViewById(R.id.tv_join_chat);
        descView = (TextView) view.findViewById(R.id.tv_desc);
        Bundle bundle = getArguments();
        // Without the tribe argument the label is only made visible; no text, description or click
        // listener is set.
        if (bundle == null || !bundle.containsKey("arg_tribe_entity")) {
            joinChatView.setVisibility(View.VISIBLE);
            return;
        }
        tribeEntity = (TribeDetailEntity) bundle.getSerializable("arg_tribe_entity");
        // The flag is inverted on the way in: a joined tribe passes false, which selects the
        // clickable branch.
        updateJoinState(!tribeEntity.isJoin());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveJoinTribeEvent(JoinTribeEvent event) {
        // The subscription starts in onCreate, before createContentView has bound the views, so an
        // early event is ignored.
        if (joinChatView == null) {
            return;
        }
        updateJoinState(!event.isJoined());
    }

    private void updateJoinState(boolean isNotAdd) {
        if (!UserManager.getInstance().isLoggedIn()) {
            joinChatView.setText("请登录");
            joinChatView.setOnClickListener(null);
        }
        // Each branch sets the label text and the click listener, replacing whatever the
        // logged-out check above set.
        if (isNotAdd) {
            joinChatView.setText("未加入群聊");
            joinChatView.setOnClickListener(null);
            descView.setText(activity.getString(R.string.tribe_talk_unadd_desc));
        } else {
            joinChatView.setText("加入群聊");
            joinChatView.setOnClickListener(this);
            descView.setText(activity.getString(R.string.tribe_talk_add_desc));
        }
    }

    @Override
    public void onClick(View v) {
        if (activity != null) {
            // LoginGuard decides whether the Runnable runs, so the join call depends on its login
            // check.
            LoginGuard.with(this).execute(new Runnable() {
                @Override
                public void run() {
                    AppChannelInfo appChannelInfo = new AppChannelInfo();
                    appChannelInfo.joinGroupChat(activity, tribeEntity);
                }
            });
        }
    }
}
