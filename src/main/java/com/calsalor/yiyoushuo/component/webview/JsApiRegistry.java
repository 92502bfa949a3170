package com.calsalor.yiyoushuo.component.webview;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.app.feedback.ShareApiFactory;
import com.calsalor.yiyoushuo.app.feedback.ShareHelper;
import com.calsalor.yiyoushuo.app.feedback.ShareResultListener;
import com.calsalor.yiyoushuo.app.prefs.AppGlobals;
import com.calsalor.yiyoushuo.app.prefs.UserManager;
import com.calsalor.yiyoushuo.app.utils.DeviceUtils;
import com.calsalor.yiyoushuo.app.utils.Logger;
import com.calsalor.yiyoushuo.business.login.LoginGuard;
import com.calsalor.yiyoushuo.data.entity.user.UserEntity;
import com.calsalor.yiyoushuo.framework.scheduler.ChannelLoader;
import com.calsalor.yiyoushuo.framework.scheduler.DeviceIdHelper;
import com.calsalor.yiyoushuo.framework.scheduler.ThreadDispatcher;
import com.calsalor.yiyoushuo.util.ResourceUtils;
import com.calsalor.yiyoushuo.util.ScreenUtils;
import com.calsalor.yiyoushuo.util.StringUtil;
import com.calsalor.yiyoushuo.util.ToastUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

/**
 * Registers the native handlers that pages call through the JS bridge.
 */
public class JsApiRegistry {
    /**
     * Hosts every side effect: starting intents, showing toasts and anchoring the login guard,
     * share SDK and image viewer.
     */
    private Activity activity;
    /**
     * Receives the registrations, and its current URL and title are the fallbacks for sharing.
     */
    private BridgeWebView webView;

