package com.calsalor.yiyoushuo.activity.router;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.calsalor.yiyoushuo.activity.GameDisplayActivity;
import com.calsalor.yiyoushuo.activity.MainActivity;
import com.calsalor.yiyoushuo.activity.MessagesActivity;
import com.calsalor.yiyoushuo.activity.MyCoinActivity;
import com.calsalor.yiyoushuo.activity.SubjectDetailActivity;
import com.calsalor.yiyoushuo.activity.TribeDetailActivity;
import com.calsalor.yiyoushuo.activity.UserHomeActivity;
import com.calsalor.yiyoushuo.activity.WebViewActivity;
import com.calsalor.yiyoushuo.app.stats.CommentTypeConverter;
import com.calsalor.yiyoushuo.business.comment.RichCommentDetailActivity;
import com.calsalor.yiyoushuo.business.detail.GameDetailActivity;
import com.calsalor.yiyoushuo.business.home.HomePageActivity;
import com.calsalor.yiyoushuo.business.login.LoginGuard;
import com.calsalor.yiyoushuo.business.post.PostDetailActivity;
import com.calsalor.yiyoushuo.business.search.SearchActivity;
import com.calsalor.yiyoushuo.business.search.SearchConfig;
import com.calsalor.yiyoushuo.business.topic.activity.TopicActivity;
import com.calsalor.yiyoushuo.component.webview.UrlCommand;
import com.calsalor.yiyoushuo.data.entity.message.PushMessageEntity;
import com.calsalor.yiyoushuo.util.ToastUtils;
import com.calsalor.yiyoushuo.util.StringUtil;

import java.net.URI;
import java.util.Map;

public class RouterManager {
    /**
     * Null or empty input returns without effect. A string that is neither a scheme link nor an
     * http(s) link is dropped silently, and the boolean results of the delegates are discarded.
     */
    public static void openLink(Context context, String urlString) {
        if (StringUtil.isEmpty(urlString)) {
            return;
        }

        if (isSchemeLink(urlString)) {
            openSchemeLink(context, urlString);
        } else if (isHttpLink(urlString)) {
            openWebLink(context, urlString);
        }
    }

    /**
     * Returns true as soon as the prefix matches, even when the start is deferred behind login.
     * False only means the url is not http(s), so direct callers can fall back to other handling.
     */
    public static boolean openWebLink(final Context context, final String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            UrlCommand urlCommand = UrlCommand.parse(url);
            // login mode 1: the page may only be opened by a logged-in user
            if (urlCommand.loginMode == 1) {
                // When login is required, the start is handed to LoginGuard inside a Runnable
                // instead of running here. context and url are final so the anonymous class can
                // capture them.
                LoginGuard.of(context).runIfLoggedInOrDefer(new Runnable() {
                    @Override
                    public void run() {
                        WebViewActivity.start(context, url);
                    }
                });
            } else {
                WebViewActivity.start(context, url);
            }
            return true;
        }

