/*
 * Turns user actions, page views and download outcomes into named analytics events, each with an
 * optional page, an optional category and parameters, and passes every built event to
 * LadderManager's sendEvent. Most methods build and send on the caller's thread. The four methods
 * that take download task or notify data wrap their work in a Runnable posted through
 * ThreadDispatcher's postToWorker. A lazily created map of start timestamps links each mark method
 * to its matching load-time report, which sends nothing unless its mark came first. Several
 * methods near the end send nothing themselves and only forward their arguments to another method
 * here.
 */
package com.calsalor.yiyoushuo.app.stats;

import com.alibaba.fastjson.JSON;
import com.calsalor.yiyoushuo.framework.scheduler.ThreadDispatcher;
import com.calsalor.yiyoushuo.util.StringUtil;
import com.galrifen.commom.downloader.DownloadNotifyData;
import com.galrifen.commom.downloader.DownloadTaskInfo;
import com.galrifen.commom.ladder.LadderManager;
import com.galrifen.commom.ladder.event.EventBuilder;

import java.util.HashMap;

/**
 * Every method here is a static, fire-and-forget helper. It builds one analytics event with
 * EventBuilder and hands it to LadderManager through sendEvent. Nothing is returned, and
 * the caller gets no confirmation that the event was sent.
 */
public class EventReporter {
    /**
     * Holds millisecond timestamps from System.currentTimeMillis under three fixed keys: home,
     * details and game load start. It stays null until putStartTime or getStartTime first touches
     * it. Nothing here removes an entry, so a stored start stays until the same key is marked
     * again.
     */
    private static HashMap<String, Long> startTimes;

    /**
     * Carries only the event name, with no page, category or parameters.
     */
    public static void reportStartup() {
        LadderManager.getInstance().sendEvent(EventBuilder.create("startup"));
    }

    /**
     * The followed user goes under uidfollowed and the other id under uid. Concatenating with ""
     * turns a long into its decimal text, for example 1024 becomes "1024".
     */
    public static void reportUserFollowFromHome(long toUid, long bookUserUid) {
        LadderManager.getInstance().sendEvent(EventBuilder.create("btn_bookuser").setPage("userhome")
                .addParam("uidfollowed", "" + toUid).addParam("uid", "" + bookUserUid));
    }

    /**
     * Same page, category and parameter keys as reportActiveUserUnbook. Only the event name
     * differs, so the two can be counted against each other.
     */
    public static void reportActiveUserBook(long bookId, int listOrder) {
        LadderManager.getInstance().sendEvent(EventBuilder.create("btn_bookuser").setPage("discovery")
                .setCategory("activeuser").addParam("uidfollowed", "" + bookId).addParam("listorder", "" + listOrder));
    }

    /**
     * The unfollow counterpart of reportActiveUserBook, with the same discovery page, activeuser
     * category and keys.
     */
    public static void reportActiveUserUnbook(long unbookId, int listOrder) {
        LadderManager.getInstance().sendEvent(EventBuilder.create("btn_unbookuser").setPage("discovery")
                .setCategory("activeuser").addParam("uidfollowed", "" + unbookId).addParam("listorder", "" + listOrder));
    }

    /**
     * Sends page_comment with page game. reportCommentUserHome sends the same event name from
     * userhome.
     */
    public static void reportCommentPageView(long gameId, long commentId) {
        LadderManager.getInstance().sendEvent(EventBuilder.create("page_comment").setPage("game")
                .addParam("gameid", "" + gameId).addParam("commentid", "" + commentId));
    }

    /**
     * The int type is sent as text and the event has no page, so only the type value tells logins
     * apart.
     */
    public static void reportLoginSuccess(int type) {
        LadderManager.getInstance().sendEvent(EventBuilder.create("loginsuces")
                .addParam("type", "" + type));
    }

    /**
     * Sends the navigation id as text with no page or category.
     */
    public static void reportNavigationClick(int navigationId) {
        LadderManager.getInstance().sendEvent(EventBuilder.create("btn_navigation")
                .addParam("navigationid", "" + navigationId));
    }

    /**
     * Uses the same page, category and keys as reportBannerAxis. Only the event name separates a
     * banner click from that event.
     */
    public static void reportBannerClick(long id, int listOrder) {
        LadderManager.getInstance().sendEvent(EventBuilder.create("btn_banner")
                .setPage("home").setCategory("banner").addParam("bannerid", "" + id)
                .addParam("listorder", "" + listOrder));
    }

    /**
     * The caller's tab string becomes the category unchanged, and no parameter is added.
     */
    public static void reportGameTabClick(String tab) {
        LadderManager.getInstance().sendEvent(EventBuilder.create("btn_clicktab")
                .setPage("gametab").setCategory(tab));
    }

    /**
     * The second argument is sent under tribeid, not under a key of its own name. page_post is
     * shared by several methods here, which are told apart by page and category.
     */
    public static void reportPostPageView(long gameId, long bookId, long postId) {
        LadderManager.getInstance().sendEvent(EventBuilder.create("page_post")
                .setPage("community").addParam("gameid", "" + gameId).addParam("postid", "" + postId)
                .addParam("tribeid", "" + bookId));
    }

    /**
     * Sends page_topicsub with no page. The home and discovery variants further down add a page
     * and a category.
     */
    public static void reportSubjectView(long subjectId) {
        LadderManager.getInstance().sendEvent(EventBuilder.create("page_topicsub")
                .addParam("subjectid", "" + subjectId));
    }

    /**
     * The keyword is passed as given, not concatenated with "", so a null keyword reaches addParam
     * as null rather than as the text "null".
     */
    public static void reportSearch(String keyword) {
        LadderManager.getInstance().sendEvent(EventBuilder.create("btn_search")
                .addParam("keyword", keyword));
    }

    /**
     * Carries no page. reportLikePostClick sends the same event name with page post.
     */
    public static void reportLikePost(long postId) {
        LadderManager.getInstance().sendEvent(EventBuilder.create("btn_likepost")
                .addParam("postid", "" + postId));
    }

    /**
     * Carries no page. reportReplyPostClick sends the same event name with page post.
     */
    public static void reportReplyPost(long postId) {
        LadderManager.getInstance().sendEvent(EventBuilder.create("btn_replypost")
                .addParam("postid", "" + postId));
    }

    /**
     * Sends page_post under page game, category qz_qz. Note the argument order, bookId before
     * postId before gameId, which differs from reportPostPageView.
     */
    public static void reportGamePostPageView(long bookId, long postId, long gameId) {
        LadderManager.getInstance().sendEvent(EventBuilder.create("page_post")
                .setPage("game").setCategory("qz_qz").addParam("tribeid", "" + bookId).addParam("postid", "" + postId)
                .addParam("gameid", "" + gameId));
    }

    /**
     * Each boolean becomes "1" or "0". For example, hasImage true and hasVideo false give pictype
     * "1" and videotype "0".
     */
    public static void reportSendSuccess(long gameId, long bookId, boolean hasImage, boolean hasVideo) {
        LadderManager.getInstance().sendEvent(EventBuilder.create("sendsuces")
                .setPage("sendpost").setCategory("fbqt").addParam("gameid", "" + gameId)
                .addParam("tribeid", "" + bookId).addParam("pictype", hasImage ? "1" : "0")
                .addParam("videotype", hasVideo ? "1" : "0"));
    }

    /**
     * Sends the game and comment ids as text with no page.
     */
    public static void reportReplyComment(long gameId, long commentId) {
        LadderManager.getInstance().sendEvent(EventBuilder.create("btn_replycomm")
                .addParam("gameid", "" + gameId).addParam("commentid", "" + commentId));
    }

