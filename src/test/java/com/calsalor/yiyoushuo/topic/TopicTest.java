package com.calsalor.yiyoushuo.topic;

import static com.calsalor.yiyoushuo.RunningApp.click;
import static com.calsalor.yiyoushuo.RunningApp.logIn;
import static com.calsalor.yiyoushuo.RunningApp.open;
import static com.calsalor.yiyoushuo.RunningApp.screenshot;
import static com.calsalor.yiyoushuo.RunningApp.home;
import static com.calsalor.yiyoushuo.RunningApp.text;
import static com.calsalor.yiyoushuo.RunningApp.toast;
import static com.calsalor.yiyoushuo.RunningApp.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.calsalor.yiyoushuo.ApiStandIn;
import com.calsalor.yiyoushuo.AppTestRunner;
import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.activity.router.RouterManager;
import com.calsalor.yiyoushuo.business.topic.activity.TopicActivity;
import com.calsalor.yiyoushuo.data.api.service.TopicService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class TopicTest {

    @Before
    public void seed() {
        ApiStandIn.reset();
    }

    /** yys://goto.topicDetail opens the topic: its header, its related games, following it, and its posts. */
    @Test
    public void topicDetailLinkShowsTheTopicAndFollowsIt() throws Exception {
        Activity home = home();
        logIn();
        RouterManager.openLink(home, "yys://goto.topicDetail?topicId=501");
        TopicActivity topic = open(TopicActivity.class);
        // 新手攻略 comes from the topic header and 像素农场 from its related games, so both must have
        // loaded.
        waitFor("the topic and its games", () -> text(topic).contains("新手攻略") && text(topic).contains("像素农场"));

        TextView follow = topic.findViewById(R.id.tv_follow);
        // Before following, the button reads 关注. After the tap it reads 已关注, and the service then
        // reports focus state 1.
        assertEquals("关注", follow.getText().toString());
        click(follow);
        waitFor("the follow", () -> toast().equals("关注成功"));
        assertEquals("已关注", follow.getText().toString());
        assertEquals(1, TopicService.getInstance().getTopicDetail(501, null).blockingFirst().getFocusState());

        screenshot(topic, "topic");

        // The tab is chosen by its label inside the tab layout, and it should move the pager to
        // page 1, the second page.
        click(topic.findViewById(R.id.tl_topic), "话题");
        waitFor("the topic's posts", () -> text(topic).contains("星际远征新手十问"));
        assertEquals(1, ((ViewPager) topic.findViewById(R.id.vp_topic)).getCurrentItem());
        screenshot(topic, "topic_posts");
    }
}
