package com.calsalor.yiyoushuo.download;

import static com.calsalor.yiyoushuo.RunningApp.waitFor;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.RunningApp;
import com.calsalor.yiyoushuo.business.detail.GameDetailActivity;
import com.calsalor.yiyoushuo.business.home.HomePageActivity;
import com.calsalor.yiyoushuo.business.login.PopWinActivity;

/** A user's steps to the download buttons: a game's page from the game library, the Mine tab, its login popup. */
final class DownloadSteps {

    private DownloadSteps() {
    }

    /** Taps the game library tab, then the game on its discover page, and waits for the game's download button. */
    static GameDetailActivity openGame(HomePageActivity home, String name) {
        RunningApp.click(home.findViewById(R.id.tb_tab_game));
        View pages = home.findViewById(R.id.discover_recyclerView);
        waitFor("the game " + name, () -> shown(pages, name) != null);
        View row = shown(pages, name);
        row.requestRectangleOnScreen(new Rect(0, 0, row.getWidth(), row.getHeight()), true);
        RunningApp.idle();
        RunningApp.click(row);
        GameDetailActivity detail = RunningApp.open(GameDetailActivity.class);
        waitFor("the download button", () -> button(detail) != null && button(detail).getText().length() > 0);
        return detail;
    }

    /** The shown text view with exactly this text whose part is on screen (the visible page of a pager), or null. */
    static View shown(View view, String text) {
        if (!view.isShown()) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())
                && view.getGlobalVisibleRect(new Rect())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shown(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static TextView button(GameDetailActivity detail) {
        return detail.findViewById(R.id.detail_download_progress);
    }

    /** The Mine tab's login popup (a logged-out tap on the fans count), where the seeded user logs in. */
    static void logInFromMineTab(HomePageActivity home) {
        RunningApp.click(home.findViewById(R.id.tb_tab_mine));
        RunningApp.pause(300);
        View fans = home.findViewById(R.id.ll_my_fans);
        fans.requestRectangleOnScreen(new Rect(0, 0, fans.getWidth(), fans.getHeight()), true);
        RunningApp.idle();
        RunningApp.click(fans);
        RunningApp.logIn(RunningApp.open(PopWinActivity.class));
    }
}
