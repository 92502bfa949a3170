/*
 * Handles two gift actions for a game detail screen: booking a gift in advance, and claiming a
 * gift's redeem code. Both actions run only through LoginGuard and then require a bound phone;
 * without one, a pop-up activity is launched and no request is sent. Service results are observed
 * on the main thread, so the handlers can change the caller's GiftList.GiftData in place, show
 * dialogs or toasts, and then pass that same object back through GiftCallback or
 * GiftUpdateListener. checkAndAchieveGift first collects extra info in a dialog when the gift has
 * a custom rule, then hands off to achieveGift. achieveGift merges the returned code into the gift
 * and offers to subscribe to or launch the game.
 */
package com.calsalor.yiyoushuo.business.detail.gift;

import android.app.Dialog;
import androidx.fragment.app.Fragment;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.app.event.TimestampFlag;
import com.calsalor.yiyoushuo.app.event.TimestampFlagLite;
import com.calsalor.yiyoushuo.app.prefs.UserManager;
import com.calsalor.yiyoushuo.app.stats.EventReporter;
import com.calsalor.yiyoushuo.app.utils.Logger;
import com.calsalor.yiyoushuo.app.utils.PackageUtils;
import com.calsalor.yiyoushuo.activity.router.RouterManager;
import com.calsalor.yiyoushuo.business.login.GameResultHelper;
import com.calsalor.yiyoushuo.business.login.LoginGuard;
import com.calsalor.yiyoushuo.business.login.PopWinActivity;
import com.calsalor.yiyoushuo.data.api.meta.GameBaseResult;
import com.calsalor.yiyoushuo.data.api.meta.GiftList;
import com.calsalor.yiyoushuo.data.api.meta.GiftResult;
import com.calsalor.yiyoushuo.data.api.meta.Redeem;
import com.calsalor.yiyoushuo.data.api.meta.SubjectGameResult;
import com.calsalor.yiyoushuo.data.api.service.GameService;
import com.calsalor.yiyoushuo.data.api.service.GiftService;
import com.calsalor.yiyoushuo.data.api.service.ServiceException;
import com.calsalor.yiyoushuo.framework.base.EventCodes;
import com.calsalor.yiyoushuo.framework.base.event.EventBus;
import com.calsalor.yiyoushuo.util.StringUtil;
import com.calsalor.yiyoushuo.util.ToastUtils;
import com.calsalor.yiyoushuo.widget.dialog.ConfirmDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.Arrays;

public class GiftHelper {

    /**
     * Books the gift for the logged-in user. The callback fires only after a successful booking,
     * never on failure, and it may be null. wechatUrl decides both the label and the behaviour of
     * the success dialog's positive button.
     */
    public static void bookGift(final Fragment fragment, final GiftList.GiftData gift, String giftWeixinUrl, final long gameId, final GiftCallback callback) {
        final String wechatUrl = giftWeixinUrl;
        LoginGuard.of(fragment).runIfLoggedIn(new Runnable() {
            @Override
            public void run() {
                // The phone check happens after the login check. Without a bound phone, the pop-up
                // is launched with mode 2 and appointGift is never called.
                if (UserManager.getInstance().hasBoundPhone()) {
                    Logger.info("GiftHelper", "-- bookGift --");
                    // observeOn moves both result handlers to the main thread, because they show
                    // dialogs and toasts and change the shared gift.
                    GiftService.getInstance().appointGift(gift.getId())
                            .observeOn(AndroidSchedulers.mainThread()).subscribe(
                                    (o) -> {
                                        showBookSuccess();
                                    },
                                    (e) -> {
                                        showBookError(e);
                                    });
                } else {
                    PopWinActivity.launchPopWin(fragment.getContext(), 2);
                }
            }

            // Sets isPre to 1 before showing the dialog. Because the change is made on the
            // caller's own gift instance, the callback and any list holding that instance see the
            // booking immediately.
            private void showBookSuccess() throws Exception {
                // do book gift operation success
                Logger.info("GiftHelper", "-- bookGift result succeeded--");
                gift.setIsPre(1);
                new ConfirmDialog.ConfirmDialogBuilder(fragment.getContext())
                        .setTitleRes(R.string.label_dialog_slogan_succeed_book_gift)
                        .setContentRes(R.string.label_dialog_tips_succeed_book_gift)
                        .setPositiveRes(StringUtil.isNotEmpty(wechatUrl) ? R.string.label_dialog_btn_weixin_tip : R.string.label_dialog_btn_i_knew)
                            .setNegativeRes(R.string.label_dialog_btn_close).setTextColor(R.color.new_text_black)
                            .setNegativeClickListener((dialog) -> dismissDialog(dialog))
                            .setPositiveClickListener((dialog -> handleWeixinAction(dialog)))
                        .build().show();
                // The success-dialog statistic is reported only when a link is offered. The click
                // on that link is reported separately in handleWeixinAction.
                if (StringUtil.isNotEmpty(wechatUrl)) {
                    EventReporter.reportGiftDialogSuccess(gameId);
                }
                if (callback != null) {
                    callback.onResult(gift);
                }
            }

            private void dismissDialog(Dialog dialog) {
                dialog.dismiss();
            }

            private void handleWeixinAction(Dialog dialog) {
                if (StringUtil.isNotEmpty(wechatUrl)) {
                    RouterManager.openLink(fragment.getContext(), wechatUrl);
                    EventReporter.reportWeixinRemindGift(gameId);
                } else {
                    dialog.dismiss();
                }
            }

            // Shows the throwable's message as a toast, or a fixed fallback text when the message
            // is empty. The gift is left unchanged, so a failed booking keeps its previous isPre
            // value.
            private void showBookError(Throwable e) throws Exception {
                e.printStackTrace();
                Logger.info("GiftHelper", "-- bookGift result failed--");
                // do book gift operation fail logic
                if (StringUtil.isEmpty(e.getMessage())) {
                    ToastUtils.showShort(fragment.getContext(), "预号失败");
                } else {
                    ToastUtils.showShort(fragment.getContext(), e.getMessage());
                }
            }
        });
    }

