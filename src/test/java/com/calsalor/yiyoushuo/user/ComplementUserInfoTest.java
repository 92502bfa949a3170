/*
 * Checks profile completion for the logged-in user 1001, reached by tapping the name on home's
 * Mine tab. One test changes nickname and gender and checks both UserManager and the user that
 * UserService returns. The other writes a red PNG to the cache, registers an activity that answers
 * ACTION_PICK on images, and grants storage reading. It then walks the chooser and the
 * UCropActivity crop by hand with Robolectric result delivery before saving. Colour checks draw a
 * view into a bitmap and test its centre pixel, so a picture counts as shown once that pixel is
 * red.
 */
package com.calsalor.yiyoushuo.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;

import com.calsalor.yiyoushuo.ApiStandIn;
import com.calsalor.yiyoushuo.AppTestRunner;
import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.RunningApp;
import com.calsalor.yiyoushuo.activity.ComplementUserInfoActivity;
import com.calsalor.yiyoushuo.activity.UserHomeActivity;
import com.calsalor.yiyoushuo.app.prefs.UserManager;
import com.calsalor.yiyoushuo.business.home.HomePageActivity;
import com.calsalor.yiyoushuo.data.api.service.UserService;
import com.calsalor.yiyoushuo.data.entity.user.UserEntity;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Completing the profile (ComplementUserInfoActivity): nickname, gender and picture saved with updateUserinfo. */
@RunWith(AppTestRunner.class)
public class ComplementUserInfoTest {

    private HomePageActivity home;

    @Before
    public void setUp() throws Exception {
        ApiStandIn.reset();
        home = RunningApp.home();
        RunningApp.settle();
        // Each test starts logged in, so the Mine tab shows a name to tap.
        RunningApp.logIn();
    }

    /** The user taps their name on the Mine tab. */
    private ComplementUserInfoActivity openProfile() {
        UserSteps.mineTab(home);
        // Waits until the user's centre shows the logged-in nickname, so tv_name holds the loaded
        // user before it is tapped.
        RunningApp.waitFor("the user's centre", () -> RunningApp.text(home).contains("游小说"));
        UserSteps.tap(home.findViewById(R.id.tv_name));
        return RunningApp.open(ComplementUserInfoActivity.class);
    }

    @Test
    public void theProfileIsSaved() throws Exception {
        ComplementUserInfoActivity activity = openProfile();
        EditText nickname = activity.findViewById(R.id.et_nickname);
        // The field is filled in advance with the logged-in user's current nickname.
        assertEquals("游小说", nickname.getText().toString());
        RunningApp.screenshot(activity, "complement_userinfo");
        UserSteps.type(nickname, "新名字");
        // rb_female must come out as gender 2, which is checked below both in UserManager and in
        // the saved user.
        RunningApp.click(activity.findViewById(R.id.rb_female));
        RunningApp.click(activity.findViewById(R.id.bt_complete));
        RunningApp.waitFor("the save", activity::isFinishing);

        assertEquals("新名字", UserManager.getInstance().getNickname());
        assertEquals(2, UserManager.getInstance().getGender());
        // Reads the user back through UserService, so the values are checked on the server side as
        // well as locally.
        UserEntity saved = UserService.getInstance().getUserInfo(1001).blockingFirst();
        assertEquals("新名字", saved.getNickname());
        assertEquals(2, saved.getGender());
    }

    @Test
    public void aNewPictureFromTheGalleryIsTheProfilePicture() throws Exception {
        // a red picture in the phone's gallery, and a gallery app to pick it with
        File picture = new File(RunningApp.app().getCacheDir(), "red.png");
        Bitmap red = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Registers an activity that resolves ACTION_PICK on external images, so the app finds
        // something to pick with.
        ResolveInfo gallery = new ResolveInfo();
        gallery.activityInfo = new ActivityInfo();
        gallery.activityInfo.packageName = "com.example.gallery";
        gallery.activityInfo.name = "com.example.gallery.Pick";
        shadowOf(RunningApp.app().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), gallery);
        // Grants READ_EXTERNAL_STORAGE, so the pick runs with the permission already held.
        shadowOf(RunningApp.app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);

