/*
 * Builds API, raw-file and web URLs from the current environment. AppEnv.getEnvType selects the
 * API host: 1 and 2 pick fixed dev and box hosts, 4 reads a host saved in FlagStore under
 * env_select_host, and anything else picks the release host. The raw and web domains come from the
 * separate isDevEnv and isBoxEnv checks. The endpoint constants are computed once, when the class
 * is initialised: BASE_URL is captured first, and each URL_ constant, alias and older endpoint is
 * BASE_URL plus a path. They keep that value after an environment change, while the public getters
 * re-read AppEnv on every call.
 */
package com.calsalor.yiyoushuo.data.remote.api;

import android.text.TextUtils;

import com.calsalor.yiyoushuo.app.prefs.AppEnv;
import com.calsalor.yiyoushuo.component.storage.FlagStore;
import com.calsalor.yiyoushuo.util.ValidateUtils;
import com.calsalor.yiyoushuo.util.StringUtil;

/**
 * api接口地址
 */
public class ApiUrls {

    /**
     * 获取当前环境的host
     */
    public static String getHostForEnv(int envType) {
        // For example envType 2 gives api.box.gamesite.example, and 0 or any unlisted value falls
        // through to api.gamesite.example. Only 4 depends on stored state, returning whatever
        // FlagStore holds under env_select_host.
        if (envType == 4) {
            return FlagStore.getString("env_select_host");
        } else if (envType == 1) {
            return "api.dev.gamesite.example";
        } else if (envType == 2) {
            return "api.box.gamesite.example";
        } else {
            return "api.gamesite.example";
        }
    }

    /**
     * Prefixes wv. to getDomain, e.g. wv.box.gamesite.example when isBoxEnv is true and isDevEnv
     * is false. No scheme is added.
     */
    public static String getWebViewDomain() {
        return "wv." + getDomain();
    }

    /**
     * 获取接口host
     */
    public static String getApiHost() {
        // Reads AppEnv.getEnvType on every call, so an environment change shows at once, unlike
        // the constants further down.
        return getHostForEnv(AppEnv.getEnvType());
    }

    public static String getBaseUrl() {
        if (AppEnv.isReleaseEnv()) {
            return "https://" + getApiHost() + "/";
        }
        return "http://" + getApiHost() + "/";
    }

    public static String getRawBaseUrl() {
        // Dev is checked before box, so if both report true the dev raw host wins. Every branch
        // uses plain http and ends in a slash.
        if (AppEnv.isDevEnv()) {
            return "http://dev.raw.gamesite.example/";
        } else if (AppEnv.isBoxEnv()) {
            return "http://box.raw.gamesite.example/";
        } else {
            return "http://raw.gamesite.example/";
        }
    }

    public static String resolveUrl(String url) {
        if (StringUtil.isNotEmpty((CharSequence) url) && (url.startsWith("http://") || url.startsWith("https://"))) {
            return url;
        }
        return getRawBaseUrl() + url;
    }

    /**
     * 获取当前环境的domain
     */
    public static String getDomain() {
        if (AppEnv.isDevEnv()) {
            return "dev.gamesite.example";
        } else if (AppEnv.isBoxEnv()) {
            return "box.gamesite.example";
        }
        return "gamesite.example";
    }

    @Deprecated
    public static String resolveRawPath(String path) {
        // TextUtils.isEmpty is true for null and empty strings, which are returned as given. The
        // prefix test is just http, so https URLs pass through too. Other paths go through
        // ValidateUtils.removeImageSuffix before the raw base is prepended, which resolveUrl does
        // not do.
        if (TextUtils.isEmpty(path) || path.startsWith("http")) {
            return path;
        }
        return getRawBaseUrl() + ValidateUtils.removeImageSuffix(path);
    }

    public static String getLogUploadUrl() {
        if (AppEnv.isReleaseEnv()) {
            return "https://" + getApiHost() + "/log/upload";
        } else {
            return getBaseUrl() + "log/upload";
        }
    }

    /**
     * Static fields are initialised in textual order, so BASE_URL must stay above every constant
     * and path method that reads it. If it were moved below them, those URLs would begin with the
     * text null. Its value is fixed for the life of the class, so a later environment switch does
     * not change it.
     */
    private static final String BASE_URL = getBaseUrl();

