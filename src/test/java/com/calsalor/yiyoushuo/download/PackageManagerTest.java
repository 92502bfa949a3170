package com.calsalor.yiyoushuo.download;

import static com.calsalor.yiyoushuo.RunningApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.calsalor.yiyoushuo.ApiStandIn;
import com.calsalor.yiyoushuo.AppTestRunner;
import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.RunningApp;
import com.calsalor.yiyoushuo.activity.MainActivity;
import com.calsalor.yiyoushuo.activity.PackageManagerActivity;
import com.calsalor.yiyoushuo.business.download.DownloadHelper;
import com.calsalor.yiyoushuo.data.api.meta.GameBaseResult;
import com.calsalor.yiyoushuo.data.api.service.GameService;
import com.galrifen.commom.downloader.DownloadClient;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The download manager (PackageManagerActivity, as the mine tab opens it) lists the downloads and deletes them. */
@RunWith(AppTestRunner.class)
public class PackageManagerTest {

    @Test
    public void managerListsDownloadsAndDeletesTheSelected() {
        ApiStandIn.reset();
        MainActivity main = RunningApp.startApp();
        GameBaseResult game = GameService.getInstance().getGameBase(101).blockingFirst();
        Map<String, String> extend = new HashMap<>();
        extend.put("arg_game_name", game.getName());
        extend.put("arg_package_name", game.getPkgName());
        extend.put("arg_download_md5", game.getMd5());
        extend.put("arg_download_version_code", String.valueOf(game.getVersionCode()));
        File file = DownloadHelper.getDownloadFile(game.getGameDownloadUrl());
        DownloadClient.getInstance().createTask(101, game.getGameDownloadUrl(), file.getPath(), extend);
        int[] status = {-1};
        waitFor("the download", () -> {
            DownloadClient.getInstance().querySyncStatus(101, data -> status[0] = data.status);
            return status[0] == 4;
        });

        PackageManagerActivity.launch(main);
        PackageManagerActivity manager = Robolectric.buildActivity(PackageManagerActivity.class,
                RunningApp.started(PackageManagerActivity.class)).setup().get();
        waitFor("the game's row", () -> texts(manager).contains(game.getName()));

        Toolbar toolbar = manager.findViewById(R.id.custom_toolbar);
        toolbar.getMenu().performIdentifierAction(toolbar.getMenu().getItem(0).getItemId(), 0);
        View footer = manager.findViewById(R.id.tv_delete);
        assertTrue(footer.isShown());
        RunningApp.click(manager.findViewById(R.id.tv_total));
        RunningApp.click(footer);
        waitFor("the task's removal", () -> {
            DownloadClient.getInstance().querySyncStatus(101, data -> status[0] = data.status);
            return status[0] == 0;
        });
        assertFalse(file.exists());
        assertFalse(texts(manager).contains(game.getName()));
    }

    private static ArrayList<String> texts(PackageManagerActivity activity) {
        ArrayList<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, ArrayList<String> out) {
        if (!view.isShown()) return;
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) collect(((android.view.ViewGroup) view).getChildAt(i), out);
        }
    }
}
