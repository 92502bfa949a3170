package com.calsalor.yiyoushuo.framework.base;

/**
 * Event codes of the process-wide {@link com.calsalor.yiyoushuo.framework.base.event.EventBus}.
 * Several names stand for one event (the callers name it differently); those share one value, and
 * each group carries one payload type, given in the comment above it.
 */
public final class EventCodes {

    /**
     * Values are grouped by hundreds: launcher pages below 100, user 100s, game 200s, follow 300,
     * content 400s, search 500, download 600s, packages 700s, config 800, app state 900s. A new
     * event needs an unused value, because reusing one joins that group's listeners and payload
     * type.
     */
    private EventCodes() {
    }

    // launcher pages (bound to PageManager modules)
    public static final int PERMISSION = 1;
    /**
     * MAIN_PAGE is the same 1 as PERMISSION, so both names reach the same launcher page.
     */
    public static final int MAIN_PAGE = PERMISSION;
    public static final int PERMISSION_EXTRA = 2;
    public static final int GUIDE_SPLASH = 3;
    /**
     * CORE_ENV_READY shares the value 3 with GUIDE_SPLASH.
     */
    public static final int CORE_ENV_READY = GUIDE_SPLASH;
    public static final int PROTOCOL = 4;

    // login, payload UserArgs
    public static final int USER_LOGIN = 100;
    /**
     * Every name in this group is 100. A listener under any one of them gets events posted under
     * all of them, and each of those events must carry UserArgs.
     */
    public static final int LOGIN = USER_LOGIN;
    public static final int LOGIN_SUCCESS = USER_LOGIN;
    public static final int LOGIN_FINISHED = USER_LOGIN;
    public static final int USER_CHANGED = USER_LOGIN;
    public static final int USER_UPDATE = USER_LOGIN;
    public static final int USER_UPDATED = USER_LOGIN;
    public static final int USER_STATE_CHANGED = USER_LOGIN;
    public static final int ACCOUNT_CHANGED = USER_LOGIN;
    public static final int CONTENT_CHANGED = USER_LOGIN;
    public static final int GAME_EVENT = USER_LOGIN;
    public static final int REFRESH_DATA = USER_LOGIN;

    // logout, payload EmptyArgs
    public static final int USER_LOGOUT = 101;
    /**
     * All of these are 101 and carry EmptyArgs. A post under DATA_CHANGE or PAGE_REFRESH still
     * reaches every logout listener.
     */
    public static final int LOGOUT = USER_LOGOUT;
    public static final int DATA_CHANGE = USER_LOGOUT;
    public static final int DATA_SYNCED = USER_LOGOUT;
    public static final int USER_RESET = USER_LOGOUT;
    public static final int USER_CLEARED = USER_LOGOUT;
    public static final int FOLLOW_RESET = USER_LOGOUT;
    public static final int STATE_CHANGED = USER_LOGOUT;
    public static final int SUBJECT_EVENT = USER_LOGOUT;
    public static final int ACTION_EVENT = USER_LOGOUT;
    public static final int PAGE_REFRESH = USER_LOGOUT;
    public static final int POST_LIST_REFRESH = USER_LOGOUT;

    // user profile changed (no payload)
    public static final int USER_INFO_UPDATED = 102;
    public static final int PHONE_BOUND = USER_INFO_UPDATED;
    public static final int BIND_PHONE_SUCCESS = USER_INFO_UPDATED;

    // password set or changed (no payload)
    public static final int PASSWORD_CHANGED = 103;
    public static final int PASSWORD_SET = PASSWORD_CHANGED;

    // game subscribed, payload TimestampFlagLite(gameId, subscribed)
    public static final int GAME_SUBSCRIBED = 200;
    public static final int TIMESTAMP_LITE = GAME_SUBSCRIBED;
    public static final int ACTION_GAME_SUBSCRIBED = GAME_SUBSCRIBED;
    public static final int BOOK_CHANGED = GAME_SUBSCRIBED;
    public static final int SUBSCRIBE_CHANGED = GAME_SUBSCRIBED;