    /**
     * Sends only the comment id, with no page or category.
     */
    public static void reportLikeComment(long commentId) {
        LadderManager.getInstance().sendEvent(EventBuilder.create("btn_likecomm")
                .addParam("commentid", "" + commentId));
    }

    /**
     * The channel name is mapped by ShareChannel.getChannelId, and the result is concatenated with
     * "" so it goes in as text.
     */
    public static void reportSharePost(long postId, String channel) {
        LadderManager.getInstance().sendEvent(EventBuilder.create("btn_share")
                .setPage("post").addParam("postid", "" + postId)
                .addParam("channel", "" + ShareChannel.getChannelId(channel)));
    }

    /**
     * Same event name as reportSharePost but with page game and a gameid parameter. reportShare
     * and onShareResult both send through here.
     */
    public static void reportShareGame(long gameId, String platform) {
        LadderManager.getInstance().sendEvent(EventBuilder.create("btn_share")
                .setPage("game").addParam("gameid", "" + gameId)
                .addParam("channel", ShareChannel.getChannelId(platform)));
    }

    /**
     * A bare btn_down with only gameid. reportAutoDownload forwards here, while the gamelist, game
     * and downpop variants add a page.
     */
    public static void reportDownloadClick(long gameId) {
        LadderManager.getInstance().sendEvent(EventBuilder.create("btn_down")
                .addParam("gameid", "" + gameId));
    }

    /**
     * The caller returns at once. The fields of info are read when the posted Runnable runs, so
     * info must stay readable until then.
     */
    public static void reportDownloadTaskSuccess(final DownloadTaskInfo info) {
        ThreadDispatcher.getInstance().postToWorker(new Runnable() {
            @Override
            public void run() {
                // Bytes become whole mebibytes, dropping any fraction. For example, 157,286,400
                // becomes 150, and anything under 1,048,576 becomes 0. The int goes to addParam as
                // a number, while taskId is sent as text under gameid.
                int size = (int) (info.totalSize / 1024 / 1024);
                LadderManager.getInstance().sendEvent(EventBuilder.create("downtasksuces")
                        .addParam("gameid", "" + info.taskId).addParam("gamesize", size)
                        .addParam("downurl", info.downloadUrl).addParam("isnew", info.isNew ? "1" : "0"));
            }
        });
    }

    /**
     * Deferred the same way as reportDownloadTaskSuccess. Both the size and the elapsed time are
     * computed when the Runnable runs, not when this method is called.
     */
    public static void reportDownloadSuccess(final DownloadNotifyData notifyData) {
        ThreadDispatcher.getInstance().postToWorker(new Runnable() {
            @Override
            public void run() {
                // Same mebibyte truncation as in reportDownloadTaskSuccess, applied to total.
                int totalSize = (int) (notifyData.total / 1024 / 1024);
                // Elapsed whole seconds since createTime, read as a millisecond timestamp on the
                // same clock. For example, a createTime 90,500 ms earlier gives 90. Because it is
                // measured on the worker, any queueing delay is included.
                int downloadedTime = (int) ((System.currentTimeMillis() - notifyData.createTime) / 1000);
                LadderManager.getInstance().sendEvent(EventBuilder.create("downsuces")
                        .addParam("gameid", "" + notifyData.taskId).addParam("gamesize", totalSize)
                        .addParam("downtime", downloadedTime).addParam("downurl", notifyData.downloadUrl));
            }
        });
    }

    /**
     * fastjson's JSON.toJSONString turns the whole notify object into one JSON string under
     * warnmsg. That work runs on the worker, not on the caller.
     */
    public static void reportDownloadWarn(final DownloadNotifyData notifyData) {
        ThreadDispatcher.getInstance().postToWorker(new Runnable() {
            @Override
            public void run() {
                LadderManager.getInstance().sendEvent(EventBuilder.create("downwarn").addParam("warnmsg", JSON.toJSONString(notifyData)));
            }
        });
    }

    /**
     * Deferred like the other download reporters. The error type is sent as text, while the error
     * message and URL are passed as given.
     */
    public static void reportDownloadFail(final DownloadNotifyData notifyData) {
        ThreadDispatcher.getInstance().postToWorker(new Runnable() {
            @Override
            public void run() {
                // soFar and total are converted on their own. For example, 52,428,800 and
                // 104,857,600 bytes give a downsize of 50 and a gamesize of 100.
                int downloadedSize = (int) (notifyData.soFar / 1024 / 1024);
                int totalSize = (int) (notifyData.total / 1024 / 1024);
                LadderManager.getInstance().sendEvent(EventBuilder.create("downfail")
                        .addParam("gameid", "" + notifyData.taskId).addParam("errorcode", "" + notifyData.errorType)
                        .addParam("errormsg", notifyData.errorMsg).addParam("downsize", downloadedSize)
                        .addParam("downurl", notifyData.downloadUrl).addParam("gamesize", totalSize));
            }
        });
    }

    /**
     * The caller's eventId becomes the event name itself, so any string can be sent with a gameid.
     * reportEvent forwards here.
     */
    public static void reportClickWithId(String eventId, long gameId) {
        LadderManager.getInstance().sendEvent(EventBuilder.create(eventId)
                .addParam("gameid", "" + gameId));
    }

    /**
     * Uses page home, category gameflow_qt. This is one of several page_post senders, told apart
     * by page and category.
     */
    public static void reportGameFlowPost(long postId, long bookId, long gameId, int listOrder) {
        LadderManager.getInstance().sendEvent(EventBuilder.create("page_post").setPage("home")
                .setCategory("gameflow_qt").addParam("postId", "" + postId).addParam("tribeid", "" + bookId)
                .addParam("gameid", "" + gameId).addParam("listorder", "" + listOrder));
    }

    /**
     * A userType of 1 is sent as "1", and any other value, such as 0, 2 or 5, is sent as "2".
     */
    public static void reportUserVisit(long uid, int userType, int listOrder) {
        LadderManager.getInstance().sendEvent(EventBuilder.create("page_user").setPage("home")
                .setCategory("gameflow_yh").addParam("uidvisited", "" + uid).addParam("type",
                        userType == 1 ? "1" : "2").addParam("listorder", "" + listOrder));
    }

    /**
     * Sends the visited uid and list position under discovery/activeuser. reportUserVisitTopic
     * uses the same category on topicpage.
     */
    public static void reportActiveUserVisit(long uid, int listOrder) {
        LadderManager.getInstance().sendEvent(EventBuilder.create("page_user").setPage("discovery")
                .setCategory("activeuser").addParam("uidvisited", "" + uid)
                .addParam("listorder", "" + listOrder));
    }

    /**
     * Sends btn_more with page home and category gameflow.
     */
    public static void reportMoreGameFlow(long gameId, int listOrder) {
        LadderManager.getInstance().sendEvent(EventBuilder.create("btn_more").setPage("home")
                .setCategory("gameflow").addParam("gameid", "" + gameId).addParam("listorder", "" + listOrder));
    }

    /**
     * id goes under gameid and bannerId under adid. The same page and category are used by
     * reportAdShow, so a click and an impression differ only by event name.
     */
    public static void reportAdClick(long id, long bannerId, int listOrder) {
        LadderManager.getInstance().sendEvent(EventBuilder.create("click_ad").setPage("home")
                .setCategory("tj_ad").addParam("gameid", "" + id).addParam("listorder", "" + listOrder)
                .addParam("adid", "" + bannerId));
    }

