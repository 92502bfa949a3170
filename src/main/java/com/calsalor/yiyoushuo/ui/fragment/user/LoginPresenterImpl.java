/*
 * Runs the phone sign-in screen and handles every result on the Android main thread. getCode asks
 * the repository for a code. On success it starts a count-down of 60 000 ms with 1 000 ms ticks
 * that writes the remaining seconds into the code button and re-enables the button at the end. On
 * failure the button is re-enabled at once and the error is shown. login sends the phone and code,
 * then passes the returned user to UserManager and tells the view whether the user is new. Every
 * request goes into one CompositeDisposable, which release() clears along with the count-down.
 */
package com.calsalor.yiyoushuo.ui.fragment.user;

import com.calsalor.yiyoushuo.app.prefs.UserManager;
import com.calsalor.yiyoushuo.app.utils.CountDownHelper;
import com.calsalor.yiyoushuo.data.entity.user.UserEntity;
import com.calsalor.yiyoushuo.data.remote.repository.UserRepository;
import com.calsalor.yiyoushuo.ui.fragment.Destroyable;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Phone sign-in: sends the verification code, then runs a 60 s count-down before the code can be
 * sent again, and signs in with the phone and the code.
 */
public class LoginPresenterImpl implements LoginContract.LoginPresenter, Destroyable {

    private final LoginContract.LoginView view;
    private final UserRepository repository;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private CountDownHelper countDown;
    /**
     * Set when the code was sent and cleared when the count-down finishes or release() runs;
     * isCounting reports it.
     */
    private boolean counting;

    public LoginPresenterImpl(LoginContract.LoginView view, UserRepository repository) {
        this.view = view;
        this.repository = repository;
    }

    @Override
    public boolean isCounting() {
        return counting;
    }

    @Override
    public void getCode(String phone) {
        // Disabled before the request so no second code can be asked for while one is pending; the
        // error path or the count-down's end re-enables it.
        view.disableGetCode();
        disposables.add(repository.requestVerifyCode(phone)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> onCodeSent(), throwable -> {
                    view.enableGetCode();
                    view.showError(throwable.getMessage());
                }));
    }

    private void onCodeSent() {
        view.showMessage("验证码已发送");
        counting = true;
        countDown = new CountDownHelper(60000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division drops the fraction, so 59 500 ms left shows "59 s".
                view.setCodeText(millisUntilFinished / 1000L + " s");
            }

            @Override
            public void onFinish() {
                counting = false;
                view.enableGetCode();
            }
        };
        countDown.start();
    }

    @Override
    public void login(String phone, String verificationCode) {
        disposables.add(repository.login(phone, verificationCode)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onLoggedIn, throwable -> view.showError(throwable.getMessage())));
    }

    /** Phone sign-ins are login type 0. */
    private void onLoggedIn(UserEntity user) {
        user.setLoginType(0);
        UserManager.getInstance().onLoginSuccess(user);
        // The new-user flag is an int, and only the value 1 counts as new.
        view.onLoginResult(user.isNewUser() == 1);
    }

    @Override
    public void release() {
        // countDown stays null until a code has been sent.
        if (countDown != null) {
            countDown.cancel();
        }
        counting = false;
        // clear() disposes pending requests but leaves the container usable, so the presenter can
        // still send requests after release.
        disposables.clear();
    }
}
