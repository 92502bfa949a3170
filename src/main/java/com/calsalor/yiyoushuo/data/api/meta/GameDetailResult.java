/*
 * Holds the parsed response for one game's detail page: lists of posts, comments, similar games
 * and gifts with their totals, plus a nested record of the game itself. Fastjson fills each part
 * through the setters, using the JSON key named in each @JSONField. The nested GameDetailData
 * carries the game's own fields. Every field starts as null or zero and stays that way when the
 * response omits its key. Nothing ties a list to its count, so callers must read each one on its
 * own.
 */
package com.calsalor.yiyoushuo.data.api.meta;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * Plain data holder with no logic; every getter returns the stored reference as is, so changing a
 * returned array also changes what this object holds.
 */
public class GameDetailResult implements Serializable {

    /**
     * Posts sent with the detail. Its length and postCount are set from separate keys, so an array
     * of 3 with a count of 120 is a valid state.
     */
    private PostInfoData[] postList;

    /**
     * A total reported by the server, not the length of postList; it can exceed what was sent, and
     * it stays 0 when the key is missing.
     */
    private long postCount;

    /**
     * Comments sent with the detail; like postList it is independent of commentCount and may be
     * null.
     */
    private CommentData[] commentList;

    private long commentCount;

    /**
     * Games returned alongside this one, using the same GameInfoData shape as list screens, so
     * their redirect and flag helpers apply here too.
     */
    private GameInfoData[] likeGames;

    private GameDetailData game;

    /**
     * Uses the element type nested in GiftList, so any change to that nested class changes how
     * this array is parsed.
     */
    private GiftList.GiftData[] giftList;

    /**
     * Declared int, while the post and comment totals are long, so a value past the int range does
     * not fit here.
     */
    private int giftCount;

    /**
     * The only member annotated on the field rather than on its accessors; the key is the same
     * either way.
     */
    @JSONField(name = "recommendComment")
    private CommentData recommendComment;

    /**
     * Returns null when the response has no recommendComment key.
     */
    public CommentData getRecommendComment() {
        return recommendComment;
    }

    public void setRecommendComment(CommentData recommendComment) {
        this.recommendComment = recommendComment;
    }

    /**
     * Pinning the key here means renaming the Java getter or setter does not change which JSON key
     * is read or written; the getter and setter annotations must keep matching names.
     */
    @JSONField(name = "postList")
    public PostInfoData[] getPostList() {
        return postList;
    }

    @JSONField(name = "postList")
    public void setPostList(PostInfoData[] postList) {
        this.postList = postList;
    }

    @JSONField(name = "postCount")
    public long getPostCount() {
        return postCount;
    }

    @JSONField(name = "postCount")
    public void setPostCount(long postCount) {
        this.postCount = postCount;
    }

    @JSONField(name = "commentList")
    public CommentData[] getCommentList() {
        return commentList;
    }

    @JSONField(name = "commentList")
    public void setCommentList(CommentData[] commentList) {
        this.commentList = commentList;
    }

    @JSONField(name = "commentCount")
    public long getCommentCount() {
        return commentCount;
    }

    @JSONField(name = "commentCount")
    public void setCommentCount(long commentCount) {
        this.commentCount = commentCount;
    }

    @JSONField(name = "likeGames")
    public GameInfoData[] getLikeGames() {
        return likeGames;
    }

    @JSONField(name = "likeGames")
    public void setLikeGames(GameInfoData[] likeGames) {
        this.likeGames = likeGames;
    }

    @JSONField(name = "game")
    public GameDetailData getGame() {
        return game;
    }

    @JSONField(name = "game")
    public void setGame(GameDetailData game) {
        this.game = game;
    }

    @JSONField(name = "giftList")
    public GiftList.GiftData[] getGiftList() {
        return giftList;
    }

    @JSONField(name = "giftList")
    public void setGiftList(GiftList.GiftData[] giftList) {
        this.giftList = giftList;
    }

    @JSONField(name = "giftCount")
    public int getGiftCount() {
        return giftCount;
    }

    @JSONField(name = "giftCount")
    public void setGiftCount(int giftCount) {
        this.giftCount = giftCount;
    }