    /**
     * Sends page_game from home with category gameflow_yx.
     */
    public static void reportGameFlowClick(long id, int listOrder) {
        LadderManager.getInstance().sendEvent(EventBuilder.create("page_game").setPage("home")
                .setCategory("gameflow_yx").addParam("gameid", "" + id).addParam("listorder", "" + listOrder));
    }

    /**
     * Same event and page as reportGameFlowClick, with category gameflow_pl and an extra
     * commentid.
     */
    public static void reportGameCommentClick(long gameId, long commentId, int listOrder) {
        LadderManager.getInstance().sendEvent(EventBuilder.create("page_game").setPage("home")
                .setCategory("gameflow_pl").addParam("gameid", "" + gameId).addParam("listorder", "" + listOrder)
                .addParam("commentid", "" + commentId));
    }

    /**
     * Forwards to reportBookToggle. For example, (true, 42) sends btn_book with page home,
     * category gameflow_more and gameid "42".
     */
    public static void reportGameFlowMore(boolean isBook, long gameId) {
        String eventId = "gameflow_more";
        reportBookToggle("home", eventId, isBook, gameId);
    }

    /**
     * Same as reportGameFlowMore but with category newsflow_more.
     */
    public static void reportNewsFlowMore(boolean isBook, long gameId) {
        String eventId = "newsflow_more";
        reportBookToggle("home", eventId, isBook, gameId);
    }

    /**
     * isBook picks the event name, btn_book or btn_unbook. The eventId argument is set as the
     * category, not as the event name.
     */
    public static void reportBookToggle(String page, String eventId, boolean isBook, long gameId) {
        LadderManager.getInstance().sendEvent(EventBuilder.create(isBook ? "btn_book" : "btn_unbook").setPage(page)
                .setCategory(eventId).addParam("gameid", "" + gameId));
    }

    /**
     * The caller's category string is sent as the type parameter, while the event's own category
     * is fixed to newsflow.
     */
    public static void reportNewsRefresh(String category) {
        LadderManager.getInstance().sendEvent(EventBuilder.create("btn_refresh").setPage("home")
                .setCategory("newsflow").addParam("type", category));
    }

    /**
     * The impression counterpart of reportAdClick, with the same page and category. Here gameId
     * and adId keep their own keys.
     */
    public static void reportAdShow(long gameId, long adId, int listOrder) {
        LadderManager.getInstance().sendEvent(EventBuilder.create("show_ad").setPage("home")
                .setCategory("tj_ad").addParam("gameid", "" + gameId).addParam("adid", "" + adId)
                .addParam("listorder", "" + listOrder));
    }

    /**
     * Same page and category as reportPlayVideo. Only the event name separates autoplay from a
     * tap.
     */
    public static void reportAutoPlayVideo(long gameId) {
        LadderManager.getInstance().sendEvent(EventBuilder.create("btn_autoplayvideo").setPage("home")
                .setCategory("gameflow").addParam("gameid", "" + gameId));
    }

    /**
     * Sends btn_playvideo from home/gameflow. reportFeedVideo sends the same event name from feed
     * with a postid.
     */
    public static void reportPlayVideo(long gameId) {
        LadderManager.getInstance().sendEvent(EventBuilder.create("btn_playvideo").setPage("home")
                .setCategory("gameflow").addParam("gameid", "" + gameId));
    }

    /**
     * The first step of the gift sequence, followed by either reportGetGiftSuccess or
     * reportGetGiftFail, which carry the same two ids.
     */
    public static void reportGetGift(long gameId, long giftId) {
        LadderManager.getInstance().sendEvent(EventBuilder.create("btn_getgift")
                .addParam("gameid", "" + gameId).addParam("giftid", "" + giftId));
    }

    /**
     * Sends the success outcome of a gift claim with the same two ids.
     */
    public static void reportGetGiftSuccess(long gameId, long giftId) {
        LadderManager.getInstance().sendEvent(EventBuilder.create("getgiftsuces")
                .addParam("gameid", "" + gameId).addParam("giftid", "" + giftId));
    }

    /**
     * Like reportGetGiftSuccess, plus the int error code as text.
     */
    public static void reportGetGiftFail(long gameId, long giftId, int errorCode) {
        LadderManager.getInstance().sendEvent(EventBuilder.create("getgiftfail")
                .addParam("gameid", "" + gameId).addParam("giftid", "" + giftId).addParam("errorcode", "" + errorCode));
    }

    /**
     * The label becomes the category on page game, alongside the game id.
     */
    public static void reportTabSelected(long gameId, String label) {
        LadderManager.getInstance().sendEvent(EventBuilder.create("btn_clicktab")
                .setPage("game").setCategory(label).addParam("gameid", "" + gameId));
    }

    /**
     * Both page and category come from the caller, so this can send the same event as fixed-page
     * variants like reportGameNewsPost.
     */
    public static void reportPostPageViewByTab(String page, String category, long gameId, long postId) {
        LadderManager.getInstance().sendEvent(EventBuilder.create("page_post").setPage(page)
                .setCategory(category).addParam("gameid", "" + gameId).addParam("postid", "" + postId));
    }

    /**
     * Sends btn_copyqqgroup on page game with category xq_gfqq.
     */
    public static void reportCopyQqGroup(long gameId) {
        LadderManager.getInstance().sendEvent(EventBuilder.create("btn_copyqqgroup").setPage("game")
                .setCategory("xq_gfqq").addParam("gameid", "" + gameId));
    }

    /**
     * The sort id is sent as text under postsortid.
     */
    public static void reportPostSortClick(long gameId, long sortId) {
        LadderManager.getInstance().sendEvent(EventBuilder.create("btn_postsort").setPage("game")
                .setCategory("qz").addParam("gameid", "" + gameId).addParam("postsortid", "" + sortId));
    }

    /**
     * The count is sent under type, not under a count key.
     */
    public static void reportCheckNews(int newsNum) {
        LadderManager.getInstance().sendEvent(EventBuilder.create("btn_checknews")
                .addParam("type", "" + newsNum));
    }

    /**
     * The trace id is passed as given, with no page or category.
     */
    public static void reportPushClick(String traceId) {
        LadderManager.getInstance().sendEvent(EventBuilder.create("click_push")
                .addParam("traceid", traceId));
    }

    /**
     * Sends the trace id with category yym and no page.
     */
    public static void reportPushButton(String traceId) {
        LadderManager.getInstance().sendEvent(EventBuilder.create("btn_push")
                .setCategory("yym").addParam("traceid", traceId));
    }

    /**
     * Opens the ugcgame family, which uses page ugcgame with categories ugcgame_yx, ugcgame_pl and
     * ugcgame.
     */
    public static void onGameClick(long gameId, int listOrder) {
        LadderManager.getInstance().sendEvent(EventBuilder.create("page_game").setPage("ugcgame")
                .setCategory("ugcgame_yx").addParam("gameid", "" + gameId).addParam("listorder", "" + listOrder));
    }

    /**
     * Same as onGameClick except for category ugcgame_pl.
     */
    public static void onGameCoverClick(long gameId, int listOrder) {
        LadderManager.getInstance().sendEvent(EventBuilder.create("page_game").setPage("ugcgame")
                .setCategory("ugcgame_pl").addParam("gameid", "" + gameId).addParam("listorder", "" + listOrder));
    }

    /**
     * Sends btn_more on page ugcgame with no list position.
     */
    public static void onGameMoreClick(long gameId) {
        LadderManager.getInstance().sendEvent(EventBuilder.create("btn_more").setPage("ugcgame")
                .setCategory("ugcgame").addParam("gameid", "" + gameId));
    }

