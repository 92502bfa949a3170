/*
 * Shows plain-text toasts through one shared Toast that is created on first use and reused
 * afterwards, so a new message replaces the one on screen instead of stacking. cancel hides that
 * shared toast. Task reward toasts are separate: each call builds its own Toast from a custom
 * layout, so cancel does not reach them.
 */
package com.calsalor.yiyoushuo.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.data.api.meta.DoTaskData;

public class ToastUtils {
    private static String lastMessage;
    private static Toast toast;

    /**
     * 长吐司
     *
     * @param context Context
     * @param msg     String
     */
    public static void showLong(Context context, String msg) {
        show(context, msg, Toast.LENGTH_LONG);
    }

    /**
     * 短吐司
     *
     * @param context Context
     * @param msg     String
     */
    public static void showShort(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    /**
     * 防止多次出现Toast同时显示
     *
     * @param context Context
     * @param msg     String
     */
    private static void show(Context context, String msg, int duration) {
        if (null == context) {
            return;
        }
        // A null message shows the literal text "null", so show never passes null onward.
        if (null == msg) {
            msg = "null";
        }

        if (null == toast) {
            lastMessage = msg;
            // The application context is used because this toast outlives the caller in the static
            // field; a later call with another context still reuses it.
            toast = Toast.makeText(context.getApplicationContext(), lastMessage, duration);
            toast.setGravity(Gravity.BOTTOM, 0, 200);
            toast.show();
        } else {
            // Repeating the last message only shows the toast again and skips setText.
            if (msg.equals(lastMessage)) {
                toast.setGravity(Gravity.BOTTOM, 0, 200);
                toast.show();
            } else {
                lastMessage = msg;
                toast.setText(msg);
                toast.setGravity(Gravity.BOTTOM, 0, 200);
                toast.show();
            }
        }
    }

    /**
     * 取消之前显示的Toast框
     */
    public static void cancel(Context context) {
        // The toast stays stored after cancel, so the next show reuses it; the context argument is
        // not used.
        if (null != toast) {
            toast.cancel();
        }
    }

    /**
     * 完成任务提示
     */
    public static void showTaskReward(Context context, DoTaskData taskData) {
        if (context == null || taskData == null || TextUtils.isEmpty(taskData.getTaskName())) {
            return;
        }

        Toast toast = new Toast(context);
        toast.setGravity(Gravity.BOTTOM, 0, 200);
        View rootView = View.inflate(context, R.layout.toast_task_reward, null);

        TextView tvName = (TextView) rootView.findViewById(R.id.tv_task_name);
        TextView tvCoin = (TextView) rootView.findViewById(R.id.tv_reward_coin);
        TextView tvExp = (TextView) rootView.findViewById(R.id.tv_reward_exp);

        tvName.setText(taskData.getTaskName());
        // A reward of 0 or less hides its line, so coin 10 with exp 0 shows only "+10".
        if (taskData.getCoin() <= 0) {
            tvCoin.setVisibility(View.GONE);
        } else {
            tvCoin.setText(String.format("+%s", taskData.getCoin()));
        }

        if (taskData.getExp() <= 0) {
            tvExp.setVisibility(View.GONE);
        } else {
            tvExp.setText(String.format("+%s", taskData.getExp()));
        }

        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(rootView);
        toast.show();
    }
}
