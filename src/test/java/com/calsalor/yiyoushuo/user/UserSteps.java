package com.calsalor.yiyoushuo.user;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.widget.EditText;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.RunningApp;
import com.calsalor.yiyoushuo.business.home.HomePageActivity;
import com.calsalor.yiyoushuo.business.login.PopWinActivity;

/** A user's steps on the account screens: the Mine tab, a row of a scrolling screen, an input. */
final class UserSteps {

    private UserSteps() {
    }

    /** Taps the home screen's Mine tab. */
    static void mineTab(HomePageActivity home) {
        RunningApp.click(home.findViewById(R.id.tb_tab_mine));
        // Gives the Mine page time to show before the caller looks for its rows.
        RunningApp.pause(300);
    }

    /** Scrolls the screen until the row shows, as a swipe would, and taps it. */
    static void tap(View row) {
        // With immediate set to true, the scrolling parents jump at once to show the whole row, so
        // a row below the fold can be tapped.
        row.requestRectangleOnScreen(new Rect(0, 0, row.getWidth(), row.getHeight()), true);
        // Lets the scroll and layout run before the tap.
        RunningApp.idle();
        RunningApp.click(row);
    }

    /** Taps an input and types the text into it. */
    static void type(View input, String text) {
        // The tap first gives the input focus, as a user's tap would.
        RunningApp.click(input);
        ((EditText) input).setText(text);
    }

    /** Draws the screen once, as the device does each frame (a pager's sliding advances as it draws). */
    static void drawFrame(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // Needs a laid-out view: createBitmap rejects a zero width or height.
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /** A logged-out user taps the fans entry of the Mine tab, which opens the login popup. */
    static PopWinActivity loginPopup(HomePageActivity home) {
        mineTab(home);
        // The fans row needs a login, so for a logged-out user it opens the popup instead.
        tap(home.findViewById(R.id.ll_my_fans));
        return RunningApp.open(PopWinActivity.class);
    }
}