    /**
     * Forwards to reportBookToggle with page ugcgame and category ugcgame_more.
     */
    public static void onFollowClick(boolean isBook, long gameId) {
        reportBookToggle("ugcgame", "ugcgame_more", isBook, gameId);
    }

    /**
     * Type is "down" when StringUtil.isNotEmpty accepts pkgName, and "order" otherwise.
     * reportRedirect passes a URL here, so any URL it accepts gives "down".
     */
    public static void reportGameUrlClick(long gameId, String pkgName) {
        LadderManager.getInstance().sendEvent(EventBuilder.create("btn_gameurl")
                .addParam("type", StringUtil.isNotEmpty(pkgName) ? "down" : "order")
                .addParam("gameid", "" + gameId));
    }

    /**
     * Shares page sendpost and category fbqt with reportSendSuccess and reportAddVideo. size is
     * the one argument concatenated into text.
     */
    public static void reportVideoCompressFail(String format, String videoInfo, int size, String message) {
        LadderManager.getInstance().sendEvent(EventBuilder.create("videocompressfail")
                .setPage("sendpost").setCategory("fbqt").addParam("format", format).addParam("size", videoInfo)
                .addParam("duration", "" + size).addParam("msg", message));
    }

    /**
     * Takes no ids. reportAddVideoEssay sends the same event name from page sendessay.
     */
    public static void reportAddVideo() {
        LadderManager.getInstance().sendEvent(EventBuilder.create("btn_addvideo")
                .setPage("sendpost").setCategory("fbqt"));
    }

    /**
     * One of three show_errorpopup events on sendpost, told apart by category: videotime,
     * videosize and videoformat.
     */
    public static void reportVideoTimeError(String time) {
        LadderManager.getInstance().sendEvent(EventBuilder.create("show_errorpopup")
                .setPage("sendpost").setCategory("videotime").addParam("duration", "" + time));
    }

    /**
     * The size string is passed as given, without concatenation.
     */
    public static void reportVideoSizeError(String size) {
        LadderManager.getInstance().sendEvent(EventBuilder.create("show_errorpopup")
                .setPage("sendpost").setCategory("videosize").addParam("size", size));
    }

    /**
     * The format string is passed as given, without concatenation.
     */
    public static void reportVideoFormatError(String format) {
        LadderManager.getInstance().sendEvent(EventBuilder.create("show_errorpopup")
                .setPage("sendpost").setCategory("videoformat").addParam("format", format));
    }

    /**
     * Sends page_post from page game with category xq_zx.
     */
    public static void reportGameNewsPost(long gameId, long postId) {
        LadderManager.getInstance().sendEvent(EventBuilder.create("page_post")
                .setPage("game").setCategory("xq_zx").addParam("gameid", "" + gameId)
                .addParam("postid", "" + postId));
    }

    /**
     * The topic is passed directly, so null stays null here. reportTopicPageView concatenates,
     * which turns null into the text "null".
     */
    public static void reportTopicPageSend(String topic) {
        LadderManager.getInstance().sendEvent(EventBuilder.create("sendsuces")
                .setPage("topicpage").addParam("topicname", topic));
    }

    /**
     * Has no page. reportTopicPageBy sends the same event with a caller-chosen page.
     */
    public static void reportTopicPageView(String topic) {
        LadderManager.getInstance().sendEvent(EventBuilder.create("page_topic")
                .addParam("topicname", "" + topic));
    }

    /**
     * The page argument becomes the category on page topicpage. report forwards here with its
     * arguments in the same order.
     */
    public static void reportTopicTabClick(String topic, String page) {
        LadderManager.getInstance().sendEvent(EventBuilder.create("btn_clicktab")
                .setPage("topicpage").setCategory(page).addParam("topicname", "" + topic));
    }

    /**
     * Has no extra parameter. The next three variants add gameid, tribeid or topicname.
     */
    public static void reportSendClick(String page, String category) {
        LadderManager.getInstance().sendEvent(EventBuilder.create("btn_send")
                .setPage(page).setCategory(category));
    }

    /**
     * Adds the game id as text to btn_send.
     */
    public static void reportSendClickGame(String page, String category, long gameId) {
        LadderManager.getInstance().sendEvent(EventBuilder.create("btn_send")
                .setPage(page).setCategory(category).addParam("gameid", "" + gameId));
    }

    /**
     * Adds the tribe id as text to btn_send.
     */
    public static void reportSendClickTribe(String page, String category, long tribeId) {
        LadderManager.getInstance().sendEvent(EventBuilder.create("btn_send")
                .setPage(page).setCategory(category).addParam("tribeid", "" + tribeId));
    }

    /**
     * The topic is passed without concatenation.
     */
    public static void reportSendClickTopic(String page, String category, String topic) {
        LadderManager.getInstance().sendEvent(EventBuilder.create("btn_send")
                .setPage(page).setCategory(category).addParam("topicname", topic));
    }

    /**
     * Sends the visited uid with page my and no category.
     */
    public static void reportMyUserPageView(long uid) {
        LadderManager.getInstance().sendEvent(EventBuilder.create("page_user")
                .setPage("my").addParam("uidvisited", "" + uid));
    }

    /**
     * Sends page_game from topicpage. The topic is concatenated with "", so null becomes "null".
     */
    public static void reportTopicGamePageView(String topic, long gameId, int listOrder) {
        LadderManager.getInstance().sendEvent(EventBuilder.create("page_game")
                .setPage("topicpage").addParam("topicname", "" + topic).addParam("gameId", "" + gameId)
                .addParam("listorder", "" + listOrder));
    }

    /**
     * Sends the same keys as reportActiveUserVisit, but on page topicpage.
     */
    public static void reportUserVisitTopic(long uid, int listOrder) {
        LadderManager.getInstance().sendEvent(EventBuilder.create("page_user")
                .setPage("topicpage").setCategory("activeuser").addParam("uidvisited", "" + uid)
                .addParam("listorder", "" + listOrder));
    }

    /**
     * Sends follow and unfollow from topicpage under activeuser with the same keys, told apart
     * only by event name.
     */
    public static void reportBookUserTopic(long uid, int listOrder) {
        LadderManager.getInstance().sendEvent(EventBuilder.create("btn_bookuser")
                .setPage("topicpage").setCategory("activeuser").addParam("uidvisited", "" + uid)
                .addParam("listorder", "" + listOrder));
    }

    /**
     * The unfollow partner of reportBookUserTopic.
     */
    public static void reportUnbookUserTopic(long uid, int listOrder) {
        LadderManager.getInstance().sendEvent(EventBuilder.create("btn_unbookuser")
                .setPage("topicpage").setCategory("activeuser").addParam("uidvisited", "" + uid)
                .addParam("listorder", "" + listOrder));
    }

    /**
     * Sends page_game from userhome with the game, visited uid and position.
     */
    public static void reportGameUserHomeView(long gameId, long uid, int listOrder) {
        LadderManager.getInstance().sendEvent(EventBuilder.create("page_game")
                .setPage("userhome").addParam("gameid", "" + gameId).addParam("uidvisited", "" + uid)
                .addParam("listorder", "" + listOrder));
    }

    /**
     * Sends btn_more from userhome with category mygame.
     */
    public static void reportMyGameMore(long uid) {
        LadderManager.getInstance().sendEvent(EventBuilder.create("btn_more")
                .setPage("userhome").setCategory("mygame").addParam("uidvisited", "" + uid));
    }

    /**
     * The page argument becomes the category, alongside the visited uid.
     */
    public static void reportUserHomeTabClick(long uid, String page) {
        LadderManager.getInstance().sendEvent(EventBuilder.create("btn_clicktab")
                .setPage("userhome").setCategory(page).addParam("uidvisited", "" + uid));
    }

