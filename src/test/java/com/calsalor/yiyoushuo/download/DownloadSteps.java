package com.calsalor.yiyoushuo.download;

import static com.calsalor.yiyoushuo.RunningApp.waitFor;

import android.graphics.Rect;
import android.view.View;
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

    /** The game's page from the game library, once its download button has its word. */
    static GameDetailActivity openGame(HomePageActivity home, String name) {
        GameDetailActivity detail = RunningApp.openGame(home, name);
        // An empty button means the game's download state has not been applied yet; the tests read
        // this text.
        waitFor("the download button", () -> button(detail) != null && button(detail).getText().length() > 0);
        return detail;
    }

    static TextView button(GameDetailActivity detail) {
        return detail.findViewById(R.id.detail_download_progress);
    }

    /** The Mine tab's login popup (a logged-out tap on the fans count), where the seeded user logs in. */
    static void logInFromMineTab(HomePageActivity home) {
        RunningApp.click(home.findViewById(R.id.tb_tab_mine));
        RunningApp.pause(300);
        View fans = home.findViewById(R.id.ll_my_fans);
        // With immediate set to true, the page scrolls at once so the fans row is on screen for
        // the tap.
        fans.requestRectangleOnScreen(new Rect(0, 0, fans.getWidth(), fans.getHeight()), true);
        RunningApp.idle();
        RunningApp.click(fans);
        RunningApp.logIn(RunningApp.open(PopWinActivity.class));
    }
}
