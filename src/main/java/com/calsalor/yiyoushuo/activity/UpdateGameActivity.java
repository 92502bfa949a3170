/*
 * Screen for updating games. It sets its toolbar title and hosts an UpdateGameFragment built with
 * no arguments.
 */
package com.calsalor.yiyoushuo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;

import com.calsalor.yiyoushuo.ui.fragment.game.UpdateGameFragment;

public class UpdateGameActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, UpdateGameActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupToolbar("更新游戏");
    }

    @Override
    public Fragment createFragment() {
        // The cast gives the null argument the type Bundle, so the call resolves to a newInstance
        // taking a Bundle; start() adds no extras either.
        return UpdateGameFragment.newInstance((Bundle) null);
    }
}
