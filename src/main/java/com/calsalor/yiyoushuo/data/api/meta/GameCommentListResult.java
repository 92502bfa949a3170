/*
 * Holds one page of games, each a GameBean. A GameBean can carry a cover, a video, display text,
 * isFollow and isSubscribe flags, a userScore, and one UgcBean with its author and counters.
 * Paging fields sit beside the games list, and JSON keys are set on the fields. Both nested
 * classes are static, so each is parsed and serialized without an outer instance.
 */
package com.calsalor.yiyoushuo.data.api.meta;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class GameCommentListResult implements Serializable {

    @JSONField(name = "page")
    private int page;

    @JSONField(name = "hasMore")
    private int hasMore;

    @JSONField(name = "totalPage")
    private int totalPage;

    /**
     * totalCount is an int here, as in DynamicResult, not a long as in CommentList.
     */
    @JSONField(name = "totalCount")
    private int totalCount;

    /**
     * Null when the response has no games key. An empty JSON array gives an empty list.
     */
    @JSONField(name = "games")
    private List<GameBean> games;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getHasMore() {
        return hasMore;
    }

    public void setHasMore(int hasMore) {
        this.hasMore = hasMore;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<GameBean> getGames() {
        return games;
    }

    public void setGames(List<GameBean> games) {
        this.games = games;
    }

    /**
     * type is a raw int. Nothing here ties it to which of cover, video or ugc are filled, so
     * readers must null-check each.
     */
    public static class GameBean implements Serializable {

        @JSONField(name="type")
        private int type;

        @JSONField(name = "cover")
        private String cover;

        @JSONField(name = "video")
        private VideoData video;

        @JSONField(name="icon")
        private String icon;

        @JSONField(name="name")
        private String name;

        /**
         * bgColor is kept as the string sent. Nothing here parses it into a color, so a malformed
         * value only fails where a caller parses it.
         */
        @JSONField(name = "bgColor")
        private String bgColor;

        /**
         * score and userScore are separate floats read from their own keys. An absent key leaves
         * either at 0.0, which looks the same as a real zero.
         */
        @JSONField(name="score")
        private float score;

        @JSONField(name="slogan")
        private String slogan;

        @JSONField(name="recommendText")
        private String recommendText;

        /**
         * The game id is a long, matching GameBaseResult.id.
         */
        @JSONField(name="id")
        private long id;

        @JSONField(name="isFollow")
        private int isFollow;

        @JSONField(name="isSubscribe")
        private int isSubscribe;

        /**
         * Each game has at most one UgcBean, which is null when the entry has no ugc object.
         */
        @JSONField(name="ugc")
        private UgcBean ugc;

        @JSONField(name="userScore")
        private float userScore;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public VideoData getVideo() {
            return video;
        }

        public void setVideo(VideoData video) {
            this.video = video;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getBgColor() {
            return bgColor;
        }

        public void setBgColor(String bgColor) {
            this.bgColor = bgColor;
        }

        public float getScore() {
            return score;
        }

        public void setScore(float score) {
            this.score = score;
        }

        public String getSlogan() {
            return slogan;
        }

        public void setSlogan(String slogan) {
            this.slogan = slogan;
        }

        public String getRecommendText() {
            return recommendText;
        }

        public void setRecommendText(String recommendText) {
            this.recommendText = recommendText;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public int getIsFollow() {
            return isFollow;
        }

        public void setIsFollow(int isFollow) {
            this.isFollow = isFollow;
        }

        public int getIsSubscribe() {
            return isSubscribe;
        }

        public void setIsSubscribe(int isSubscribe) {
            this.isSubscribe = isSubscribe;
        }

        public UgcBean getUgc() {
            return ugc;
        }

        public void setUgc(UgcBean ugc) {
            this.ugc = ugc;
        }

        public float getUserScore() {
            return userScore;
        }

        public void setUserScore(float userScore) {
            this.userScore = userScore;
        }
    }

    /**
     * Summarizes one post: its id, a tribeId, title, author, like and comment counts, and a digest
     * string. Keys sit on the fields, and the accessors are plain.
     */
    public static class UgcBean implements Serializable {
        @JSONField(name="id")
        private long id;

        /**
         * tribeId is an int, not a long like id, so values beyond int range do not fit here.
         */
        @JSONField(name="tribeId")
        private int tribeId;

        @JSONField(name="title")
        private String title;

        /**
         * author uses SimpleUserData, the same type CommentData uses for user and fromUser.
         */
        @JSONField(name="author")
        private SimpleUserData author;

        @JSONField(name="likeCount")
        private int likeCount;

        @JSONField(name="commentCount")
        private int commentCount;

        /**
         * digest is stored as sent, and any trimming or shortening for display is left to callers.
         */
        @JSONField(name="digest")
        private String digest;

        public int getCommentCount() {
            return commentCount;
        }

        public void setCommentCount(int commentCount) {
            this.commentCount = commentCount;
        }

        public String getDigest() {
            return digest;
        }

        public void setDigest(String digest) {
            this.digest = digest;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public int getTribeId() {
            return tribeId;
        }

        public void setTribeId(int tribeId) {
            this.tribeId = tribeId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public SimpleUserData getAuthor() {
            return author;
        }

        public void setAuthor(SimpleUserData author) {
            this.author = author;
        }

        public int getLikeCount() {
            return likeCount;
        }

        public void setLikeCount(int likeCount) {
            this.likeCount = likeCount;
        }
    }
}
