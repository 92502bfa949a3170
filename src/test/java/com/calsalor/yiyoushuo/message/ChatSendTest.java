package com.calsalor.yiyoushuo.message;

import static com.calsalor.yiyoushuo.RunningApp.app;
import static com.calsalor.yiyoushuo.RunningApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.calsalor.yiyoushuo.ApiStandIn;
import com.calsalor.yiyoushuo.AppTestRunner;
import com.calsalor.yiyoushuo.RunningApp;
import com.calsalor.yiyoushuo.activity.ChatActivity;
import com.calsalor.yiyoushuo.activity.MainActivity;
import com.calsalor.yiyoushuo.app.config.AppChannelInfo;
import com.calsalor.yiyoushuo.app.prefs.UserManager;
import com.calsalor.yiyoushuo.data.entity.tribe.TribeDetailEntity;
import com.calsalor.yiyoushuo.data.local.tribe.TribeChatRecordDao;
import com.calsalor.yiyoushuo.utils.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** A message sent in a tribe's group chat: the chat is recorded on the device and its first of the day reported. */
@RunWith(AppTestRunner.class)
public class ChatSendTest {

    private MainActivity main;
    /**
     * Filled in setUp; its id 201 is the target id that the chat record and the report are keyed
     * by.
     */
    private final TribeDetailEntity tribe = new TribeDetailEntity();

    @Before
    public void setUp() {
        ApiStandIn.reset();
        UserManager.getInstance().clearUser();
        // Kept because openChat starts the chat link from this activity.
        main = RunningApp.startApp();
        RunningApp.logIn();
        tribe.setId(201);
        tribe.setName("星际远征部落");
    }

    @After
    public void logOut() {
        UserManager.getInstance().clearUser();
    }

    @Test
    public void theFirstSendOfTheDayIsRecordedAndReportedOnce() throws Exception {
        ActivityController<ChatActivity> first = openChat();
        send(first.get(), "大家好");
        waitFor("the chat record", () -> new TribeChatRecordDao(app()).find("201") != null);
        // The stored time's first ten characters are compared with today's formatted date, so the
        // record must begin with the date in that form.
        assertEquals(DateUtils.formatDate(new Date()), new TribeChatRecordDao(app()).find("201").getFirstChatTime().substring(0, 10));
        // Reports take the form userId:targetId, so one entry for tribe 201 is expected.
        String report = UserManager.getInstance().getUserId() + ":201";
        assertEquals(List.of(report), firstChats());
        // the message is delivered to the chat's list
        waitFor("the sent message", () -> !texts(first.get(), "大家好").isEmpty());
        RunningApp.screenshot(first.get(), "tribe_chat");

        // left and opened again the same day: the send is recorded but not reported again
        first.pause().stop().destroy();
        ActivityController<ChatActivity> second = openChat();
        send(second.get(), "还在吗");
        // The task is read from a private field; waiting until it has finished keeps an unchanged
        // list from meaning only that the task had not run yet.
        waitFor("the first-chat task", () -> {
            AsyncTask<?, ?, ?> task = ReflectionHelpers.getField(second.get(), "firstChatTask");
            return task != null && task.getStatus() == AsyncTask.Status.FINISHED;
        });
        assertEquals(List.of(report), firstChats());
    }

    /** Opens the tribe's chat as the tribe page does: its rong:// link, resolved to the chat screen. */
    private ActivityController<ChatActivity> openChat() {
        new AppChannelInfo().joinGroupChat(main, tribe);
        Intent link = null;
        // Drains every started intent and keeps the last, the chat link; with none started, link
        // stays null and the resolve below fails.
        for (Intent next; (next = shadowOf(app()).getNextStartedActivity()) != null; ) link = next;
        // Resolving through the package manager checks that the manifest maps the link to
        // ChatActivity.
        assertEquals(ChatActivity.class.getName(), app().getPackageManager().resolveActivity(link, 0).activityInfo.name);
        // setup runs create, start and resume, and visible attaches the window so the views can be
        // clicked and shown.
        return Robolectric.buildActivity(ChatActivity.class, link).setup().visible();
    }

    private static void send(ChatActivity chat, String text) {
        View button = texts(chat, "发送").get(0);
        // The input is taken as the first child of the send button's parent.
        EditText input = (EditText) ((ViewGroup) button.getParent()).getChildAt(0);
        input.setText(text);
        RunningApp.click(button);
        // An input no longer holding the text shows the send was taken and the field cleared.
        assertFalse(input.getText().toString().contains(text));
    }

    private static ArrayList<View> texts(ChatActivity chat, String text) {
        ArrayList<View> found = new ArrayList<>();
        chat.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found;
    }

    /** The firstChat reports the API stand-in received, as "userId:targetId". */
    @SuppressWarnings("unchecked")
    private static List<String> firstChats() throws Exception {
        Object server = ClassLoader.getSystemClassLoader().loadClass("apiserver.ApiServer").getMethod("start").invoke(null);
        Object api = server.getClass().getField("api").get(server);
        return (List<String>) api.getClass().getMethod("firstChats").invoke(api);
    }
}
