package com.calsalor.yiyoushuo.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.calsalor.yiyoushuo.ApiStandIn;
import com.calsalor.yiyoushuo.AppTestRunner;
import com.calsalor.yiyoushuo.RunningApp;
import com.calsalor.yiyoushuo.activity.ChatActivity;
import com.calsalor.yiyoushuo.activity.MessagesActivity;
import com.calsalor.yiyoushuo.activity.MyMessageActivity;
import com.calsalor.yiyoushuo.activity.UserHomeActivity;
import com.calsalor.yiyoushuo.app.config.AppChannelInfo;
import com.calsalor.yiyoushuo.business.home.HomePageActivity;
import com.calsalor.yiyoushuo.data.entity.tribe.TribeDetailEntity;
import com.calsalor.yiyoushuo.data.local.tribe.TribeChatRecordDao;

import cn.jpush.android.api.JPushInterface;
import io.rong.imkit.RongIM;
import io.rong.push.notification.PushMessageReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** Push notifications (JPushReceiver, ChatReceiver) and the chat screen on the IM stand-in. */
@RunWith(AppTestRunner.class)
public class PushAndChatTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private HomePageActivity home;

    @Before
    public void setUp() throws Exception {
        ApiStandIn.reset();
        home = RunningApp.home();
        RunningApp.settle();
        RunningApp.logIn();
    }

    /**
     * setPackage limits delivery to this app's own receivers. The JSON payload travels in JPush's
     * extra field, which the receiver parses to choose the screen.
     */
    private void openNotification(String payload) {
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).setPackage(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_EXTRA, payload));
    }

    @Test
    public void anOpenedPushNotificationOpensItsScreen() throws Exception {
        // Type 5 carries a user id, and objectId 1002 is expected back as the user home's
        // arg_user_id.
        openNotification("{\"type\":5,\"objectId\":1002}");
        assertEquals(1002, RunningApp.awaitStarted(UserHomeActivity.class).getLongExtra("arg_user_id", 0));
        openNotification("{\"type\":0,\"objectId\":0}");
        // The default of -1 makes a missing arg_message_type fail the assertion, because a real
        // type 0 differs from it.
        assertEquals(0, RunningApp.awaitStarted(MessagesActivity.class).getIntExtra("arg_message_type", -1));
        // a tapped IM notification opens the message centre
        app.sendBroadcast(new Intent(PushMessageReceiver.MESSAGE_CLICKED).setPackage(app.getPackageName()));
        RunningApp.open(MyMessageActivity.class);
    }

    @Test
    public void theTribeChatRecordsTheFirstSendOfTheDay() throws Exception {
        TribeDetailEntity tribe = new TribeDetailEntity();
        tribe.setId(201);
        tribe.setName("星际远征部落");
        new AppChannelInfo().joinGroupChat(home, tribe);
        // getNextStartedActivity removes the intent that joinGroupChat started from the shadow
        // application's queue.
        Intent intent = shadowOf(app).getNextStartedActivity();
        // the rong:// link resolves to the chat screen
        assertEquals(ChatActivity.class.getName(), app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        // Robolectric does not launch started activities itself, so the chat screen is built by
        // hand from the resolved intent.
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().visible().get();
        assertTrue(RunningApp.text(chat).contains("星际远征部落"));
        // Before any send there is no record under the tribe id "201", so the record checked below
        // can only come from the send.
        assertNull(new TribeChatRecordDao(app).find("201"));

        // the IM kit reports a sent message
        RongIM.OnSendMessageListener sent = ReflectionHelpers.getField(RongIM.getInstance(), "sendMessageListener");
        sent.onSent(null, null);
        // The record is written asynchronously, so the test polls the DAO until the row appears
        // rather than checking once.
        RunningApp.waitFor("the chat record", () -> new TribeChatRecordDao(app).find("201") != null);
    }
}
