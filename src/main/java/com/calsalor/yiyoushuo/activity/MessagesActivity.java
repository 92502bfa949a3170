/*
 * Message-center screen that picks one of four fragments, and a matching title, from an integer
 * message type passed at launch.
 */
package com.calsalor.yiyoushuo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;

import com.calsalor.yiyoushuo.ui.fragment.message.MyCommentFragment;
import com.calsalor.yiyoushuo.ui.fragment.message.PraiseMeFragment;
import com.calsalor.yiyoushuo.ui.fragment.message.ReplyMeFragment;
import com.calsalor.yiyoushuo.ui.fragment.message.SysMessageFragment;

public class MessagesActivity extends BaseTitleBarActivity {

    private int messageType;

    public static void start(Context context, int messageType) {
        Intent intent = new Intent(context, MessagesActivity.class);
        intent.putExtra("arg_message_type", messageType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // messageType was set by createFragment, which ran inside super.onCreate; this mapping
        // must stay in step with the one there, for example type 2 gives the praise fragment and
        // the title 赞我的.
        if(messageType == 1) {
            initTitleBar("回复我的");
        } else if(messageType == 3) {
            initTitleBar("我的评论");
        } else if(messageType == 2) {
            initTitleBar("赞我的");
        } else {
            initTitleBar("系统消息");
        }
    }

    @Override
    public Fragment createFragment() {
        Bundle args = getIntent().getExtras();
        // A missing type fails at once instead of falling back to a default.
        if(args == null || !args.containsKey("arg_message_type")) {
            throw new IllegalArgumentException("must pass bundle");
        }
        messageType = args.getInt("arg_message_type");
        if(messageType == 1) {
            return ReplyMeFragment.newInstance();
        } else if(messageType == 3) {
            return MyCommentFragment.newInstance();
        } else if(messageType == 2) {
            return PraiseMeFragment.newInstance();
        } else {
            // Any value other than 1, 2 or 3, such as 0, falls through to system messages,
            // matching the title chosen in onCreate.
            return SysMessageFragment.newInstance();
        }
    }

}