    public static final String URL_AGREEMENT_APP = agreementAppPath();
    public static final String URL_ABOUT_APP = aboutAppPath();
    public static final String URL_REFRESH_TOKEN = refreshTokenPath();
    public static final String URL_PHONE_LOGIN = phoneLoginPath();
    public static final String URL_LOGOUT = logoutPath();
    public static final String URL_SOCIAL_LOGIN = socialLoginPath();
    public static final String URL_USERINFO = userinfoPath();
    public static final String URL_UPDATE_USERINFO = updateUserinfoPath();
    public static final String URL_MY_HOME = myHomePath();
    public static final String URL_DISCOVER_MORE_TRIBES = discoverMoreTribesPath();
    public static final String URL_TRIBE_MEMBERS = tribeMembersPath();
    public static final String URL_MY_JOIN_TRIBES = myJoinTribesPath();
    public static final String URL_JOIN_TRIBE = joinTribePath();
    public static final String URL_FOLLOW_USER = followUserPath();
    public static final String URL_FOLLOW_USERS = followUsersPath();
    public static final String URL_DISCOVER_MORE_USERS = discoverMoreUsersPath();
    public static final String URL_MY_PUBLISH_POSTS = myPublishPostsPath();
    public static final String URL_FANS_USERS = fansUsersPath();
    public static final String URL_VIDEO_LIST = videoListPath();
    public static final String URL_GET_TAGS = getTagsPath();
    public static final String URL_MY_FOLLOW_GAMES = myFollowGamesPath();
    public static final String URL_MY_UPDATE_GAMES = myUpdateGamesPath();
    public static final String URL_MY_SUBSCRIBE_GAMES = mySubscribeGamesPath();
    public static final String URL_MY_INSTALL_GAMES = myInstallGamesPath();
    public static final String URL_CP_HOME = cpHomePath();
    public static final String URL_UGC_DETAIL = ugcDetailPath();
    public static final String URL_GAME_UGC_LIST = gameUgcListPath();
    public static final String URL_LIKE_UGC = likeUgcPath();
    public static final String URL_PUSH_LIKE = pushLikePath();
    public static final String URL_SUBMIT_COMMENT_REPLY = submitCommentReplyPath();
    public static final String URL_UGC_SHARE = ugcSharePath();
    public static final String URL_COMMENT_REPLY_LIST = commentReplyListPath();
    public static final String URL_MESSAGE_LIST = messageListPath();
    public static final String URL_DISCOVER_HOME = discoverHomePath();
    public static final String URL_DISCOVER_MORE_GAMES = discoverMoreGamesPath();
    public static final String URL_DISCOVER_GAMES_BY_TAG = discoverGamesByTagPath();
    public static final String URL_UPLOAD_INSTALL_GAMES = uploadInstallGamesPath();
    public static final String URL_START_PAGE = startPagePath();
    public static final String URL_NEW_SEARCH = newSearchPath();
    public static final String URL_HOT_GAME_SEARCH = hotGameSearchPath();
    public static final String URL_SEARCH_SUGGEST = searchSuggestPath();
    public static final String URL_TRIBE_DETAIL = tribeDetailPath();
    public static final String URL_PUBLISH_POST = publishPostPath();
    public static final String URL_NEW_TRIBE_POST_LIST = newTribePostListPath();
    public static final String URL_TRIBE_SETTINGS = tribeSettingsPath();
    public static final String URL_POST_DETAIL = postDetailPath();
    public static final String URL_HIT_REWARD = hitRewardPath();
    public static final String URL_TRIBE_SIGN = tribeSignPath();
    public static final String URL_HIT_RANKING = hitRankingPath();
    public static final String URL_SUBJECT_DETAIL = subjectDetailPath();
    public static final String URL_COMMENT_LIST = commentListPath();
    public static final String URL_MY_LEVEL = myLevelPath();
    public static final String URL_MY_COIN = myCoinPath();
    public static final String URL_WEEK_EXP_RANKING_LIST = weekExpRankingListPath();
    public static final String URL_TRIBE_INDEX = tribeIndexPath();
    public static final String URL_TRIBE_HOME = tribeHomePath();
    public static final String URL_PK_LIST = pkListPath();
    public static final String URL_PK_USER_LIST = pkUserListPath();
    public static final String URL_PK_DETAIL = pkDetailPath();
    public static final String URL_PK_COMMENT_LIST = pkCommentListPath();
    public static final String URL_SHARE_PK = sharePkPath();
    public static final String URL_PK_CHOOSE_TEAM = pkChooseTeamPath();
    public static final String URL_FIRST_CHAT = firstChatPath();
    public static final String URL_DOWNLOAD_COMPLETE = downloadCompletePath();
    public static final String URL_GAMES_BY_TAG = gamesByTagPath();
    public static final String URL_SUBMIT_COMMENT = submitCommentPath();
    public static final String URL_SUBJECT_SHARE = subjectSharePath();
    public static final String URL_DISCOVER_MORE_SUBJECTS = discoverMoreSubjectsPath();
    public static final String URL_UPLOAD_IMAGE = uploadImagePath();
    public static final String URL_SELECT_TRIBE_LIST = selectTribeListPath();
    public static final String URL_TRIBE_VIEW_HISTORY = tribeViewHistoryPath();

