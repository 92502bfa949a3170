package com.calsalor.yiyoushuo.user;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.calsalor.yiyoushuo.ApiStandIn;
import com.calsalor.yiyoushuo.AppTestRunner;
import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.RunningApp;
import com.calsalor.yiyoushuo.activity.ComplementUserInfoActivity;
import com.calsalor.yiyoushuo.app.prefs.UserManager;
import com.calsalor.yiyoushuo.business.home.HomePageActivity;
import com.calsalor.yiyoushuo.data.api.service.UserService;
import com.calsalor.yiyoushuo.data.entity.user.UserEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/** Completing the profile (ComplementUserInfoActivity): nickname and gender saved with updateUserinfo. */
@RunWith(AppTestRunner.class)
public class ComplementUserInfoTest {

    private HomePageActivity home;

    @Before
    public void setUp() throws Exception {
        ApiStandIn.reset();
        home = RunningApp.home();
        RunningApp.settle();
    }

    @Test
    public void theProfileIsSaved() throws Exception {
        RunningApp.logIn();
        ComplementUserInfoActivity.start(home);
        ComplementUserInfoActivity activity = RunningApp.open(ComplementUserInfoActivity.class);
        EditText nickname = activity.findViewById(R.id.et_nickname);
        assertEquals("游小说", nickname.getText().toString());
        nickname.setText("新名字");
        RunningApp.click(activity.findViewById(R.id.rb_female));
        RunningApp.click(activity.findViewById(R.id.bt_complete));
        RunningApp.waitFor("the save", activity::isFinishing);

        assertEquals("新名字", UserManager.getInstance().getNickname());
        assertEquals(2, UserManager.getInstance().getGender());
        UserEntity saved = UserService.getInstance().getUserInfo(1001).blockingFirst();
        assertEquals("新名字", saved.getNickname());
        assertEquals(2, saved.getGender());
    }
}