        ComplementUserInfoActivity profile = openProfile();
        RunningApp.click(profile.findViewById(R.id.iv_avatar));
        // Picks the option labelled "从相册选择" in the avatar dialog.
        RunningApp.clickDialogButton("从相册选择");
        // Waiting for the option dialog to hide orders the lookup below after the pick has been
        // started.
        RunningApp.waitFor("the gallery", () -> !ShadowDialog.getLatestDialog().isShowing());
        // The pick is wrapped in a chooser, so the search matches ACTION_CHOOSER and passes over
        // earlier starts.
        ShadowActivity.IntentForResult pick = startedForResult(profile, Intent.ACTION_CHOOSER);
        // Answers the pick with RESULT_OK and a file Uri of the red PNG.
        shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // the crop screen crops it square
        ShadowActivity.IntentForResult crop = startedForResult(profile, null);
        assertEquals(UCropActivity.class.getName(), crop.intent.getComponent().getClassName());
        // Building the crop activity from its intent runs it until it sets a result; that code and
        // intent are then handed back to the profile.
        UCropActivity cropper = RunningApp.build(UCropActivity.class, crop.intent);
        shadowOf(profile).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        RunningApp.screenshot(profile, "complement_userinfo_new_picture");
        // Polls until the avatar's centre pixel is red, meaning the cropped picture is drawn.
        RunningApp.waitFor("the picked picture", () -> isRed(centreColour(profile.findViewById(R.id.iv_avatar))));
        RunningApp.click(profile.findViewById(R.id.bt_complete));
        RunningApp.waitFor("the save", profile::isFinishing);

        String avatar = UserService.getInstance().getUserInfo(1001).blockingFirst().getAvatar();
        // The saved avatar must be non-null and contain "/upload/".
        assertTrue(avatar, avatar != null && avatar.contains("/upload/"));
        // the user's page shows the new picture
        UserSteps.tap(home.findViewById(R.id.tv_my_home));
        UserHomeActivity page = RunningApp.open(UserHomeActivity.class);
        RunningApp.waitFor("the new picture on the user's page", () -> isRed(centreColour(page.findViewById(R.id.iv_avatar))));
        RunningApp.screenshot(page, "user_home_new_picture");
    }

    /** What the screen started for a result next with this action (or next at all), passing over the app's earlier starts. */
    private static ShadowActivity.IntentForResult startedForResult(Activity activity, String action) {
        ShadowActivity.IntentForResult next;
        // Each getNextStartedActivityForResult call removes one entry, so skipped starts are gone
        // for later calls.
        while ((next = shadowOf(activity).getNextStartedActivityForResult()) != null) {
            // A null action accepts the first remaining entry.
            if (action == null || action.equals(next.intent.getAction())) return next;
        }
        throw new AssertionError("nothing started for a result with " + action);
    }

    /** Red, as the picked picture is after its JPEG crop. */
    private static boolean isRed(int colour) {
        // The thresholds allow for JPEG drift: for example, (230, 20, 15) passes, while (180, 20,
        // 15) fails on red.
        return Color.red(colour) > 200 && Color.green(colour) < 60 && Color.blue(colour) < 60;
    }

    /** The colour a view draws at its centre. */
    private static int centreColour(View view) {
        // A view not yet laid out has no size; the 0 returned has red 0, so isRed rejects it and
        // waitFor keeps polling.
        if (view.getWidth() == 0 || view.getHeight() == 0) return 0;
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The centre pixel: for example, a 200 by 120 view is sampled at (100, 60).
        return bitmap.getPixel(view.getWidth() / 2, view.getHeight() / 2);
    }
}