    /**
     * The names the api2 classes and older screens use for the same endpoints.
     */
    public static final String agreementAppUrl = URL_AGREEMENT_APP;
    /**
     * Java rejects reading a static field by simple name before its declaration, so this alias
     * block has to stay below the URL_ block. Each alias refers to the same String as its source
     * constant.
     */
    public static final String AGREEMENT_URL = URL_AGREEMENT_APP;
    public static final String aboutAppUrl = URL_ABOUT_APP;
    public static final String refreshTokenUrl = URL_REFRESH_TOKEN;
    public static final String phoneLoginUrl = URL_PHONE_LOGIN;
    public static final String userinfoUrl = URL_USERINFO;
    public static final String updateUserinfoUrl = URL_UPDATE_USERINFO;
    public static final String myHomeUrl = URL_MY_HOME;
    public static final String tribeMembersUrl = URL_TRIBE_MEMBERS;
    public static final String followUserUrl = URL_FOLLOW_USER;
    public static final String followUsersUrl = URL_FOLLOW_USERS;
    public static final String discoverMoreUsersUrl = URL_DISCOVER_MORE_USERS;
    public static final String fansUsersUrl = URL_FANS_USERS;
    public static final String LIKE_UGC_URL = URL_LIKE_UGC;
    public static final String LIKE_URL = URL_PUSH_LIKE;
    public static final String SUBMIT_COMMENT_REPLY_URL = URL_SUBMIT_COMMENT_REPLY;
    public static final String UGC_SHARE_URL = URL_UGC_SHARE;
    public static final String COMMENT_REPLY_LIST_URL = URL_COMMENT_REPLY_LIST;
    public static final String MESSAGE_LIST_URL = URL_MESSAGE_LIST;
    public static final String NEW_SEARCH_URL = URL_NEW_SEARCH;
    public static final String HOT_GAME_SEARCH_URL = URL_HOT_GAME_SEARCH;
    public static final String SEARCH_SUGGEST_URL = URL_SEARCH_SUGGEST;
    public static final String tribeDetailUrl = URL_TRIBE_DETAIL;
    public static final String newTribePostListPath = URL_NEW_TRIBE_POST_LIST;
    public static final String postDetailUrl = URL_POST_DETAIL;
    public static final String hitRewardUrl = URL_HIT_REWARD;
    public static final String tribeSignPath = URL_TRIBE_SIGN;
    public static final String hitRankingUrl = URL_HIT_RANKING;
    public static final String subjectDetailUrl = URL_SUBJECT_DETAIL;
    public static final String COMMENT_LIST_URL = URL_COMMENT_LIST;
    public static final String myLevelUrl = URL_MY_LEVEL;
    public static final String myCoinUrl = URL_MY_COIN;
    public static final String weekExpRankingListUrl = URL_WEEK_EXP_RANKING_LIST;
    public static final String SUBMIT_COMMENT_URL = URL_SUBMIT_COMMENT;
    public static final String subjectShareUrl = URL_SUBJECT_SHARE;
    public static final String DISCOVER_MORE_SUBJECTS_URL = URL_DISCOVER_MORE_SUBJECTS;

    /**
     * Endpoints that only the older data sources call.
     */
    public static final String URL_RECOMMEND_LIST = BASE_URL + "recommendList";
    /**
     * These concatenate BASE_URL inline instead of calling a path method. The result has the same
     * shape, BASE_URL followed by the endpoint name.
     */
    public static final String URL_INFO_FLOW_LIST = BASE_URL + "infoFlowList";
    public static final String URL_RECOMMEND_TOP = BASE_URL + "recommendTop";
    public static final String URL_TAG_INFO_FLOW = BASE_URL + "tagInfoFlow";
    public static final String URL_DISCOVER_GAMES = BASE_URL + "discoverGames";
    public static final String URL_DISCOVER_TRIBES = BASE_URL + "discoverTribes";
    public static final String URL_HOT_GAMES = BASE_URL + "hotGames";
    public static final String URL_GAME_INFO = BASE_URL + "gameInfo";