        return false;
    }

    public static boolean isHomeLink(String url) {
        if (StringUtil.isEmpty(url)) {
            return false;
        }

        if (url.startsWith("yys://") || url.startsWith("yiyoushuo://")) {
            URI uri = null;
            // URI.create throws IllegalArgumentException on bad syntax; catching it leaves uri
            // null so the check below returns false instead of crashing.
            try {
                uri = URI.create(url);
            } catch (Exception e) {
                // malformed link, treated as a missing uri below
            }
            if (uri == null || (!"yys".equals(uri.getScheme()) && !"yiyoushuo".equals(uri.getScheme()))) {
                return false;
            }

            String host = uri.getHost();
            // A switch on a null String throws NullPointerException, so a missing host becomes ""
            // and falls through to return false.
            switch (host == null ? "" : host) {
                case "goto.homePage":
                case "goto.default":
                    return true;
            }
        }
        return false;
    }

    /**
     * Returns false only when the prefix does not match. Any scheme link returns true, including
     * malformed ones, unknown hosts and links missing their required parameter, so true means
     * consumed rather than opened.
     */
    public static boolean openSchemeLink(Context context, String url) {
        if (!(url.startsWith("yys://") || url.startsWith("yiyoushuo://"))) {
            return false;
        }
        URI uri = null;
        try {
            uri = URI.create(url);
        } catch (Exception e) {
            // malformed link, treated as a missing uri below
        }
        // A malformed scheme link is consumed silently: true is returned and nothing is launched.
        if (uri == null || (!"yys".equals(uri.getScheme()) && !"yiyoushuo".equals(uri.getScheme()))) {
            return true;
        }
        // Parameters are read from the raw url string, not from the parsed uri.
        Map<String, String> params = StringUtil.parseQueryParams(url);

        // Hosts not listed below launch nothing but still return true.
        switch (uri.getHost() == null ? "" : uri.getHost()) {
            case "goto.userInfo":
                if (!StringUtil.isEmpty(params.get("userId"))) {
                    // 0 is passed as the fallback to parseLong here. Of the id cases, only
                    // goto.gameInfo checks for 0 before launching.
                    UserHomeActivity.launch(context, StringUtil.parseLong(params.get("userId"), 0));
                }
                break;
            case "goto.cpHome":
                if(!StringUtil.isEmpty(params.get("id"))){
                    // The empty string is passed as the first argument; only the id comes from the
                    // link.
                    GameDisplayActivity.startWithId(context,"",StringUtil.parseLong(params.get("id"), 0));
                }
                break;
            case "goto.subjectInfo":
                if (StringUtil.isNotEmpty(params.get("subjectId"))) {
                    long subjectId = StringUtil.parseLong(params.get("subjectId"), 0);
                    SubjectDetailActivity.launch(context,subjectId);
                }
                break;
            case "goto.tribeUgc":
                if (!StringUtil.isEmpty(params.get("id"))) {
                    PostDetailActivity.start(context, StringUtil.parseLong(params.get("id"), 0));
                }
                break;
            case "goto.tribeInfo":
                if (!StringUtil.isEmpty(params.get("tribeId"))) {
                    TribeDetailActivity.launch(context,StringUtil.parseLong(params.get("tribeId"), 0));
                }
                break;
            case "goto.gameInfo":
                if (StringUtil.isNotEmpty(params.get("gameId"))) {
                    long gameId = StringUtil.parseLong(params.get("gameId"), 0);
                    // A gameId that parses to 0 launches nothing.
                    if (gameId != 0) {
                        String autoDLA = params.get("autoDownload");
                        // autoDownload only picks the overload. When the key is present, its
                        // parsed value (fallback false) is passed through; when it is absent, the
                        // shorter overload is used. 39 is passed on both paths.
                        if (StringUtil.isNotEmpty(autoDLA)) {
                            Boolean autoDownload = StringUtil.parseBoolean(autoDLA, false);
                            Log.i("RouterManager", "autoDownload  " + autoDownload);
                            GameDetailActivity.start(context, gameId, 0, autoDownload, 39);
                        } else {
                            GameDetailActivity.start(context, gameId, 39);
                        }
                    }
                }
                break;
            case "goto.search":
                if (!StringUtil.isEmpty(params.get("content"))) {
                    // Only the first of the game, tribe or post keys counts, and only its presence
                    // is checked, not its value. For example, "?content=x&tribe=1&post=1" adds
                    // TYPE_TRIBE alone.
                    SearchConfig config = new SearchConfig().useHotSearchPage().dontNeedReturn();
                    if (params.containsKey("game")) {
                        config.addSearchType(SearchConfig.TYPE_GAME);
                    } else if (params.containsKey("tribe")) {
                        config.addSearchType(SearchConfig.TYPE_TRIBE);
                    } else if (params.containsKey("post")) {
                        config.addSearchType(SearchConfig.TYPE_POST);
                    }
                    // The hint is set whenever the key exists, even if its value is empty.
                    if (params.containsKey("hint")) {
                        config.setSearchHint(params.get("hint"));
                    }
                    SearchActivity.start(context, params.get("content"), config);
                }
                break;
            case "goto.myCoin":
                // Opening the coin screen goes through LoginGuard, like login-mode web pages.
                LoginGuard.of(context).runIfLoggedInOrDefer(() -> openMyCoin(context));
                break;
            case "goto.topicDetail":
                // A topic name takes precedence over topicId when both are given.
                if (!StringUtil.isEmpty(params.get("topic"))) {
                    TopicActivity.start(context, params.get("topic"));
                } else if (!StringUtil.isEmpty(params.get("topicId"))) {
                    try {
                        // Long.parseLong is strict, so "12a" throws NumberFormatException and
                        // shows a toast instead of launching.
                        TopicActivity.start(context, Long.parseLong(params.get("topicId")));
                    } catch (NumberFormatException e) {
                        ToastUtils.showShort(context, "参数解析失败~");
                    }
                }
                break;
            case "goto.web":
                String urlKey = "url";
                // Only an http(s) target is opened, so a nested scheme link is ignored. The title
                // falls back to the url itself through defaultIfNull.
                if (StringUtil.isNotEmpty(params.get(urlKey)) && isHttpLink(params.get(urlKey))) {
                    WebViewActivity.startWithTitle(context, params.get(urlKey), StringUtil.defaultIfNull(params.get("title"),params.get(urlKey)));
                }
                break;
            case "goto.homePage":
            case "goto.default":
                Intent intent = new Intent();
                intent.setClass(context, MainActivity.class);
                // NEW_TASK lets startActivity work from a non-Activity context. CLEAR_TOP removes
                // activities stacked above an existing MainActivity in the task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
                break;
        }
        return true;
    }

    private static void openMyCoin(Context context) {
        MyCoinActivity.start(context);
    }

    /**
     * The intent starts out targeting HomePageActivity with arg_load_on_start set. Each case
     * retargets the class and adds extras, but arg_load_on_start stays on every intent. Unlisted
     * types keep the home page target.
     */
    public static void openPushMessage(Context context, PushMessageEntity pushMessage) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(context, HomePageActivity.class);
        intent.putExtra("arg_load_on_start", true);
        switch (pushMessage.getType()) {
            case 1:
            case 2:
                int commentType = pushMessage.getCommentObjectType();
                // Only comment object type 0 also carries arg_game_id, taken from
                // getCommentObjectId. Both branches pass the type through CommentTypeConverter.
                if (commentType == 0) {
                    intent.setClass(context, RichCommentDetailActivity.class);
                    intent.putExtra("arg_comment_id", pushMessage.getObjectId());
                    intent.putExtra("arg_show_keyboard", false);
                    intent.putExtra("arg_game_id", pushMessage.getCommentObjectId());
                    intent.putExtra("arg_comment_type", CommentTypeConverter.convert(commentType));
                } else {
                    intent.setClass(context, RichCommentDetailActivity.class);
                    intent.putExtra("arg_comment_id", pushMessage.getObjectId());
                    intent.putExtra("arg_show_keyboard", false);
                    intent.putExtra("arg_comment_type", CommentTypeConverter.convert(commentType));
                }
                break;
            // Types 3, 4, 106, 107, 11 and 17 all open PostDetailActivity with the same two
            // extras.
            case 3:
            case 4:
                intent.setClass(context, PostDetailActivity.class);
                intent.putExtra("arg_post_id", pushMessage.getObjectId());
                intent.putExtra("arg_page_path", 19);
                break;
            case 106:
            case 107:
                intent.setClass(context, PostDetailActivity.class);
                intent.putExtra("arg_post_id", pushMessage.getObjectId());
                intent.putExtra("arg_page_path", 19);
                break;
            case 11:
                intent.setClass(context, PostDetailActivity.class);
                intent.putExtra("arg_post_id", pushMessage.getObjectId());
                intent.putExtra("arg_page_path", 19);
                break;
            case 17:
                intent.setClass(context, PostDetailActivity.class);
                intent.putExtra("arg_post_id", pushMessage.getObjectId());
                intent.putExtra("arg_page_path", 19);
                break;
            case 5:
                // The user id is the push's objectId.
                intent.setClass(context, UserHomeActivity.class);
                intent.putExtra("arg_user_id", pushMessage.getObjectId());
                break;
            case 6:
            case 8:
                // Types 6, 8, 16 and 104 open the game page with arg_page_path 19.
                intent.setClass(context, GameDetailActivity.class);
                intent.putExtra("arg_game_id", pushMessage.getObjectId());
                intent.putExtra("arg_page_path", 19);
                break;
            case 12:
            case 13:
            case 14:
            case 101:
                intent.setClass(context,SubjectDetailActivity.class);
                intent.putExtra("arg_subject_id",pushMessage.getObjectId());
                break;
            case 15:
                intent.setClass(context, GameDetailActivity.class);
                // Type 15 is the only game case that omits arg_page_path.
                intent.putExtra("arg_game_id", pushMessage.getObjectId());
                break;
            case 16:
                intent.setClass(context, GameDetailActivity.class);
                intent.putExtra("arg_game_id", pushMessage.getObjectId());
                intent.putExtra("arg_page_path", 19);
                break;
            case 104:
                intent.setClass(context,GameDetailActivity.class);
                intent.putExtra("arg_game_id", pushMessage.getObjectId());
                intent.putExtra("arg_page_path", 19);

                break;
            case 0:
                // Type 0 opens the message list, and objectId is not used.
                intent.setClass(context, MessagesActivity.class);
                intent.putExtra("arg_message_type", 0);
                break;
            case 7:
            case 105:
                // Types 7 and 105 open the tribe page with objectId as the tribe id.
                intent.setClass(context, TribeDetailActivity.class);
                intent.putExtra("arg_tribe_id", pushMessage.getObjectId());
                break;
        }

        // An activity is always started, so an unmapped push type lands on the home page.
        context.startActivity(intent);
    }

    public static boolean isSchemeLink(String urlString) {
        return urlString.startsWith("yys://") || urlString.startsWith("yiyoushuo://");
    }

    public static boolean isHttpLink(String urlString) {
        return urlString.startsWith("http://") || urlString.startsWith("https://");
    }

    /**
     * Accepts exactly the union of isSchemeLink and isHttpLink; it is case-sensitive and needs a
     * non-null argument in the same way.
     */
    public static boolean isLink(String urlString){
        return urlString.startsWith("yys://")
                || urlString.startsWith("yiyoushuo://")
                || urlString.startsWith("http://")
                || urlString.startsWith("https://");
    }
}
