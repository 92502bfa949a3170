package com.calsalor.yiyoushuo.post;

import static com.calsalor.yiyoushuo.RunningApp.callNative;
import static com.calsalor.yiyoushuo.RunningApp.click;
import static com.calsalor.yiyoushuo.RunningApp.clickDialogButton;
import static com.calsalor.yiyoushuo.RunningApp.logIn;
import static com.calsalor.yiyoushuo.RunningApp.open;
import static com.calsalor.yiyoushuo.RunningApp.popup;
import static com.calsalor.yiyoushuo.RunningApp.screenshot;
import static com.calsalor.yiyoushuo.RunningApp.home;
import static com.calsalor.yiyoushuo.RunningApp.started;
import static com.calsalor.yiyoushuo.RunningApp.text;
import static com.calsalor.yiyoushuo.RunningApp.toast;
import static com.calsalor.yiyoushuo.RunningApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.calsalor.yiyoushuo.ApiStandIn;
import com.calsalor.yiyoushuo.AppTestRunner;
import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.activity.TribeDetailActivity;
import com.calsalor.yiyoushuo.activity.router.RouterManager;
import com.calsalor.yiyoushuo.business.image.ImageBrowseActivity;
import com.calsalor.yiyoushuo.business.login.PopWinActivity;
import com.calsalor.yiyoushuo.business.post.PostDetailActivity;
import com.calsalor.yiyoushuo.data.api.service.GamePostService;
import com.calsalor.yiyoushuo.data.api.service.UserService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.util.ReflectionHelpers;

/**
 * Tribe 201 lists post 301 (星际远征新手十问) and post 304 (第三星区风景). The default logged-in user may delete
 * post 304.
 */
@RunWith(AppTestRunner.class)
public class PostDetailTest {

    @Before
    public void seed() {
        // Each test changes server state (likes, follows, deletion), so the seed is restored
        // first.
        ApiStandIn.reset();
    }

    /** Tribe 201 (opened by its link), whose list shows its two posts. */
    private static TribeDetailActivity tribe(Activity from) {
        RouterManager.openLink(from, "yys://goto.tribeInfo?tribeId=201");
        TribeDetailActivity tribe = open(TribeDetailActivity.class);
        // The list loads after the screen opens. Both titles must show before openPost can click a
        // row by its title.
        waitFor("the tribe's posts", () -> text(tribe).contains("第三星区风景") && text(tribe).contains("星际远征新手十问"));
        return tribe;
    }

    /** Taps the tribe list's row of the post with this title; the post page opens and loads. */
    private static PostDetailActivity openPost(TribeDetailActivity tribe, String title) {
        click(tribe.getWindow().getDecorView(), title);
        PostDetailActivity post = open(PostDetailActivity.class);
        // The page is the post activity's first fragment. A non-null private "detail" field means
        // the post has loaded, so renaming that field breaks these tests.
        Fragment page = post.getSupportFragmentManager().getFragments().get(0);
        waitFor("the post", () -> ReflectionHelpers.getField(page, "detail") != null);
        return post;
    }