    /**
     * Host of the web pages (posts are shown as web pages under it).
     */
    public static String getHost() {
        // Returns a bare domain with no scheme or slash, e.g. wv.gamesite.example when neither dev
        // nor box is set. It is recomputed on every call.
        return getWebViewDomain();
    }

    /**
     * Feeds URL_HOT_GAME_SEARCH and its alias HOT_GAME_SEARCH_URL. Every private path method here
     * is reached only from a static initialiser below BASE_URL, so BASE_URL is already set when it
     * runs.
     */
    private static String hotGameSearchPath() {
        return BASE_URL + "hotGameSearch";
    }

    /**
     * Feeds URL_SEARCH_SUGGEST and SEARCH_SUGGEST_URL.
     */
    private static String searchSuggestPath() {
        return BASE_URL + "searchSuggest";
    }

    /**
     * Feeds URL_NEW_SEARCH and NEW_SEARCH_URL.
     */
    private static String newSearchPath() {
        return BASE_URL + "newSearch";
    }

    /**
     * Three names share this one string: URL_AGREEMENT_APP, agreementAppUrl and AGREEMENT_URL.
     */
    private static String agreementAppPath() {
        return BASE_URL + "agreementApp";
    }

    //关于App
    private static String aboutAppPath() {
        return BASE_URL + "aboutApp";
    }

    //登录相关
    private static String refreshTokenPath() {
        return BASE_URL + "refreshToken";
    }

    //手机登录
    private static String phoneLoginPath() {
        return BASE_URL + "phoneLogin";
    }

    //登出
    private static String logoutPath() {
        return BASE_URL + "logout";
    }

    //登录
    private static String socialLoginPath() {
        return BASE_URL + "v3/socialLogin";
    }

    //个人信息
    private static String userinfoPath() {
        return BASE_URL + "userinfo";
    }

    /**
     * 更新用户信息
     */
    private static String updateUserinfoPath() {
        return BASE_URL + "updateUserinfo";
    }

    //视频列表
    private static String videoListPath() {
        return BASE_URL + "videoList";
    }

    private static String getTagsPath() {
        return BASE_URL + "getTags";
    }

    /**
     * 个人相关接口
     */
    //我关注的游戏
    private static String myFollowGamesPath() {
        return BASE_URL + "myFollowGames";
    }

    //我更新的游戏
    private static String myUpdateGamesPath() {
        return BASE_URL + "myUpdateGames";
    }

    //我订阅的游戏
    private static String mySubscribeGamesPath() {
        return BASE_URL + "mySubscribeGames";
    }

    //我安装的游戏
    private static String myInstallGamesPath() {
        return BASE_URL + "myInstallGames";
    }

    private static String cpHomePath() {
        return BASE_URL + "cpHome";
    }

    private static String ugcDetailPath() {
        return BASE_URL + "ugcDetail";
    }

    private static String gameUgcListPath() {
        return BASE_URL + "gameUgcList";
    }

    private static String submitCommentReplyPath() {
        return BASE_URL + "submitCommentReply";
    }

    /**
     * Feeds URL_MY_HOME and myHomeUrl.
     */
    private static String myHomePath() {
        return BASE_URL + "myHome";
    }

    private static String likeUgcPath() {
        return BASE_URL + "likeUgc";
    }

    /**
     * Feeds URL_PUSH_LIKE, whose alias is LIKE_URL. LIKE_UGC_URL is a different endpoint, built by
     * likeUgcPath.
     */
    private static String pushLikePath() {
        return BASE_URL + "pushLike";
    }

    /**
     * 分享
     */
    private static String ugcSharePath() {
        return BASE_URL + "ugcShare";
    }

    /**
     * 评论部分
     */
    private static String commentReplyListPath() {
        return BASE_URL + "commentReplyList";
    }

    //发现更多兔栏
    private static String discoverMoreTribesPath() {
        return BASE_URL + "discoverMoreTribes";
    }

    //兔栏成员
    private static String tribeMembersPath() {
        return BASE_URL + "tribeMembers";
    }

    //我加入的兔栏
    private static String myJoinTribesPath() {
        return BASE_URL + "myJoinTribes";
    }

    //关注用户接口
    private static String followUserPath() {
        return BASE_URL + "followUser";
    }

    //关注用户列表
    private static String followUsersPath() {
        return BASE_URL + "folowUsers";
    }

    //发现更多用户
    private static String discoverMoreUsersPath() {
        return BASE_URL + "discoverMoreUsers";
    }

    //我的发帖
    private static String myPublishPostsPath() {
        return BASE_URL + "myPublishPosts";
    }

    //粉丝列表
    private static String fansUsersPath() {
        return BASE_URL + "fansUsers";
    }