    /**
     * Sends page_comment from userhome with category pj. reportGameCommentUserHome shares the
     * category but sends page_game.
     */
    public static void reportCommentUserHome(long uid, long commentId, int listOrder) {
        LadderManager.getInstance().sendEvent(EventBuilder.create("page_comment")
                .setPage("userhome").setCategory("pj").addParam("uidvisited", "" + uid)
                .addParam("listorder", "" + listOrder).addParam("commentid", "" + commentId));
    }

    /**
     * Sends page_game from userhome under category pj.
     */
    public static void reportGameCommentUserHome(long uid, long gameId, int listOrder) {
        LadderManager.getInstance().sendEvent(EventBuilder.create("page_game")
                .setPage("userhome").setCategory("pj").addParam("uidvisited", "" + uid)
                .addParam("listorder", "" + listOrder).addParam("gameid", "" + gameId));
    }

    /**
     * The topic is passed as given, with page post.
     */
    public static void reportTopicPostClick(long postId, String topic) {
        LadderManager.getInstance().sendEvent(EventBuilder.create("btn_topic")
                .setPage("post").addParam("postid", "" + postId).addParam("topicname", topic));
    }

    /**
     * Sends page_topiclable with page discovery and category ryht. reportTopicLabelView sends the
     * same event without either.
     */
    public static void reportLabelPageView(long tagId) {
        LadderManager.getInstance().sendEvent(EventBuilder.create("page_topiclable")
                .setPage("discovery").setCategory("ryht").addParam("lableid", "" + tagId));
    }

    /**
     * Uses the same page and category as reportLabelPageView, adding the game id.
     */
    public static void reportDiscoveryGameView(long tagId, long gameId) {
        LadderManager.getInstance().sendEvent(EventBuilder.create("page_game")
                .setPage("discovery").setCategory("ryht").addParam("lableid", "" + tagId)
                .addParam("gameid", "" + gameId));
    }

    /**
     * Sends btn_active on page home with category hdrk and no parameters.
     */
    public static void reportActiveClick() {
        LadderManager.getInstance().sendEvent(EventBuilder.create("btn_active")
                .setPage("home").setCategory("hdrk"));
    }

    /**
     * Opens the sendessay family, in which the category names the action taken.
     */
    public static void reportAddVideoEssay() {
        LadderManager.getInstance().sendEvent(EventBuilder.create("btn_addvideo")
                .setPage("sendessay").setCategory("addvideo"));
    }

    /**
     * Sends btn_addphoto on page sendessay with category addphoto.
     */
    public static void reportAddPhotoEssay() {
        LadderManager.getInstance().sendEvent(EventBuilder.create("btn_addphoto")
                .setPage("sendessay").setCategory("addphoto"));
    }

    /**
     * Sends btn_addtribe on page sendessay with category addtribe.
     */
    public static void reportAddTribeEssay() {
        LadderManager.getInstance().sendEvent(EventBuilder.create("btn_addtribe")
                .setPage("sendessay").setCategory("addtribe"));
    }

    /**
     * Sends sendsuces, the same event name as reportSendSuccess and reportTopicPageSend, here with
     * page sendessay and category post.
     */
    public static void reportEssayPost() {
        LadderManager.getInstance().sendEvent(EventBuilder.create("sendsuces")
                .setPage("sendessay").setCategory("post"));
    }

    /**
     * Mirrors the sendpost error popups with page sendessay. These essay variants concatenate
     * their string argument with "", so null becomes "null".
     */
    public static void reportEssayVideoTimeError(String time) {
        LadderManager.getInstance().sendEvent(EventBuilder.create("show_errorpopup")
                .setPage("sendessay").setCategory("videotime").addParam("duration", "" + time));
    }

    /**
     * The sendessay version of reportVideoSizeError.
     */
    public static void reportEssayVideoSizeError(String size) {
        LadderManager.getInstance().sendEvent(EventBuilder.create("show_errorpopup")
                .setPage("sendessay").setCategory("videosize").addParam("size", "" + size));
    }

    /**
     * The sendessay version of reportVideoFormatError.
     */
    public static void reportEssayVideoFormatError(String format) {
        LadderManager.getInstance().sendEvent(EventBuilder.create("show_errorpopup")
                .setPage("sendessay").setCategory("videoformat").addParam("format", "" + format));
    }

    /**
     * Uses page sendessay with category fbqt.
     */
    public static void reportEssayCompressFail(String exception) {
        LadderManager.getInstance().sendEvent(EventBuilder.create("videocompressfail")
                .setPage("sendessay").setCategory("fbqt").addParam("duration", "" + exception));
    }

    /**
     * The page post version of reportReplyPost.
     */
    public static void reportReplyPostClick(long postId) {
        LadderManager.getInstance().sendEvent(EventBuilder.create("btn_replypost")
                .setPage("post").addParam("postid", "" + postId));
    }

    /**
     * The page post version of reportLikePost.
     */
    public static void reportLikePostClick(long postId) {
        LadderManager.getInstance().sendEvent(EventBuilder.create("btn_likepost")
                .setPage("post").addParam("postid", "" + postId));
    }


    /**
     * Shares keys with reportUnfollowConfirm. Only the event name, btn_follow or btn_disfollow,
     * differs.
     */
    public static void reportFollowClick(long postId, long uid) {
        LadderManager.getInstance().sendEvent(EventBuilder.create("btn_follow")
                .setPage("post").addParam("uidvisited", "" + uid).addParam("postid", "" + postId));
    }

    /**
     * Sends btn_disfollow from page post with the same keys as reportFollowClick.
     */
    public static void reportUnfollowConfirm(long postId, long uid) {
        LadderManager.getInstance().sendEvent(EventBuilder.create("btn_disfollow")
                .setPage("post").addParam("uidvisited", "" + uid).addParam("postid", "" + postId));
    }

    /**
     * Sends page_user from page post. reportAvatarClick forwards here.
     */
    public static void reportPostUserPage(long postId, long uid) {
        LadderManager.getInstance().sendEvent(EventBuilder.create("page_user")
                .setPage("post").addParam("postid", "" + postId).addParam("uidvisited", "" + uid));
    }

    /**
     * Sends page_game from page post.
     */
    public static void reportPostGamePage(long postId, long gameId) {
        LadderManager.getInstance().sendEvent(EventBuilder.create("page_game")
                .setPage("post").addParam("postid", "" + postId).addParam("gameId", "" + gameId));
    }


    /**
     * Lets the caller choose the page for page_topic. The topic is passed as given.
     */
    public static void reportTopicPageBy(String page, String topic) {
        LadderManager.getInstance().sendEvent(EventBuilder.create("page_topic")
                .setPage(page).addParam("topicname", topic));
    }

    /**
     * Sends btn_more with only a caller-chosen page.
     */
    public static void reportMoreClick(String page) {
        LadderManager.getInstance().sendEvent(EventBuilder.create("btn_more")
                .setPage(page));
    }

    /**
     * isFollow picks btn_follow or btn_disfollow. Page is fixed to feed, and the page argument
     * becomes the category.
     */
    public static void reportFollowToggleFeed(long postId, long uid, String page, boolean isFollow) {
        LadderManager.getInstance().sendEvent(EventBuilder.create(isFollow ? "btn_follow" : "btn_disfollow")
                .setPage("feed").setCategory(page).addParam("uidfollowed", "" + uid)
                .addParam("postid", "" + postId));
    }