    /** Momo (1003) on another's post (301, by 1001, liked by 1002), tapped in its tribe's list: like it, read its comments, follow its author, report it. */
    @Test
    public void postFromTheTribeListShowsThePostAndItsActions() throws Exception {
        Activity home = home();
        // Momo did not write post 301, so the menu later offers report rather than delete.
        logIn("13800000003", "momo2026");
        PostDetailActivity post = openPost(tribe(home), "星际远征新手十问");
        screenshot(post, "post_detail");
        // The seed has one like, from 1002, and Momo's heart starts unselected.
        assertEquals("1", ((TextView) post.findViewById(R.id.tv_praise_count)).getText().toString());
        assertFalse(post.findViewById(R.id.iv_praise).isSelected());

        click(post.findViewById(R.id.layout_praise));
        waitFor("the like", () -> post.findViewById(R.id.iv_praise).isSelected());
        // The server's count is 1002's like plus Momo's.
        assertEquals(2, GamePostService.getInstance().getPostDetail(301).blockingFirst().getLikeCount());

        // the page's follow button calls the native handler; Momo follows 1001 already, so it unfollows, then follows
        int fans = UserService.getInstance().getUserInfo(1001).blockingFirst().getFansCount();
        // This calls the page's native handler with the JSON the page itself would send.
        callNative(post.findViewById(R.id.webview), "followUser", "{\"uid\":1001}");
        waitFor("the unfollow", () -> UserService.getInstance().getUserInfo(1001).blockingFirst().getFansCount() == fans - 1);
        callNative(post.findViewById(R.id.webview), "followUser", "{\"uid\":1001}");
        waitFor("the follow", () -> UserService.getInstance().getUserInfo(1001).blockingFirst().getFansCount() == fans);

        click(post.findViewById(R.id.layout_comment));
        waitFor("the comment list", () -> text(post).contains("感谢分享，学到了！"));
        screenshot(post, "post_comment_list");

        // Back closes the comment list, not the post; the post page is back once its menu button
        // shows again.
        post.onBackPressed();
        waitFor("the post page again", () -> menu(post).isShown());
        click(menu(post));
        screenshot(popup(), "post_menu");
        click(popup(), "举报");
        waitFor("the report", () -> toast().equals("举报成功"));
    }

    /** The title bar's menu button (share, then report or delete). */
    private static View menu(PostDetailActivity post) {
        // rightButton is the title bar's private field, read by reflection.
        return ReflectionHelpers.getField(post.findViewById(R.id.titlebar), "rightButton");
    }

    /** Deleting one's own post closes it, and the tribe list it came from no longer shows it; the server no longer has it. */
    @Test
    public void deletingOwnPostRemovesIt() throws Exception {
        Activity home = home();
        // The default login is the author of post 304, so the menu offers 删除.
        logIn();
        TribeDetailActivity tribe = tribe(home);
        PostDetailActivity post = openPost(tribe, "第三星区风景");
        click(menu(post));
        click(popup(), "删除");
        // The first 删除 is the popup item and this one confirms the dialog; both are needed.
        clickDialogButton("删除");
        waitFor("the delete", () -> post.isFinishing());
        assertEquals("删除成功", toast());
        // The tribe screen opened before the post is checked again, so the list must update in
        // place. The other post still shows, so only one row was dropped.
        waitFor("the list to drop it", () -> !text(tribe).contains("第三星区风景"));
        assertTrue(text(tribe).contains("星际远征新手十问"));
        // onErrorReturnItem turns a failed lookup into an empty entity instead of throwing. The
        // assertion fails only if the server still returns post 304.
        assertFalse(GamePostService.getInstance().getPostDetail(304).onErrorReturnItem(new com.calsalor.yiyoushuo.data.entity.tribe.PostDetailEntity())
                .blockingFirst().getId() == 304);
    }

    /** Liking without being signed in opens the login popup and likes nothing. */
    @Test
    public void likeWithoutLoginOpensLoginPopup() throws Exception {
        // There is no login, which is why the like leads to the login popup.
        PostDetailActivity post = openPost(tribe(home()), "星际远征新手十问");
        click(post.findViewById(R.id.layout_praise));
        started(PopWinActivity.class);
        assertFalse(post.findViewById(R.id.iv_praise).isSelected());
    }

    /** The post page's pictures open the image viewer at the tapped one. */
    @Test
    public void postPicturesOpenTheImageViewer() throws Exception {
        PostDetailActivity post = openPost(tribe(home()), "星际远征新手十问");
        // The index is zero-based, so 1 is the second of two images, and the viewer's counter
        // reads 2/2.
        callNative(post.findViewById(R.id.webview), "callNativeImagePicker",
                "{\"index\":1,\"imgs\":[\"http://raw.gamesite.example/img/post301.png\",\"http://raw.gamesite.example/img/post304.png\"]}");
        ImageBrowseActivity viewer = open(ImageBrowseActivity.class);
        waitFor("the viewer", () -> text(viewer).contains("2/2"));
        screenshot(viewer, "image_viewer");
    }
}