    private static String messageListPath() {
        return BASE_URL + "messageList";
    }

    /**
     * 发现页部分接口
     */
    private static String discoverHomePath() {
        return BASE_URL + "v2/discoverHome";
    }

    //发现更多游戏
    private static String discoverMoreGamesPath() {
        return BASE_URL + "discoverMoreGames";
    }

    //通过tag搜索游戏
    private static String discoverGamesByTagPath() {
        return BASE_URL + "discoverGamesByTag";
    }

    //上传安装游戏信息
    private static String uploadInstallGamesPath() {
        return BASE_URL + "uploadInstallGames";
    }

    /**
     * 开屏数据
     */
    private static String startPagePath() {
        return BASE_URL + "startPage";
    }

    /**
     * 兔栏接口
     */

    //加入兔栏
    private static String joinTribePath() {
        return BASE_URL + "joinTribe";
    }

    //兔栏详情页
    private static String tribeDetailPath() {
        return BASE_URL + "tribeDetail";
    }

    //发帖接口
    private static String publishPostPath() {
        return BASE_URL + "publishPost";
    }

    //兔栏话题列表
    private static String newTribePostListPath() {
        return BASE_URL + "newTribePostList";
    }

    //兔栏设置
    private static String tribeSettingsPath() {
        return BASE_URL + "tribeSettings";
    }

    //帖子详情
    private static String postDetailPath() {
        return BASE_URL + "postDetail";
    }

    //话题悬赏数据
    private static String hitRewardPath() {
        return BASE_URL + "hitReward";
    }

    //兔栏签到
    private static String tribeSignPath() {
        // The literal is sent exactly as written as part of the URL.
        return BASE_URL + "tribeSign";
    }

    //兔栏糖果排行
    private static String hitRankingPath() {
        return BASE_URL + "hitRanking";
    }

    /**
     * 专题
     */

    //专题详情页
    private static String subjectDetailPath() {
        return BASE_URL + "subjectDetail";
    }

    //评论列表
    private static String commentListPath() {
        return BASE_URL + "commentList";
    }

    //提交评论
    private static String submitCommentPath() {
        return BASE_URL + "submitComment";
    }

    //专题分享
    private static String subjectSharePath() {
        return BASE_URL + "subjectShare";
    }

    //我的等级
    private static String myLevelPath() {
        return BASE_URL + "myLevel";
    }

    //我的糖果
    private static String myCoinPath() {
        return BASE_URL + "myCoin";
    }

    //经验排行
    private static String weekExpRankingListPath() {
        return BASE_URL + "weekExpRankingList";
    }

    private static String tribeIndexPath() {
        return BASE_URL + "tribeIndex";
    }

    private static String tribeHomePath() {
        return BASE_URL + "tribeHome";
    }

    /**
     * The six pk methods from here down each feed one constant with no alias, e.g. sharePkPath
     * feeds URL_SHARE_PK.
     */
    private static String pkListPath() {
        return BASE_URL + "pkList";
    }

    private static String pkUserListPath() {
        return BASE_URL + "pkUserList";
    }

    private static String pkDetailPath() {
        return BASE_URL + "pkDetail";
    }

    private static String pkCommentListPath() {
        return BASE_URL + "pkCommentList";
    }

    private static String sharePkPath() {
        return BASE_URL + "sharePk";
    }

    private static String pkChooseTeamPath() {
        return BASE_URL + "pkChooseTeam";
    }

    private static String firstChatPath() {
        return BASE_URL + "firstChat";
    }

    private static String downloadCompletePath() {
        return BASE_URL + "downloadComplete";
    }

    /**
     * Returns the same path as discoverGamesByTagPath, so URL_GAMES_BY_TAG and
     * URL_DISCOVER_GAMES_BY_TAG are equal strings.
     */
    private static String gamesByTagPath() {
        return BASE_URL + "discoverGamesByTag";
    }

    private static String discoverMoreSubjectsPath() {
        return BASE_URL + "discoverMoreSubjects";
    }

    /**
     * Feeds URL_UPLOAD_IMAGE. ApiRequester chooses multipart posting from whether the params carry
     * a FileUpload, not from this URL.
     */
    private static String uploadImagePath() {
        return BASE_URL + "uploadImage";
    }

    private static String selectTribeListPath() {
        return BASE_URL + "selectTribeList";
    }

    /**
     * Feeds URL_TRIBE_VIEW_HISTORY; like every path method here, its result is fixed once the
     * class is initialised.
     */
    private static String tribeViewHistoryPath() {
        return BASE_URL + "tribeViewHistory";
    }

}
