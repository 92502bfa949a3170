/*
 * Root activity that wires the app's page framework and push plugin into its lifecycle. onCreate
 * drops saved fragment state and finishes itself if another MainActivity already sits at the
 * bottom of the activity stack. Otherwise it stores the launch data string in a static field,
 * builds a message dispatcher, a fragment navigator and a window config, registers them with the
 * global singletons and posts the main-page event. Start and stop, plus activity results for
 * request code 10001, go to the push interface. Permission results for request code 1 go to the
 * dispatcher, and on destroy only the task root tears down the global state.
 */
package com.calsalor.yiyoushuo.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import androidx.core.util.Pair;
import androidx.appcompat.app.AppCompatActivity;

import cn.jpush.android.api.JPluginPlatformInterface;

import com.calsalor.yiyoushuo.app.utils.Logger;
import com.calsalor.yiyoushuo.framework.base.DispatcherRegistry;
import com.calsalor.yiyoushuo.framework.base.EventCodes;
import com.calsalor.yiyoushuo.framework.base.FragmentNavigator;
import com.calsalor.yiyoushuo.framework.base.MessageCodes;
import com.calsalor.yiyoushuo.framework.base.MessageDispatcher;
import com.calsalor.yiyoushuo.framework.base.PageManager;
import com.calsalor.yiyoushuo.framework.base.WindowConfig;
import com.calsalor.yiyoushuo.framework.base.event.EventBus;
import com.calsalor.yiyoushuo.framework.scheduler.ThreadDispatcher;
import com.calsalor.yiyoushuo.framework.scheduler.VersionTracker;
import com.calsalor.yiyoushuo.util.MessageFactory;

public class MainActivity extends AppCompatActivity {

    /**
     * Static, so other code can read the launch data; it stays until clearProtocolData is called
     * or another instance overwrites it.
     */
    private static String protocolData;

    private JPluginPlatformInterface jpushInterface;
    private MessageDispatcher messageHandler;
    private FragmentNavigator fragmentStack;
    private WindowConfig pageRouter;


    public static void launch(Context context) {
        context.startActivity(new Intent(context, MainActivity.class));
    }

    public static String getProtocolData() {
        return protocolData;
    }

    public static void clearProtocolData() {
        protocolData = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Removing this entry before super.onCreate stops the fragment manager from restoring
            // old fragments, so the navigator built below starts empty.
            savedInstanceState.remove("android:support:fragments");
        }
        super.onCreate(savedInstanceState);
        Activity bottomActivity = ActivityStack.getInstance().getBottomActivity();
        // An earlier MainActivity at the bottom of the stack takes precedence, and this duplicate
        // finishes before touching any shared state.
        if(bottomActivity instanceof MainActivity && bottomActivity != this) {
            finish();
            return;
        }


        Intent intent = getIntent();
        if(intent != null) {
            protocolData = intent.getDataString();
        }

        messageHandler = new MessageDispatcher();
        DispatcherRegistry.getInstance().setDispatcher(messageHandler);
        fragmentStack = new FragmentNavigator(getSupportFragmentManager());
        pageRouter = new WindowConfig();
        pageRouter.setActivity(this);
        pageRouter.setDispatcher(messageHandler);
        pageRouter.setNavigator(fragmentStack);
        // The config is registered with PageManager before the MAIN_PAGE event is posted below.
        PageManager.getInstance().setConfig(pageRouter);
        Logger.debug("jordan", "start protocol:" + protocolData);
        EventBus.getInstance().post(MessageFactory.create(EventCodes.MAIN_PAGE));

        jpushInterface = new JPluginPlatformInterface(getApplicationContext());
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Logger.debug("jordan", "main restart");
    }

    @Override
    protected void onStart() {
        super.onStart();
        Logger.debug("jordan", "main start");
        jpushInterface.onStart(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        jpushInterface.onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A non-root instance returns here and leaves the shared event bus, pages and config in
        // place.
        if(!isTaskRoot())
            return;
        VersionTracker.restore();
        Logger.debug("jordan", "main destroy:" + hashCode());
        EventBus.getInstance().unregisterAll();

        PageManager.getInstance().clearPages();
        PageManager.getInstance().releaseConfig();

        ThreadDispatcher.getInstance().postToBackground(new Runnable() {
            @Override
            public void run() {
                // Garbage collection is only requested, and off the main thread.
                Runtime.getRuntime().gc();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // With no super call, the back key never finishes this activity; only this log line runs.
        Logger.debug("MainActivity", "on back pressed");
        //不调用super，屏蔽系统默认的回退处理
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results for other request codes are dropped, and super is not called for any code.
        if (requestCode == 1) {
            Message message = Message.obtain();
            message.what = MessageCodes.PERMISSION_RESULT;
            // The message carries both arrays as one Pair: permissions first, then grant results.
            message.obj = new Pair<>(permissions, grantResults);
            messageHandler.sendMessage(message);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10001) {
            jpushInterface.onActivityResult(this, requestCode, resultCode, data);
        }
    }
}