    // game followed, payload TimestampFlag(gameId, followed)
    public static final int GAME_FOLLOW_CHANGED = 201;
    public static final int TIMESTAMP_FLAG = GAME_FOLLOW_CHANGED;
    /**
     * Names like GAME_SUBSCRIBE_STATE_CHANGED sit under 201, not 200. That means they carry
     * TimestampFlag, not TimestampFlagLite.
     */
    public static final int GAME_SUBSCRIBE_STATE_CHANGED = GAME_FOLLOW_CHANGED;
    public static final int ACTION_GIFT_GAME_SUBSCRIBED = GAME_FOLLOW_CHANGED;
    public static final int FOLLOW_CHANGE = GAME_FOLLOW_CHANGED;

    // game base info updated, payload GameBaseResult
    public static final int GAME_BASE_UPDATED = 202;

    // switch a game detail tab, payload IntArgs
    public static final int SWITCH_TAB = 203;
    public static final int MSG_SWITCH_DETAIL_TAB = SWITCH_TAB;

    // user followed, payload TimestampFlagAlt(userId, followed)
    public static final int FOLLOW_CHANGED = 300;
    /**
     * Game follow (201) and user follow (300) are separate. The id in the payload is a game id
     * there and a user id here.
     */
    public static final int FOLLOW_EVENT = FOLLOW_CHANGED;
    public static final int FOLLOW_STATE_CHANGED = FOLLOW_CHANGED;
    public static final int USER_FOLLOW = FOLLOW_CHANGED;
    public static final int FOLLOW = FOLLOW_CHANGED;
    public static final int EVENT_FOLLOW_UPDATE = FOLLOW_CHANGED;

    // like changed, payload LongPairFlagArgs(code, id, count, liked)
    public static final int LIKE_CHANGED = 400;
    /**
     * Seven names share the value 400. A like posted under any of them reaches every like listener
     * with LongPairFlagArgs.
     */
    public static final int LIKE_EVENT = LIKE_CHANGED;
    public static final int EVENT_LIKE = LIKE_CHANGED;
    public static final int POST_LIKE = LIKE_CHANGED;
    public static final int POST_LIKED = LIKE_CHANGED;
    public static final int POST_LIKE_CHANGED = LIKE_CHANGED;
    public static final int LIKE = LIKE_CHANGED;

    // shared, payload CodeTimeArgs(code, id, count)
    public static final int SHARE_CHANGED = 401;
    public static final int POST_SHARE = SHARE_CHANGED;
    public static final int SHARE = SHARE_CHANGED;

    // content deleted, payload LongPairArgs(code, parentId, id): 1 post, 2 comment, 3 game comment
    public static final int POST_DELETED = 402;
    /**
     * Names as unlike as POST_COMMENTED and GAME_TIPS_CHANGED are still 402. A listener gets each
     * of them with LongPairArgs and has to branch on its code.
     */
    public static final int POST_REMOVED = POST_DELETED;
    public static final int POST_COMMENTED = POST_DELETED;
    public static final int COMMENT_UPDATE = POST_DELETED;
    public static final int COMMENT_DELETE_EVENT = POST_DELETED;
    public static final int EVENT_COMMENT_DELETE = POST_DELETED;
    public static final int CONTENT_DELETED = POST_DELETED;
    public static final int MSG_CONTENT_DELETED = POST_DELETED;
    public static final int UGC_STATE_CHANGED = POST_DELETED;
    public static final int GAME_TIPS_CHANGED = POST_DELETED;

    // post published, payload PostInfoArgs
    public static final int POST_PUBLISHED = 403;
    /**
     * publishPost and REFRESH are also 403, so a listener under REFRESH receives every published
     * post.
     */
    public static final int publishPost = POST_PUBLISHED;
    public static final int POST_INFO_CHANGED = POST_PUBLISHED;
    public static final int REFRESH = POST_PUBLISHED;

