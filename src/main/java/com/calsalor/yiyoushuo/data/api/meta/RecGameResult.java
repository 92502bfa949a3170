/*
 * Maps the home recommendation response onto nested beans with fastjson. Each getter and setter
 * carries a JSONField naming its JSON key, so the names on the wire stay the same whatever the
 * Java method is called. The top level holds two lists of the same game-card type, one regular and
 * one for ads. It also holds a single monthly subject and a single tag gathering, and both of
 * those contain GameRecBean lists. Any block the server omits stays null, and hasMore stays 0.
 */
package com.calsalor.yiyoushuo.data.api.meta;

import com.alibaba.fastjson.annotation.JSONField;
import java.io.Serializable;
import java.util.List;

/**
 * The home feed of recommended games: game cards, ad games, the monthly recommendation and a tag gathering.
 */
public class RecGameResult implements Serializable {
    /**
     * Regular game cards. gameAds uses the same GamesBean type, so code that handles one list can
     * take the other.
     */
    private List<GamesBean> games;
    /**
     * Ad slots in the feed, decoded as ordinary game cards.
     */
    private List<GamesBean> gameAds;
    /**
     * A single object, not a list; it is null when the response has no monthly block.
     */
    private MonthlyRecBean xMonthRec;
    private GatherBean tagData;
    /**
     * An integer page flag rather than a boolean, as in RankList.
     */
    private int hasMore;

    @JSONField(name = "games")
    public List<GamesBean> getGames() {
        return games;
    }

    @JSONField(name = "games")
    public void setGames(List<GamesBean> games) {
        this.games = games;
    }

    @JSONField(name = "gameAds")
    public List<GamesBean> getGameAds() {
        return gameAds;
    }

    @JSONField(name = "gameAds")
    public void setGameAds(List<GamesBean> gameAds) {
        this.gameAds = gameAds;
    }

    /**
     * The lower-case x after get departs from bean naming. The annotation still binds the key
     * xMonthRec, so renaming the method to the standard form would not change the JSON mapping.
     */
    @JSONField(name = "xMonthRec")
    public MonthlyRecBean getxMonthRec() {
        return xMonthRec;
    }

    @JSONField(name = "xMonthRec")
    public void setxMonthRec(MonthlyRecBean xMonthRec) {
        this.xMonthRec = xMonthRec;
    }

    @JSONField(name = "tagData")
    public GatherBean getTagData() {
        return tagData;
    }

    @JSONField(name = "tagData")
    public void setTagData(GatherBean tagData) {
        this.tagData = tagData;
    }

    @JSONField(name = "hasMore")
    public int getHasMore() {
        return hasMore;
    }

    @JSONField(name = "hasMore")
    public void setHasMore(int hasMore) {
        this.hasMore = hasMore;
    }

    /**
     * A game card; the same item as a game-comment list game (type 1 = post, 2 = comment).
     */
    public static class GamesBean extends GameCommentListResult.GameBean {
    }

    /**
     * The monthly recommended subject with its games.
     */
    public static class MonthlyRecBean implements Serializable {
        /**
         * The subject id, read as a long; it is 0 when the key is absent.
         */
        private long id;
        private String title;
        private String cover;
        /**
         * The games of the subject, in the order the JSON array lists them.
         */
        private List<GameRecBean> list;

        @JSONField(name = "id")
        public long getId() {
            return id;
        }

        @JSONField(name = "id")
        public void setId(long id) {
            this.id = id;
        }

        @JSONField(name = "title")
        public String getTitle() {
            return title;
        }

        @JSONField(name = "title")
        public void setTitle(String title) {
            this.title = title;
        }

        @JSONField(name = "cover")
        public String getCover() {
            return cover;
        }

        @JSONField(name = "cover")
        public void setCover(String cover) {
            this.cover = cover;
        }

        @JSONField(name = "list")
        public List<GameRecBean> getList() {
            return list;
        }

        @JSONField(name = "list")
        public void setList(List<GameRecBean> list) {
            this.list = list;
        }
    }

    /**
     * A game inside the monthly recommendation.
     */
    public static class GameRecBean implements Serializable {
        /**
         * The id of the game this entry points to; in the JSON it is named objectId rather than
         * id.
         */
        private long objectId;
        private String name;
        private String icon;
        /**
         * A float score, unlike the int score of comment items.
         */
        private float score;

        @JSONField(name = "objectId")
        public long getObjectId() {
            return objectId;
        }

        @JSONField(name = "objectId")
        public void setObjectId(long objectId) {
            this.objectId = objectId;
        }

        @JSONField(name = "name")
        public String getName() {
            return name;
        }

        @JSONField(name = "name")
        public void setName(String name) {
            this.name = name;
        }

        @JSONField(name = "icon")
        public String getIcon() {
            return icon;
        }

        @JSONField(name = "icon")
        public void setIcon(String icon) {
            this.icon = icon;
        }

        @JSONField(name = "score")
        public float getScore() {
            return score;
        }

        @JSONField(name = "score")
        public void setScore(float score) {
            this.score = score;
        }
    }

    /**
     * A tag gathering: games of one tag.
     */
    public static class GatherBean implements Serializable {
        /**
         * The gathering id. This class has the same shape as MonthlyRecBean, except that name
         * takes the place of title.
         */
        private long id;
        private String name;
        private String cover;
        /**
         * Shares GameRecBean with the monthly recommendation, so both blocks decode their games
         * the same way.
         */
        private List<GameRecBean> list;

        @JSONField(name = "id")
        public long getId() {
            return id;
        }

        @JSONField(name = "id")
        public void setId(long id) {
            this.id = id;
        }

        @JSONField(name = "name")
        public String getName() {
            return name;
        }

        @JSONField(name = "name")
        public void setName(String name) {
            this.name = name;
        }

        @JSONField(name = "cover")
        public String getCover() {
            return cover;
        }

        @JSONField(name = "cover")
        public void setCover(String cover) {
            this.cover = cover;
        }

        @JSONField(name = "list")
        public List<GameRecBean> getList() {
            return list;
        }

        @JSONField(name = "list")
        public void setList(List<GameRecBean> list) {
            this.list = list;
        }
    }
}