    /**
     * The game's own record, reached through getGame(). It mixes plain accessors that use default
     * bean names with annotated ones, and all of its flags stay raw ints.
     */
    public static class GameDetailData implements Serializable {

        private String name;
        private String notice;
        private String noticeUrl;

        /**
         * 收费方式
         */
        private HashMap<Integer, String> chargingMode;

        /**
         * 游戏特色
         */
        private HashMap<Integer, String> features;
        private String openDeveloper;
        private long cpId;
        private String cpName;
        private String versionName;

        private String updateContent;
        private String developerText;
        /**
         * The follow, subscribe and download totals are ints, unlike the long counts in the outer
         * result.
         */
        private int followCount;
        private int subscribeCount;
        private int downloadCount;

        private String noticeDetail;

        /**
         * Videos are held both as this array and as the single gameVideo; each is filled from its
         * own key.
         */
        private VideoData[] promotionVideos;
        private String gameDownloadUrl;
        /**
         * Kept as the raw int from the response. Unlike GameInfoData, there is no boolean view, so
         * callers have to compare the value themselves.
         */
        private int showDownloadBtn;
        private int isSubscribe;
        private int isFollow;
        private TagData[] gameTags;
        private int status;
        private String size;
        private String recommendText;
        private String introduce;
        private VideoData gameVideo;
        private ImageData[] screenshots;
        /**
         * Declared long here, while GameNewsPost stores its tribeId as int.
         */
        private long tribeId;
        private String cover;
        private String bgColor;

        /**
         * Nested sign-in settings; null when the response has no such key, so callers must check
         * before use.
         */
        private GameSignInConf gameSignInConf;

        /**
         * A List, unlike the array-typed collections in this class.
         */
        private List<QgroupInfo> qqGroups;


        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getNotice() {
            return notice;
        }

        public void setNotice(String notice) {
            this.notice = notice;
        }

        public String getNoticeUrl() {
            return noticeUrl;
        }

        public void setNoticeUrl(String noticeUrl) {
            this.noticeUrl = noticeUrl;
        }

        /**
         * Keys are declared Integer, while GameInfoData holds the same chargingMode key as an
         * untyped Object.
         */
        public HashMap<Integer, String> getChargingMode() {
            return chargingMode;
        }

        public void setChargingMode(HashMap<Integer, String> chargingMode) {
            this.chargingMode = chargingMode;
        }

        public HashMap<Integer, String> getFeatures() {
            return features;
        }

        public void setFeatures(HashMap<Integer, String> features) {
            this.features = features;
        }

        public String getOpenDeveloper() {
            return openDeveloper;
        }

        public void setOpenDeveloper(String openDeveloper) {
            this.openDeveloper = openDeveloper;
        }

        public long getCpId() {
            return cpId;
        }

        public void setCpId(long cpId) {
            this.cpId = cpId;
        }

        public String getCpName() {
            return cpName;
        }

        public void setCpName(String cpName) {
            this.cpName = cpName;
        }

        public String getVersionName() {
            return versionName;
        }

        public void setVersionName(String versionName) {
            this.versionName = versionName;
        }

        public String getUpdateContent() {
            return updateContent;
        }

        public void setUpdateContent(String updateContent) {
            this.updateContent = updateContent;
        }

        public String getDeveloperText() {
            return developerText;
        }

        public void setDeveloperText(String developerText) {
            this.developerText = developerText;
        }

        public int getFollowCount() {
            return followCount;
        }

        public void setFollowCount(int followCount) {
            this.followCount = followCount;
        }

        public int getSubscribeCount() {
            return subscribeCount;
        }

        public void setSubscribeCount(int subscribeCount) {
            this.subscribeCount = subscribeCount;
        }

        public int getDownloadCount() {
            return downloadCount;
        }

        public void setDownloadCount(int downloadCount) {
            this.downloadCount = downloadCount;
        }

        public String getNoticeDetail() {
            return noticeDetail;
        }

        public void setNoticeDetail(String noticeDetail) {
            this.noticeDetail = noticeDetail;
        }

        /**
         * From here on every accessor pair is annotated with its key, so these members keep their
         * JSON names if the Java names change.
         */
        @JSONField(name = "promotionVideos")
        public VideoData[] getPromotionVideos() {
            return promotionVideos;
        }