    /**
     * Claims a gift after the login and bound-phone checks. An empty custom rule claims at once
     * with an empty info string. Otherwise the rule is split on commas, and the pieces are shown
     * in a dialog whose submitted text becomes achieveGift's customRule argument.
     */
    public static void checkAndAchieveGift(Fragment fragment, GiftList.GiftData gift, GameBaseResult game, String packageName, GiftUpdateListener listener) {
        LoginGuard.of(fragment).runIfLoggedIn(new Runnable() {
            @Override
            public void run() {
                if (!UserManager.getInstance().hasBoundPhone()) {
                    PopWinActivity.launchPopWin(fragment.getContext(), 2);
                    return;
                }

                if (StringUtil.isEmpty(gift.getCustomRule())) {
                    achieveGift(fragment, gift, game, packageName, "", listener);
                } else {
                    String[] referInfos = gift.getCustomRule().split(",");
                    // split never returns null, but a rule made only of commas splits to length 0.
                    // For example, ",,".split(",") yields an empty array because trailing empty
                    // strings are dropped, so that case falls through to a claim with "".
                    if (referInfos != null && referInfos.length > 0) {
                        FillGiftReferInfoDialogFragment dialogFragment = FillGiftReferInfoDialogFragment.newInstance(FillGiftReferInfoDialogFragment.createArguments(referInfos));
                        dialogFragment.setOnReferInfoSubmitListener(new FillGiftReferInfoDialogFragment.OnReferInfoSubmitListener() {
                            @Override
                            public boolean onSubmit(String info) {
                                achieveGift(fragment, gift, game, packageName, info, listener);
                                return true;
                            }
                        }).show(fragment.getChildFragmentManager(), "fillGiftReferInfo");
                    } else {
                        achieveGift(fragment, gift, game, packageName, "", listener);
                    }
                }
            }
        });
    }