    public JsApiRegistry(Activity activity, BridgeWebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    /**
     * Each registerHandler call binds a bridge name to an anonymous JsBridgeHandler that closes
     * over activity and webView.
     */
    public void registerHandlers() {
        webView.registerHandler("getPlatformInfo", new JsBridgeHandler() {
            @Override
            public void handler(String data, StringCallback callback) {
                Logger.debug("JavascriptHandlers", "getPlatformInfo call");
                callback.onResponse(JSON.toJSONString(getDeviceInfo()));
            }
        });
        webView.registerHandler("getUserInfo", new JsBridgeHandler() {
            @Override
            public void handler(String data, StringCallback callback) {
                Logger.debug("JavascriptHandlers", "getUserInfo call");
                JSONObject json = JSONObject.parseObject(data);
                int needLogin = 0;
                try {
                    // Any exception while reading the flag leaves needLogin at 0, so a missing or
                    // unreadable flag means the page is answered without a login prompt.
                    needLogin = json.getIntValue("needLogin");
                } catch (Exception e) {
                }

                // A signed-in user gets full details whatever needLogin says.
                if (UserManager.getInstance().isLoggedIn()) {
                    callback.onResponse(JSON.toJSONString(getUserInfo()));
                    return;
                }
                // When needLogin is 0 the reply is {"error":0,"platform":{...}}. Otherwise the
                // login guard decides which runnable answers: the first sends user info and the
                // second sends the same error 0 reply.
                if (needLogin == 0) {
                    callback.onResponse(JSON.toJSONString(buildErrorMap(0)));
                } else {
                    LoginGuard.of(activity).runIfLoggedInOrDeferBoth(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(JSON.toJSONString(getUserInfo()));
                        }
                    }, new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(JSON.toJSONString(buildErrorMap(0)));
                        }
                    });
                }
            }
        });
        webView.registerHandler("getThirdPartyOauth", new JsBridgeHandler() {
            @Override
            public void handler(String data, StringCallback callback) {
                Logger.debug("JavascriptHandlers", "getThirdPartyOauth call");
                JSONObject json = JSONObject.parseObject(data);
                int type = 0;
                try {
                    // A missing or unreadable type falls back to 0, which is the only value acted
                    // on below.
                    type = json.getIntValue("type");
                } catch (Exception e) {
                }
                if (type == 0) {
                    UMShareAPI api = ShareApiFactory.createShareApi(activity);
                    if (!api.isInstall(activity, SHARE_MEDIA.WEIXIN)) {
                        // The missing-WeChat toast is handed to the main thread, while error 1 is
                        // returned to the page at once.
                        ThreadDispatcher.getInstance().postToMain(() -> showInstallWeixinTip());
                        callback.onResponse(JSON.toJSONString(buildErrorMap(1)));
                        return;
                    }
                    api.getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
                        @Override
                        public void onStart(SHARE_MEDIA share_media) {
                        }

                        @Override
                        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                            // The SDK's map holds only strings, so it is copied into an untyped
                            // map that can also carry the nested device-info map under "platform".
                            Map newMap = new HashMap();
                            newMap.putAll(map);
                            newMap.put("platform", getDeviceInfo());
                            callback.onResponse(JSON.toJSONString(newMap));
                        }

                        @Override
                        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                            // Error codes used with buildErrorMap are 0 for not signed in or
                            // cancelled, 1 for WeChat missing, and 2 for an SDK failure.
                            callback.onResponse(JSON.toJSONString(buildErrorMap(2)));
                        }

                        @Override
                        public void onCancel(SHARE_MEDIA share_media, int i) {
                            callback.onResponse(JSON.toJSONString(buildErrorMap(0)));
                        }
                    });
                }
            }

            private void showInstallWeixinTip() {
                ToastUtils.showShort(activity, "请先安装微信");
            }
        });
        webView.registerHandler("callThirdParty", new JsBridgeHandler() {
            @Override
            public void handler(String data, StringCallback callback) {
                Logger.debug("JavascriptHandlers", "callThirdParty call");
                JSONObject json = JSONObject.parseObject(data);
                String scheme = json.getString("scheme");
                if (scheme.startsWith("weixin://")) {
                    Uri uri = Uri.parse(scheme);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    activity.startActivity(intent);
                }
                callback.onResponse("{}");
            }
        });
        webView.registerHandler("showToast", new JsBridgeHandler() {
            @Override
            public void handler(String data, StringCallback callback) {
                JSONObject json = JSONObject.parseObject(data);
                String message = json.getString("message");
                // The toast is queued for the main thread and "{}" is sent without waiting for it
                // to appear.
                ThreadDispatcher.getInstance().postToMain(() -> showToast(message));
                callback.onResponse("{}");
            }

            private void showToast(String message) {
                ToastUtils.showShort(activity, message);
            }
        });
        webView.registerHandler("sharePage", new JsBridgeHandler() {
            @Override
            public void handler(String data, StringCallback callback) {
                JSONObject json = JSONObject.parseObject(data);
                // Sharing falls back to the WebView's current URL when the page sends no "url".
                // The value is kept final because the result listener below reuses it.
                final String shareUrl = StringUtil.defaultIfNull(json.getString("url"), webView.getUrl());
                // The launcher icon is always decoded and set as the bitmap, alongside any "icon"
                // URL from the page.
                ShareHelper.from(activity)
                        .setUrl(shareUrl)
                        .setSummary(StringUtil.defaultIfNull(json.getString("title"), webView.getTitle()))
                        .setThumbnailUrl(StringUtil.defaultIfNull(json.getString("desc"), webView.getTitle()))
                        .setImageUrl(json.getString("icon"))
                        .setBitmap(ResourceUtils.decodeBitmap(R.mipmap.ic_launcher))
                        .setListener(new ShareResultListener(activity, shareUrl) {
                            @Override
                            public void onResult(SHARE_MEDIA share_media) {
                                // Each callback calls super first so ShareResultListener's own
                                // handling runs. The page is then told "{}" on success,
                                // "{error:1}" on cancel or "{error:2}" on error.
                                super.onResult(share_media);
                                callback.onResponse("{}");
                            }

                            @Override
                            public void onCancel(SHARE_MEDIA share_media) {
                                super.onCancel(share_media);
                                callback.onResponse("{error:1}");
                            }

                            @Override
                            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                super.onError(share_media, throwable);
                                callback.onResponse("{error:2}");
                            }
                        }).share();
            }
        });
        webView.registerHandler("callNativeImagePicker", new JsBridgeHandler() {
            @Override
            public void handler(String data, StringCallback callback) {
                // The reply goes out before parsing, so the page receives "{}" even if reading
                // "imgs" or opening the viewer fails afterwards.
                callback.onResponse("{}");
                JSONObject json = JSONObject.parseObject(data);
                int index = json.getIntValue("index");
                // "imgs" is read as a String array and "index" selects which entry the viewer
                // opens on.
                String[] imgs = json.getObject("imgs", String[].class);
                DeviceUtils.openImageViewer(activity, imgs, index);
            }
        });
    }

    /**
     * Reads the logged-in user without a null check. Its callers reach it only after isLoggedIn
     * succeeds or from the login guard's first runnable.
     */
    private Map<String, Object> getUserInfo() {
        UserEntity user = UserManager.getInstance().getLoginUser();
        Map<String, Object> result = new HashMap<>();
        result.put("uid", user.getId());
        result.put("nickname", user.getNickname());
        result.put("gender", user.getGender());
        result.put("avatar", user.getAvatar());
        result.put("token", user.getToken());
        result.put("platform", getDeviceInfo());
        return result;
    }

    /**
     * "device" is the constant 1. Width and height come from the short and long screen sides, so
     * they do not swap with orientation: a 1080x2340 screen reports width 1080 and height 2340
     * even in landscape.
     */
    public Map<String, Object> getDeviceInfo() {
        Map<String, Object> result = new HashMap<>();
        result.put("device", 1);
        result.put("channel", ChannelLoader.getChannel());
        result.put("version", AppGlobals.versionName);
        result.put("identifier", DeviceIdHelper.getDeviceId());
        result.put("width", ScreenUtils.getShortSide());
        result.put("height", ScreenUtils.getLongSide());
        return result;
    }

    /**
     * Failure replies carry device data too, so the page always learns the platform. For example,
     * buildErrorMap(1) becomes {"error":1,"platform":{"device":1,...}}.
     */
    private Map<String, Object> buildErrorMap(int error) {
        Map<String, Object> result = new HashMap<>();
        result.put("error", error);
        result.put("platform", getDeviceInfo());
        return result;
    }


}