        @JSONField(name = "promotionVideos")
        public void setPromotionVideos(VideoData[] promotionVideos) {
            this.promotionVideos = promotionVideos;
        }

        @JSONField(name = "gameDownloadUrl")
        public String getGameDownloadUrl() {
            return gameDownloadUrl;
        }

        @JSONField(name = "gameDownloadUrl")
        public void setGameDownloadUrl(String gameDownloadUrl) {
            this.gameDownloadUrl = gameDownloadUrl;
        }

        @JSONField(name = "showDownloadBtn")
        public int getShowDownloadBtn() {
            return showDownloadBtn;
        }

        @JSONField(name = "showDownloadBtn")
        public void setShowDownloadBtn(int showDownloadBtn) {
            this.showDownloadBtn = showDownloadBtn;
        }

        /**
         * Raw int flag read by getIsSubscribe(); no boolean helper exists on this class, unlike
         * GameInfoData.isSubscribe().
         */
        @JSONField(name = "isSubscribe")
        public int getIsSubscribe() {
            return isSubscribe;
        }

        @JSONField(name = "isSubscribe")
        public void setIsSubscribe(int isSubscribe) {
            this.isSubscribe = isSubscribe;
        }

        @JSONField(name = "isFollow")
        public int getIsFollow() {
            return isFollow;
        }

        @JSONField(name = "isFollow")
        public void setIsFollow(int isFollow) {
            this.isFollow = isFollow;
        }

        @JSONField(name = "gameTags")
        public TagData[] getGameTags() {
            return gameTags;
        }

        @JSONField(name = "gameTags")
        public void setGameTags(TagData[] gameTags) {
            this.gameTags = gameTags;
        }

        @JSONField(name = "status")
        public int getStatus() {
            return status;
        }

        @JSONField(name = "status")
        public void setStatus(int status) {
            this.status = status;
        }

        @JSONField(name = "size")
        public String getSize() {
            return size;
        }

        @JSONField(name = "size")
        public void setSize(String size) {
            this.size = size;
        }

        @JSONField(name = "recommendText")
        public String getRecommendText() {
            return recommendText;
        }

        @JSONField(name = "recommendText")
        public void setRecommendText(String recommendText) {
            this.recommendText = recommendText;
        }

        @JSONField(name = "introduce")
        public String getIntroduce() {
            return introduce;
        }

        @JSONField(name = "introduce")
        public void setIntroduce(String introduce) {
            this.introduce = introduce;
        }

        @JSONField(name = "gameVideo")
        public VideoData getGameVideo() {
            return gameVideo;
        }

        @JSONField(name = "gameVideo")
        public void setGameVideo(VideoData gameVideo) {
            this.gameVideo = gameVideo;
        }

        /**
         * Screenshots stay an array; null when absent and not replaced with an empty array.
         */
        @JSONField(name = "screenshots")
        public ImageData[] getScreenshots() {
            return screenshots;
        }

        @JSONField(name = "screenshots")
        public void setScreenshots(ImageData[] screenshots) {
            this.screenshots = screenshots;
        }

        @JSONField(name = "tribeId")
        public long getTribeId() {
            return tribeId;
        }

        @JSONField(name = "tribeId")
        public void setTribeId(long tribeId) {
            this.tribeId = tribeId;
        }

        @JSONField(name = "cover")
        public String getCover() {
            return cover;
        }

        @JSONField(name = "cover")
        public void setCover(String cover) {
            this.cover = cover;
        }

        @JSONField(name = "bgColor")
        public String getBgColor() {
            return bgColor;
        }

        @JSONField(name = "bgColor")
        public void setBgColor(String bgColor) {
            this.bgColor = bgColor;
        }

        @JSONField(name = "gameSignInConf")
        public GameSignInConf getGameSignInConf() {
            return gameSignInConf;
        }

        @JSONField(name = "gameSignInConf")
        public void setGameSignInConf(GameSignInConf gameSignInConf) {
            this.gameSignInConf = gameSignInConf;
        }

        @JSONField(name = "qqGroups")
        public List<QgroupInfo> getQqGroups() {
            return qqGroups;
        }

        @JSONField(name = "qqGroups")
        public void setQqGroups(List<QgroupInfo> qqGroups) {
            this.qqGroups = qqGroups;
        }
    }

}