    // comment or reply added, payload PairArgs(code, comment[, targetId])
    public static final int COMMENT_ADD_EVENT = 404;
    /**
     * Events 404 and 405 are both comment additions, but they carry PairArgs and CommentData
     * respectively. Listen on the one whose payload you read.
     */
    public static final int EVENT_COMMENT_ADD = COMMENT_ADD_EVENT;
    public static final int GAME_COMMENT_UPDATE = COMMENT_ADD_EVENT;
    public static final int REPLY_SENT = COMMENT_ADD_EVENT;

    // post comment added, payload CommentData
    public static final int COMMENT_ADDED = 405;
    public static final int COMMENT_REPLY_PUBLISHED = COMMENT_ADDED;

    // post comment deleted, payload the comment id (long)
    public static final int COMMENT_DELETED = 406;
    /**
     * This is distinct from POST_DELETED (402). It carries a bare long, so the two payloads cannot
     * be cast the same way.
     */
    public static final int COMMENT_DELETE = COMMENT_DELETED;

    // search result counts, payload IntPairArgs(type, count)
    public static final int SEARCH_COUNT = 500;
    public static final int SEARCH_GAME_COUNT = SEARCH_COUNT;
    public static final int SEARCH_RESULT_COUNT = SEARCH_COUNT;

    // download state, payload DownloadNotifyData
    public static final int DOWNLOAD_STATUS = 600;
    /**
     * Progress updates share 600 with every other download state change, so listeners on
     * EVENT_DOWNLOAD_PROGRESS see the rest as well.
     */
    public static final int DOWNLOAD_NOTIFY = DOWNLOAD_STATUS;
    public static final int DOWNLOAD_CHANGED = DOWNLOAD_STATUS;
    public static final int DOWNLOAD_TASK_CHANGED = DOWNLOAD_STATUS;
    public static final int EVENT_DOWNLOAD_PROGRESS = DOWNLOAD_STATUS;

    // a download task started, payload DownloadTaskInfo
    public static final int DOWNLOAD_START = 601;
    public static final int DOWNLOAD_UPDATE = DOWNLOAD_START;

    // the user chose an action in the download error dialog
    public static final int DOWNLOAD_ERROR_ACTION = 602;

    // package added, replaced or removed, payload HashMap {packageName, action}
    public static final int PACKAGE_INFO = 700;
    /**
     * Event 700 fires for each package action and carries the map. Event 701 below is debounced
     * and carries only the name.
     */
    public static final int PACKAGE_INSTALLED = PACKAGE_INFO;
    public static final int PACKAGE_DOWNLOAD_CHANGED = PACKAGE_INFO;
    public static final int TASK_NOTIFICATION = PACKAGE_INFO;
    public static final int EVENT_PACKAGE_CHANGED = PACKAGE_INFO;

    // package installed or removed (debounced), payload the package name (String)
    public static final int PACKAGE_CHANGED = 701;
    public static final int APP_INSTALL_CHANGED = PACKAGE_CHANGED;
    public static final int INSTALL_STATUS = PACKAGE_CHANGED;

    // remote activity config changed, payload the config key (String)
    public static final int ACT_CONF_CHANGED = 800;
    public static final int CONFIG_UPDATED = ACT_CONF_CHANGED;
    public static final int CONF_UPDATED = ACT_CONF_CHANGED;
    /**
     * DISABLE_WEIXIN_LOGIN is another name for 800. It fires on every config change, with the
     * changed key as its payload.
     */
    public static final int DISABLE_WEIXIN_LOGIN = ACT_CONF_CHANGED;

    // app moved to the foreground or background
    public static final int ENTER_FOREGROUND = 900;
    /**
     * Foreground and background are two codes, not one code with a flag.
     */
    public static final int ENTER_BACKGROUND = 901;

    // subject list item state changed
    public static final int ITEM_STATE_CHANGED = 902;
}
