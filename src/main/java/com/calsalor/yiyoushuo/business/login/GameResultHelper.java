/*
 * Turns the server's reply to a game subscribe or follow request into feedback for the user. Each
 * entry point picks one of three outcomes, checked in this order. First, a confirm dialog offering
 * a WeChat reminder page, shown when WeChat authorization is 0, the action was turned on and a
 * redirect URL is present. Otherwise, a task-reward toast when task data exists. Otherwise, a
 * plain toast saying whether the action was turned on or off. Analytics events keyed by the game
 * id are reported when the dialog appears and when its button is tapped.
 */
package com.calsalor.yiyoushuo.business.login;

import android.app.Dialog;
import android.content.Context;

import com.calsalor.yiyoushuo.activity.WebViewActivity;
import com.calsalor.yiyoushuo.app.stats.EventReporter;
import com.calsalor.yiyoushuo.data.api.meta.FollowGameResult;
import com.calsalor.yiyoushuo.data.api.meta.SubjectGameResult;
import com.calsalor.yiyoushuo.util.StringUtil;
import com.calsalor.yiyoushuo.util.ToastUtils;
import com.calsalor.yiyoushuo.widget.dialog.ConfirmDialog;

/**
 * 游戏预约、关注结果的提示处理
 */
public class GameResultHelper {

  /**
   * Same as showSubscribeResultWithCallback, with no callback.
   */
  public static void showSubscribeResult(Context context, SubjectGameResult result, long gameId) {
    showSubscribeResultWithCallback(context, result, gameId, null);
  }

  /**
   * runnable may be null. It runs once the feedback is given: in the dialog branch when the dialog
   * is dismissed, in the toast branches right after the toast.
   */
  public static void showSubscribeResultWithCallback(final Context context,
      SubjectGameResult result, final long gameId, final Runnable runnable) {

    if (result.getWechatAuth() == 0 && result.getIsSubscribe() == 1 &&
        StringUtil.isNotEmpty(result.getRedirectUrl())) {
      EventReporter.reportBookDialogSuccess(gameId);
      new ConfirmDialog.ConfirmDialogBuilder(context)
          .setTitle(result.getTitle())
          .setContent(result.getContent())
          .setNegativeText("关闭")
          .setOnDismissListener(dialog -> {
            if (runnable != null) runnable.run();
          }).setPositiveText(result.getBtnName())
          .setNegativeClickListener(Dialog::cancel)
          .setPositiveClickListener((ConfirmDialog.ConfirmClickListener) dialog -> {
            EventReporter.reportWeixinRemindBook(gameId);
            WebViewActivity.start(context, result.getRedirectUrl());
          }).build().show();
    } else if (result.getDoTaskData() != null) {
      ToastUtils.showTaskReward(context, result.getDoTaskData());
      if (runnable != null) runnable.run();
    } else {
      // Any value other than 1, for example 0, is treated as a cancelled subscription.
      if (result.getIsSubscribe() == 1) {
        ToastUtils.showShort(context, "预约成功");
        if (runnable != null) runnable.run();
      } else {
        ToastUtils.showShort(context, "取消预约成功");
        if (runnable != null) runnable.run();
      }
    }
  }

  /**
   * Follows the same three-way choice as showSubscribeResultWithCallback, keyed on getIsFollow
   * instead. It takes no callback, so the dialog gets no dismiss listener.
   */
  public static void showFollowResult(final Context context, FollowGameResult result, final long gameId) {
    if (result.getWechatAuth() == 0 && result.getIsFollow() == 1 &&
        StringUtil.isNotEmpty(result.getRedirectUrl())) {
      EventReporter.reportBookDialogSuccess(gameId);
      new ConfirmDialog.ConfirmDialogBuilder(context)
          .setTitle(result.getTitle())
          .setContent(result.getContent())
          .setNegativeText("关闭")
          .setPositiveText(result.getBtnName())
          .setNegativeClickListener(Dialog::cancel)
          .setPositiveClickListener((ConfirmDialog.ConfirmClickListener) dialog -> {
            EventReporter.reportWeixinRemindBook(gameId);
            WebViewActivity.start(context, result.getRedirectUrl());
          }).build().show();
    } else if (result.getDoTaskData() != null) {
      ToastUtils.showTaskReward(context, result.getDoTaskData());
    } else {
      // Any value other than 1 is treated as an unfollow.
      if (result.getIsFollow() == 1) {
        ToastUtils.showShort(context, "关注成功");
      } else {
        ToastUtils.showShort(context, "取消关注成功");
      }
    }
  }
}
