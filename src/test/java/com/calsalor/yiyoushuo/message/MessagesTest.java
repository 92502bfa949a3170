package com.calsalor.yiyoushuo.message;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.calsalor.yiyoushuo.ApiStandIn;
import com.calsalor.yiyoushuo.AppTestRunner;
import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.RunningApp;
import com.calsalor.yiyoushuo.activity.MessagesActivity;
import com.calsalor.yiyoushuo.activity.MyMessageActivity;
import com.calsalor.yiyoushuo.app.prefs.UserManager;
import com.calsalor.yiyoushuo.business.home.HomePageActivity;
import com.calsalor.yiyoushuo.business.login.PopWinActivity;
import com.calsalor.yiyoushuo.data.api.service.CommentService;
import com.calsalor.yiyoushuo.data.api.service.GamePostService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The message lists (MessagesActivity by arg_message_type) and the message centre (MyMessageActivity). */
@RunWith(AppTestRunner.class)
public class MessagesTest {

    private HomePageActivity home;

    /** User 1001 likes Momo's (1003) post 303 and replies to her comment 404; then Momo signs in. */
    @Before
    public void setUp() throws Exception {
        ApiStandIn.reset();
        home = RunningApp.home();
        RunningApp.settle();
        RunningApp.logIn();
        GamePostService.getInstance().likeUgc(303).blockingFirst();
        CommentService.getInstance().submitReply(301, 1, "谢谢支持", 404).blockingFirst();
        RunningApp.logIn("13800000003", "momo2026");
    }

    private MessagesActivity open(int type) throws InterruptedException {
        MessagesActivity.start(home, type);
        return RunningApp.open(MessagesActivity.class);
    }

    @Test
    public void theFourMessageLists() throws Exception {
        MessagesActivity system = open(0);
        RunningApp.shows(system, "欢迎来到游友说！完善资料可获得经验奖励。");
        MessagesActivity replies = open(1);
        RunningApp.shows(replies, "谢谢支持");
        MessagesActivity likes = open(2);
        RunningApp.shows(likes, "赞了这个帖子", "极速赛车漂移技巧");
        MessagesActivity comments = open(3);
        RunningApp.shows(comments, "感谢分享，学到了！", "和朋友组队远征很有意思。");
    }

    @Test
    public void theMessageCentreShowsWhatIsUnread() throws Exception {
        MyMessageActivity.launch(home);
        MyMessageActivity centre = RunningApp.open(MyMessageActivity.class);
        RunningApp.shows(centre, "游友说小助手");
        assertEquals(View.VISIBLE, centre.findViewById(R.id.iv_reply_dot).getVisibility());
        assertEquals(View.VISIBLE, centre.findViewById(R.id.iv_praise_dot).getVisibility());
        RunningApp.click(centre.findViewById(R.id.ll_reply));
        assertEquals(1, RunningApp.awaitStarted(MessagesActivity.class).getIntExtra("arg_message_type", -1));

        // signed out, the personal lists ask for a login first
        UserManager.getInstance().clearUser();
        RunningApp.click(centre.findViewById(R.id.ll_praise));
        RunningApp.awaitStarted(PopWinActivity.class);
    }
}