    /**
     * Requires non-null fragment, gift and game, because all three are dereferenced, while
     * listener may be null. The claim attempt is reported before the request, so it is counted
     * whether or not the claim succeeds.
     */
    public static void achieveGift(final Fragment fragment, GiftList.GiftData gift, GameBaseResult game, String packageName, String customRule, GiftUpdateListener listener) {
        EventReporter.reportGetGift(game.getId(), gift.getId());
        GiftService.getInstance().getGift(gift.getId(), customRule).
                observeOn(AndroidSchedulers.mainThread()).subscribe(
                        new Consumer<GiftResult>() {
                            @Override
                            public void accept(GiftResult giftResult) throws Exception {
                                // do get gift operation success
                                Logger.info("GiftHelper", "-- achieveGift result succeeded--");
                                // A redeem entry is added only when the code or the password is
                                // non-empty. When both are empty the redeem array stays as it was,
                                // but isReceive is still set to 1 below.
                                if (!(StringUtil.isEmpty(giftResult.getRedeemCode())
                                        && StringUtil.isEmpty(giftResult.getRedeemPsw()))) {
                                    Redeem redeem = new Redeem();
                                    redeem.setRedeemCode(giftResult.getRedeemCode());
                                    redeem.setRedeemPsw(giftResult.getRedeemPsw());
                                    Redeem[] redeems = null;
                                    // With existing codes, the array is copied one slot longer and
                                    // the new entry goes last. For example, 2 existing entries
                                    // become 3, with the new one at index 2. A null array, or one
                                    // for which isRedeemCodesEmpty is true, is replaced by a
                                    // single-entry array.
                                    if (gift.getRedeem() != null) {
                                        if (!gift.isRedeemCodesEmpty()) {
                                            redeems = Arrays.copyOf(gift.getRedeem(), gift.getRedeem().length + 1);
                                            redeems[redeems.length - 1] = redeem;
                                        } else {
                                            redeems = new Redeem[] {redeem};
                                        }
                                    } else {
                                        redeems = new Redeem[] {redeem};
                                    }
                                    gift.setRedeem(redeems);
                                }
                                gift.setIsReceive(1);
                                if (listener != null) {
                                    listener.onUpdate(gift);
                                }
                                // The dialog is built from the raw giftResult rather than from the
                                // merged redeem array, so it shows just the code returned by this
                                // claim.
                                EventReporter.reportGetGiftSuccess(game.getId(), gift.getId());
                                AchievedGiftCodeDialogFragment dialogFragment =  AchievedGiftCodeDialogFragment.newInstance(
                                        AchievedGiftCodeDialogFragment.createArguments(game, packageName, giftResult, gift.getName(),
                                                gift.getRedeemTypeDesc()));
                                // An empty downloadUrl subscribes to the game. Otherwise, the
                                // target app is launched only if it is installed and its version
                                // code is at least the game's. For example, installed 5 against
                                // required 6 does nothing.
                                dialogFragment.setOnCodeConfirmListener(new AchievedGiftCodeDialogFragment.OnCodeConfirmListener() {
                                    @Override
                                    public void onConfirm(String targetPackage, String downloadUrl) {
                                        if (StringUtil.isEmpty(downloadUrl)) {
                                            // subscribe game
                                            GameService.getInstance().subscribeGame(game.getId())
                                                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<SubjectGameResult>() {
                                                @Override
                                                public void accept(SubjectGameResult subjectGameResult) throws Exception {
                                                    GameResultHelper.showSubscribeResult(fragment.getContext(), subjectGameResult, game.getId());
                                                    // Two events are posted for the same game id, each
                                                    // with its own flag type, so listeners of either
                                                    // code learn of the subscription.
                                                    EventBus.getInstance().post(EventCodes.ACTION_GAME_SUBSCRIBED, new TimestampFlagLite(game.getId(), true));
                                                    EventBus.getInstance().post(EventCodes.ACTION_GIFT_GAME_SUBSCRIBED, new TimestampFlag(game.getId(), true));
                                                    EventReporter.reportClickWithId("btn_order", game.getId());
                                                }
                                            });
                                        } else if (!StringUtil.isEmpty(targetPackage) && PackageUtils.isInstalled(targetPackage)) {
                                            if (PackageUtils.getVersionCode(targetPackage) >= game.getVersionCode()) {
                                                PackageUtils.launchApp(fragment.getContext(), targetPackage);
                                            }
                                        }
                                    }
                                }).show(fragment.getChildFragmentManager(), "giftAchieved");
                            }
                        },
                        new Consumer<Throwable>() {
                            // Always shows a toast, using the message or a fixed fallback. Then,
                            // for a ServiceException, four specific codes change one field of the
                            // gift and notify the listener. Any other code leaves the gift
                            // untouched but is still reported.
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // do get gift operation fail logic
                                throwable.printStackTrace();
                                Logger.info("GiftHelper", "-- achieveGift result failed--");
                                if (StringUtil.isEmpty(throwable.getMessage())) {
                                    ToastUtils.showShort(fragment.getContext(), "领号失败");
                                } else {
                                    ToastUtils.showShort(fragment.getContext(), throwable.getMessage());
                                }

                                if (throwable instanceof ServiceException) {
                                    ServiceException serviceException = ((ServiceException)throwable);
                                    switch (serviceException.code) {
                                        case 10002:
                                            gift.setStatus(6);
                                            if (listener != null) {
                                                listener.onUpdate(gift);
                                            }
                                            break;
                                        case 10003:
                                            gift.setStatus(7);
                                            if (listener != null) {
                                                listener.onUpdate(gift);
                                            }
                                            break;
                                        case 10004:
                                            // Sets the remaining amount to zero rather than
                                            // changing status, so the caller's gift shows none
                                            // left.
                                            gift.setRemainingAmount(0.0F);
                                            if (listener != null) {
                                                listener.onUpdate(gift);
                                            }
                                            break;
                                        case 10005:
                                            // Replaces the gift's info text with the server's
                                            // message carried by the exception.
                                            gift.setInfo(serviceException.msg);
                                            if (listener != null) {
                                                listener.onUpdate(gift);
                                            }
                                            break;
                                    }
                                    EventReporter.reportGetGiftFail(game.getId(), gift.getId(), serviceException.code);
                                } else {
                                    // Failures that are not ServiceException are reported with
                                    // code 0.
                                    EventReporter.reportGetGiftFail(game.getId(), gift.getId(), 0);
                                }
                            }
                        }
                );
    }

    /**
     * Receives the same gift instance that was changed in place, after a successful claim or one
     * of the handled error codes.
     */
    public interface GiftUpdateListener {

        void onUpdate(GiftList.GiftData gift);

    }

    public interface GiftCallback {
        void onResult(GiftList.GiftData gift);
    }

}