    /**
     * Like every feed method below, the page is fixed to feed and the caller's page string is the
     * category.
     */
    public static void reportFeedUserPage(long postId, long uid, String page) {
        LadderManager.getInstance().sendEvent(EventBuilder.create("page_user")
                .setPage("feed").setCategory(page).addParam("uidvisited", "" + uid).addParam("postid", "" + postId));
    }

    /**
     * Sends btn_comment from feed with the post id.
     */
    public static void reportFeedComment(long postId, String page) {
        LadderManager.getInstance().sendEvent(EventBuilder.create("btn_comment")
                .setPage("feed").setCategory(page).addParam("postid", "" + postId));
    }


    /**
     * isLike picks btn_likepost or btn_dislikepost.
     */
    public static void reportFeedLikeToggle(long postId, String page, boolean isLike) {
        LadderManager.getInstance().sendEvent(EventBuilder.create(isLike ? "btn_likepost" : "btn_dislikepost")
                .setPage("feed").setCategory(page).addParam("postid", "" + postId));
    }

    /**
     * Sends btn_picture from feed with the post id.
     */
    public static void reportFeedPicture(long postId, String page) {
        LadderManager.getInstance().sendEvent(EventBuilder.create("btn_picture")
                .setPage("feed").setCategory(page).addParam("postid", "" + postId));
    }

    /**
     * Sends btn_playvideo from feed with the post id.
     */
    public static void reportFeedVideo(long postId, String page) {
        LadderManager.getInstance().sendEvent(EventBuilder.create("btn_playvideo")
                .setPage("feed").setCategory(page).addParam("postid", "" + postId));
    }

    /**
     * The topic is passed as given, beside the post id.
     */
    public static void reportFeedTopic(long postId, String topic, String page) {
        LadderManager.getInstance().sendEvent(EventBuilder.create("page_topic")
                .setPage("feed").setCategory(page).addParam("topicname", topic).addParam("postid", "" + postId));
    }

    /**
     * Sends page_game from feed with the game and post ids.
     */
    public static void reportFeedGame(long postId, long gameId, String page) {
        LadderManager.getInstance().sendEvent(EventBuilder.create("page_game")
                .setPage("feed").setCategory(page).addParam("gameid", "" + gameId).addParam("postid", "" + postId));
    }

    /**
     * Sends page_post from feed with the post and tribe ids.
     */
    public static void reportFeedPost(long postId, long tribeId, String page) {
        LadderManager.getInstance().sendEvent(EventBuilder.create("page_post")
                .setPage("feed").setCategory(page).addParam("postid", "" + postId)
                .addParam("tribeid", "" + tribeId));
    }

    /**
     * Builds the same event as reportGameTabHomeAlt from the same argument.
     */
    public static void reportGameTabHome(String page) {
        LadderManager.getInstance().sendEvent(EventBuilder.create("btn_gametab")
                .setPage("home").setCategory(page));
    }

    /**
     * Shares its event name with reportCommunityGame. Which parameter is present, tribeid or
     * gameid, tells the two apart.
     */
    public static void reportCommunityTribe(long tribeId) {
        LadderManager.getInstance().sendEvent(EventBuilder.create("page_community")
                .addParam("tribeid", "" + tribeId));
    }

    /**
     * Sends page_community with only a gameid.
     */
    public static void reportCommunityGame(long gameId) {
        LadderManager.getInstance().sendEvent(EventBuilder.create("page_community")
                .addParam("gameid", "" + gameId));
    }


    /**
     * The report and delete methods that follow come in pairs per place: post, post comment list,
     * comment and game comment.
     */
    public static void reportReportPost(long postId) {
        LadderManager.getInstance().sendEvent(EventBuilder.create("btn_report")
                .setPage("post").addParam("postid", "" + postId));
    }

    /**
     * isSuccess picks deletesuces or deletefail, so a delete sends exactly one of the two.
     */
    public static void reportDeletePost(long postId, boolean isSuccess) {
        LadderManager.getInstance().sendEvent(EventBuilder.create(isSuccess ? "deletesuces" : "deletefail")
                .setPage("post").addParam("postid", "" + postId));
    }

    /**
     * Sends btn_report from page post with category commentlist.
     */
    public static void reportReportPostComment(long commentId) {
        LadderManager.getInstance().sendEvent(EventBuilder.create("btn_report")
                .setPage("post").setCategory("commentlist").addParam("commentid", "" + commentId));
    }

    /**
     * Like reportDeletePost, with category commentlist and a comment id.
     */
    public static void reportDeletePostComment(long commentId, boolean isSuccess) {
        LadderManager.getInstance().sendEvent(EventBuilder.create(isSuccess ? "deletesuces" : "deletefail")
                .setPage("post").setCategory("commentlist").addParam("commentid", "" + commentId));
    }


    /**
     * Sends btn_report from page comment.
     */
    public static void reportReportComment(long commentId) {
        LadderManager.getInstance().sendEvent(EventBuilder.create("btn_report")
                .setPage("comment").addParam("commentid", "" + commentId));
    }

    /**
     * isSuccess picks deletesuces or deletefail on page comment.
     */
    public static void reportDeleteComment(long commentId, boolean isSuccess) {
        LadderManager.getInstance().sendEvent(EventBuilder.create(isSuccess ? "deletesuces" : "deletefail")
              .setPage("comment").addParam("commentid", "" + commentId));
    }

    /**
     * Sends btn_report from page gamecomment.
     */
    public static void reportReportGameComment(long commentId) {
        LadderManager.getInstance().sendEvent(EventBuilder.create("btn_report")
                .setPage("gamecomment").addParam("commentid", "" + commentId));
    }

    /**
     * isSuccess picks deletesuces or deletefail on page gamecomment.
     */
    public static void reportDeleteGameComment(long commentId, boolean isSuccess) {
        LadderManager.getInstance().sendEvent(EventBuilder.create(isSuccess ? "deletesuces" : "deletefail")
                .setPage("gamecomment").addParam("commentid", "" + commentId));
    }



    /**
     * The name is concatenated with "", so a null name is sent as "null".
     */
    public static void reportH5GameClick(int listOrder, String name) {
        LadderManager.getInstance().sendEvent(EventBuilder.create("btn_h5game")
                .setPage("gamelist").addParam("listorder", "" + listOrder).addParam("h5name", "" + name));
    }

    /**
     * Sends page_topiclable with no page or category.
     */
    public static void reportTopicLabelView(long tagId) {
        LadderManager.getInstance().sendEvent(EventBuilder.create("page_topiclable")
                .addParam("lableid", "" + tagId));
    }

    /**
     * The page argument is the category, under the fixed page gamelist.
     */
    public static void reportGameListView(String page, long gameId, long labelId, int listOrder) {
        LadderManager.getInstance().sendEvent(EventBuilder.create("page_game").setPage("gamelist")
                .setCategory(page).addParam("gameid", "" + gameId).addParam("lableid", "" + labelId)
                .addParam("listorder", "" + listOrder));
    }


    /**
     * The same shape as reportGameListView with btn_down.
     */
    public static void reportGameListDown(String page, long gameId, long labelId, int listOrder) {
        LadderManager.getInstance().sendEvent(EventBuilder.create("btn_down").setPage("gamelist")
                .setCategory(page).addParam("gameid", "" + gameId).addParam("lableid", "" + labelId)
                .addParam("listorder", "" + listOrder));
    }

    /**
     * reportGameListTabAlt builds the identical event from the same arguments.
     */
    public static void reportGameListTab(String page, long labelId) {
        LadderManager.getInstance().sendEvent(EventBuilder.create("btn_clicktab")
                .setPage("gamelist").setCategory(page).addParam("lableid", "" + labelId));
    }

    /**
     * Sends exactly what reportGameListTab sends.
     */
    public static void reportGameListTabAlt(String page, long labelId) {
        LadderManager.getInstance().sendEvent(EventBuilder.create("btn_clicktab")
                .setPage("gamelist").setCategory(page).addParam("lableid", "" + labelId));
    }

    /**
     * Sends page_game from home with category xytj.
     */
    public static void reportHomeGameRecommend(long gameId, int listOrder) {
        LadderManager.getInstance().sendEvent(EventBuilder.create("page_game")
                .setPage("home").setCategory("xytj").addParam("gameid", "" + gameId)
                .addParam("listorder", "" + listOrder));
    }


    /**
     * Sends page_topicsub from home with category xytj.
     */
    public static void reportHomeTopicRecommend(long subjectId) {
        LadderManager.getInstance().sendEvent(EventBuilder.create("page_topicsub")
                .setPage("home").setCategory("xytj").addParam("subjectid", "" + subjectId));
    }

    /**
     * Sends page_topiclable from home with category bqtj.
     */
    public static void reportHomeLabelRecommend(long lableId) {
        LadderManager.getInstance().sendEvent(EventBuilder.create("page_topiclable")
                .setPage("home").setCategory("bqtj").addParam("lableid", "" + lableId));
    }

    /**
     * Sends page_topiclable from discovery with category toplable.
     */
    public static void reportDiscoveryLabelTop(long lableId) {
        LadderManager.getInstance().sendEvent(EventBuilder.create("page_topiclable")
                .setPage("discovery").setCategory("toplable").addParam("lableid", "" + lableId));
    }


    /**
     * Uses the same event and page as reportDiscoveryGameTabSort, with category xbtj instead of
     * mrsx.
     */
    public static void reportDiscoveryGameTab() {
        LadderManager.getInstance().sendEvent(EventBuilder.create("btn_gametab")
                .setPage("discovery").setCategory("xbtj"));
    }

    /**
     * Sends page_topicsub from discovery with category xytj.
     */
    public static void reportDiscoveryTopicRecommend(long subjectId) {
        LadderManager.getInstance().sendEvent(EventBuilder.create("page_topicsub")
                .setPage("discovery").setCategory("xytj").addParam("subjectid", "" + subjectId));
    }

    /**
     * Sends btn_gametab from discovery with category mrsx.
     */
    public static void reportDiscoveryGameTabSort() {
        LadderManager.getInstance().sendEvent(EventBuilder.create("btn_gametab")
                .setPage("discovery").setCategory("mrsx"));
    }

    /**
     * Uses the same event and page as reportDiscoveryTopicMoreBoutique, with category zthj instead
     * of jxzt.
     */
    public static void reportDiscoveryTopicMore() {
        LadderManager.getInstance().sendEvent(EventBuilder.create("page_topicmore")
                .setPage("discovery").setCategory("zthj"));
    }

    /**
     * Sends page_topicsub from discovery with category jxzt.
     */
    public static void reportDiscoveryTopicSub(long id) {
        LadderManager.getInstance().sendEvent(EventBuilder.create("page_topicsub")
                .setPage("discovery").setCategory("jxzt").addParam("subjectid", "" + id));
    }

    /**
     * Sends page_topicmore from discovery with category jxzt.
     */
    public static void reportDiscoveryTopicMoreBoutique() {
        LadderManager.getInstance().sendEvent(EventBuilder.create("page_topicmore")
                .setPage("discovery").setCategory("jxzt"));
    }


    /**
     * A view and a download from the same game/xgyx list, told apart by event name.
     */
    public static void reportGameListGame(long gameId, int listOrder) {
        LadderManager.getInstance().sendEvent(EventBuilder.create("page_game")
                .setPage("game").setCategory("xgyx").addParam("gameid", "" + gameId).addParam("listorder", "" + listOrder));
    }

    /**
     * The btn_down partner of reportGameListGame.
     */
    public static void reportDownGame(long gameId, int listOrder) {
        LadderManager.getInstance().sendEvent(EventBuilder.create("btn_down")
                .setPage("game").setCategory("xgyx").addParam("gameid", "" + gameId).addParam("listorder", "" + listOrder));
    }

    /**
     * Sends btn_redownload with only a gameid.
     */
    public static void reportRedownload(long gameId) {
        LadderManager.getInstance().sendEvent(EventBuilder.create("btn_redownload")
                .addParam("gameid", "" + gameId));
    }

    /**
     * listOrder is a long here, but is still sent as decimal text.
     */
    public static void reportSearchGame(long gameId, long listOrder) {
        LadderManager.getInstance().sendEvent(EventBuilder.create("page_game")
                .setPage("search").setCategory("rmss").addParam("gameid", "" + gameId).addParam("listorder", "" + listOrder));
    }

    /**
     * Sends btn_change from search with category rmss.
     */
    public static void reportSearchChange() {
        LadderManager.getInstance().sendEvent(EventBuilder.create("btn_change")
                .setPage("search").setCategory("rmss"));
    }


    /**
     * Starts the binding sequence. reportBindSuccess and reportBindFail report its outcome with
     * bare event names.
     */
    public static void reportBindDuanxin() {
        LadderManager.getInstance().sendEvent(EventBuilder.create("btn_bindduanxin")
                .setPage("my"));
    }

    /**
     * Carries only the event name.
     */
    public static void reportBind() {
        LadderManager.getInstance().sendEvent(EventBuilder.create("btn_bind"));
    }

    /**
     * Carries only the event name.
     */
    public static void reportBindSuccess() {
        LadderManager.getInstance().sendEvent(EventBuilder.create("bindduanxinsuces"));
    }

    /**
     * Carries only the event name.
     */
    public static void reportBindFail() {
        LadderManager.getInstance().sendEvent(EventBuilder.create("bindduanxinfail"));
    }

    /**
     * Carries only the event name.
     */
    public static void reportNoBook(){
        LadderManager.getInstance().sendEvent(EventBuilder.create("btn_nobook"));
    }

    /**
     * A view and a download from the downpop page, told apart by event name.
     */
    public static void reportDownPopGame(long gameId) {
        LadderManager.getInstance().sendEvent(EventBuilder.create("page_game").setPage("downpop").addParam("gameid",""+gameId));
    }

    /**
     * The btn_down partner of reportDownPopGame.
     */
    public static void reportDownPopDown(long gameId) {
        LadderManager.getInstance().sendEvent(EventBuilder.create("btn_down").setPage("downpop").addParam("gameid",""+gameId));
    }

    /**
     * Reuses the event name from reportDownloadTaskSuccess with category jmxz and only a gameid.
     * It is sent on the caller's thread.
     */
    public static void reportDownTaskSuccessJmxz(long gameId) {
        LadderManager.getInstance().sendEvent(EventBuilder.create("downtasksuces").setCategory("jmxz").addParam("gameid",""+gameId));
    }

    /**
     * Reuses the event name from reportDownloadSuccess with category jmxz and no size or time. It
     * is also sent on the caller's thread.
     */
    public static void reportDownSuccessJmxz(long gameId) {
        LadderManager.getInstance().sendEvent(EventBuilder.create("downsuces").setCategory("jmxz").addParam("gameid",""+gameId));
    }

    /**
     * Sends dlg_booksuces with only a gameid.
     */
    public static void reportBookDialogSuccess(long gameId) {
        LadderManager.getInstance().sendEvent(EventBuilder.create("dlg_booksuces").addParam("gameid",""+gameId));
    }

    /**
     * Shares btn_weixinremind with reportWeixinRemindGift. The page, bookdlg or giftsucesdlg,
     * tells them apart.
     */
    public static void reportWeixinRemindBook(long gameId) {
        LadderManager.getInstance().sendEvent(EventBuilder.create("btn_weixinremind").setPage("bookdlg").addParam("gameid",""+gameId));
    }


    // 礼包领取成功
    public static void reportGiftDialogSuccess(long gameId) {
        // Sends dlg_giftsuces with only a gameid.
        LadderManager.getInstance().sendEvent(EventBuilder.create("dlg_giftsuces").addParam("gameid",""+gameId));
    }

    public static void reportWeixinRemindGift(long gameId) {
        // Sends btn_weixinremind from page giftsucesdlg.
        LadderManager.getInstance().sendEvent(EventBuilder.create("btn_weixinremind").setPage("giftsucesdlg").addParam("gameid",""+gameId));
    }

    /**
     * Sends exactly what reportGameTabHome sends.
     */
    public static void reportGameTabHomeAlt(String category) {
        LadderManager.getInstance().sendEvent(EventBuilder.create("btn_gametab").setPage("home").setCategory(category));
    }

    /**
     * The category is the caller's string, on page rank.
     */
    public static void reportRankTab(String category) {
        LadderManager.getInstance().sendEvent(EventBuilder.create("btn_clicktab").setPage("rank").setCategory(category));
    }

    /**
     * Overwrites any earlier time stored under the same key, so the latest mark wins.
     */
    private static void putStartTime(String key, long time) {
        // The map is created on first use because the field starts null.
        if (startTimes == null) {
            startTimes = new HashMap<>();
        }

        startTimes.put(key, time);
    }

    /**
     * Returns 0 for a key never marked, and callers treat 0 as not marked.
     */
    private static long getStartTime(String key) {
        if (startTimes == null) {
            // Creates the map as a side effect. There is nothing to look up yet, so it returns 0.
            startTimes = new HashMap<>();
            return 0L;
        }

        // The containsKey check comes first because get on a missing key returns null, and
        // unboxing null to long would throw.
        if (startTimes.containsKey(key)) {
            return startTimes.get(key);
        }
        return 0;
    }

    /**
     * Must run before reportHomeLoadTime, or that report sends nothing.
     */
    public static void markHomeLoadStart() {
        putStartTime("home_start_load_time", System.currentTimeMillis());
    }

    public static void reportHomeLoadTime() {
        // Without a mark, the method returns before anything is built or sent.
        if (getStartTime("home_start_load_time") == 0L) return;
        // Reads the start a second time. For example, a mark at 1,000,000 and a report at
        // 1,002,350 give a loadtime of 2350 ms, passed to addParam as a long.
        long time = System.currentTimeMillis() - getStartTime("home_start_load_time");
        LadderManager.getInstance().sendEvent(EventBuilder.create("loadtime").setPage("home")
                .addParam("loadtime", time));
    }

    /**
     * Must run before reportDetailsLoadTime, or that report sends nothing.
     */
    public static void markDetailsLoadStart() {
        putStartTime("details_start_load_time", System.currentTimeMillis());
    }

    public static void reportDetailsLoadTime(long postId) {
        // Without a mark, the method returns before anything is built or sent.
        if (getStartTime("details_start_load_time") == 0L) return;
        // The entry is kept after reporting, so calling again without a new mark sends a longer
        // time measured from the same start.
        long time = System.currentTimeMillis() - getStartTime("details_start_load_time");
        LadderManager.getInstance().sendEvent(EventBuilder.create("loadtime").setPage("post")
                .addParam("postid", "" + postId).addParam("loadtime", time));
    }

    /**
     * Despite sending nothing, this only stores the game load start that reportTabsShown measures
     * from.
     */
    public static void reportDetailShow() {
        putStartTime("game_start_load_time", System.currentTimeMillis());
    }

    public static void reportTabsShown(long gameId) {
        // This is skipped unless reportDetailShow ran first. The stored start is kept, so repeat
        // calls keep growing the reported time.
        if (getStartTime("game_start_load_time") == 0L) return;
        // For example, a start at 5,000 and a call at 5,800 give a loadtime of 800 ms with page
        // game.
        long time = System.currentTimeMillis() - getStartTime("game_start_load_time");
        LadderManager.getInstance().sendEvent(EventBuilder.create("loadtime").setPage("game")
                .addParam("gameid", "" + gameId).addParam("loadtime", time));
    }

    /**
     * listOrder is passed to addParam as an int, unlike the many calls here that concatenate it
     * into text.
     */
    public static void reportOlGamePage(long gameId, int listOrder) {
        LadderManager.getInstance().sendEvent(EventBuilder.create("page_game").setPage("olgame")
                .addParam("gameid","" + gameId).addParam("listorder", listOrder));
    }

    /**
     * Shares its event and page with reportOpenGameList, told apart by category page_game or list.
     * reportH5GameStart forwards here.
     */
    public static void reportOpenGamePage(long gameId) {
        LadderManager.getInstance().sendEvent(EventBuilder.create("btn_open").setPage("olgame")
                .setCategory("page_game").addParam("gameid","" + gameId));
    }

    /**
     * The list version of reportOpenGamePage.
     */
    public static void reportOpenGameList(long gameId) {
        LadderManager.getInstance().sendEvent(EventBuilder.create("btn_open").setPage("olgame")
                .setCategory("list").addParam("gameid","" + gameId));
    }

    /**
     * Sends btn_qmmall on page myshuobi with no parameters.
     */
    public static void reportQmMall() {
        LadderManager.getInstance().sendEvent(EventBuilder.create("btn_qmmall").setPage("myshuobi"));
    }

    /**
     * The same page, category and keys as reportBannerClick, under a different event name.
     */
    public static void reportBannerAxis(long id, int listOrder) {
        LadderManager.getInstance().sendEvent(EventBuilder.create("btn_banneraxis")
                .setPage("home").setCategory("banner").addParam("bannerid", "" + id)
                .addParam("listorder", "" + listOrder));
    }

    /**
     * Sends nothing of its own. It forwards to reportShareGame, as onShareResult does, so both
     * produce identical events.
     */
    public static void reportShare(long gameId, String platform) {
        reportShareGame(gameId, platform);
    }

    /**
     * Produces the same event as reportShare for the same arguments.
     */
    public static void onShareResult(long gameId, String platform) {
        reportShareGame(gameId, platform);
    }

    /**
     * Forwards to reportClickWithId, so eventId becomes the event name.
     */
    public static void reportEvent(String eventId, long gameId) {
        reportClickWithId(eventId, gameId);
    }

    /**
     * Forwards to reportPostUserPage with the same argument order.
     */
    public static void reportAvatarClick(long postId, long uid) {
        reportPostUserPage(postId, uid);
    }

    /**
     * Forwards to reportTopicTabClick, so page ends up as the category on page topicpage.
     */
    public static void report(String topic, String page) {
        reportTopicTabClick(topic, page);
    }

    /**
     * Forwards to reportOpenGamePage.
     */
    public static void reportH5GameStart(long gameId) {
        reportOpenGamePage(gameId);
    }

    /**
     * The url fills the pkgName argument, so the type depends on whether the url is empty.
     */
    public static void reportRedirect(long gameId, String url) {
        reportGameUrlClick(gameId, url);
    }

    /**
     * Forwards to reportDownloadClick.
     */
    public static void reportAutoDownload(long gameId) {
        reportDownloadClick(gameId);
    }

    /**
     * Sends btn_install with only a gameid.
     */
    public static void reportInstallClick(long gameId) {
        LadderManager.getInstance().sendEvent(EventBuilder.create("btn_install")
                .addParam("gameid", "" + gameId));
    }
}
