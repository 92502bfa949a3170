/*
 * Combines several sections of one response: banners, an array of hot tribes, an array of hot
 * users, and a paged array of PostInfoData posts with page, hasMore, totalPage and totalCount. The
 * two static nested classes, TribeData and FollowFansData, describe the hot tribe and hot user
 * entries. fastjson fills each section by its key through the annotated accessors, and the
 * sections are independent, so any array may be null when the response leaves it out while the
 * others are present.
 */
package com.calsalor.yiyoushuo.data.api.meta;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class TribeResult implements Serializable {
    /**
     * Each array getter in this class returns the stored array itself, so a caller that edits
     * elements changes this result.
     */
    private BannerData[] banners;
    private TribeData[] hotTribes;
    private FollowFansData[] hotUsers;
    /**
     * The page, hasMore, totalPage and totalCount fields sit beside this array at the top level,
     * and the other three arrays have no paging fields of their own.
     */
    private PostInfoData[] list;
    private int page;
    /**
     * hasMore is an int that passes through exactly as sent; it is not converted to a boolean.
     */
    private int hasMore;
    private int totalPage;
    private long totalCount;

    @JSONField(name = "banners")
    public BannerData[] getBanners() {
        return banners;
    }

    @JSONField(name = "banners")
    public void setBanners(BannerData[] banners) {
        this.banners = banners;
    }

    @JSONField(name = "hotTribes")
    public TribeData[] getHotTribes() {
        return hotTribes;
    }

    @JSONField(name = "hotTribes")
    public void setHotTribes(TribeData[] hotTribes) {
        this.hotTribes = hotTribes;
    }

    @JSONField(name = "hotUsers")
    public FollowFansData[] getHotUsers() {
        return hotUsers;
    }

    @JSONField(name = "hotUsers")
    public void setHotUsers(FollowFansData[] hotUsers) {
        this.hotUsers = hotUsers;
    }

    @JSONField(name = "list")
    public PostInfoData[] getList() {
        return list;
    }

    @JSONField(name = "list")
    public void setList(PostInfoData[] list) {
        this.list = list;
    }

    @JSONField(name = "page")
    public int getPage() {
        return page;
    }

    @JSONField(name = "page")
    public void setPage(int page) {
        this.page = page;
    }

    @JSONField(name = "hasMore")
    public int getHasMore() {
        return hasMore;
    }

    @JSONField(name = "hasMore")
    public void setHasMore(int hasMore) {
        this.hasMore = hasMore;
    }

    @JSONField(name = "totalPage")
    public int getTotalPage() {
        return totalPage;
    }

    @JSONField(name = "totalPage")
    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    @JSONField(name = "totalCount")
    public long getTotalCount() {
        return totalCount;
    }

    @JSONField(name = "totalCount")
    public void setTotalCount(long totalCount) {
        this.totalCount = totalCount;
    }

    public static class TribeData implements Serializable {
        private long id;
        private String name;
        private String icon;
        private String owner;               // 创建者
        private int type;                   // 部落类型
        private long gameId;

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

        @JSONField(name = "icon")
        public String getIcon() {
            return icon;
        }

        @JSONField(name = "icon")
        public void setIcon(String icon) {
            this.icon = icon;
        }

        @JSONField(name = "owner")
        public String getOwner() {
            return owner;
        }

        @JSONField(name = "owner")
        public void setOwner(String owner) {
            this.owner = owner;
        }

        @JSONField(name = "type")
        public int getType() {
            return type;
        }

        @JSONField(name = "type")
        public void setType(int type) {
            this.type = type;
        }

        @JSONField(name = "gameId")
        public long getGameId() {
            return gameId;
        }

        @JSONField(name = "gameId")
        public void setGameId(long gameId) {
            this.gameId = gameId;
        }
    }

    /**
     * Static nested record for one hot user; its keys match the property names, and medalData
     * brings in a nested MedalData object that stays null when absent.
     */
    public static class FollowFansData implements Serializable {// 热门用户
        private long    id;
        private String  avatar;
        private String  nickname;
        /**
         * gender and level are raw ints, and the class gives no mapping of their values.
         */
        private int  gender;
        private int state;// 加V状态
        private int  level;
        /**
         * followCount and fansCount are int, so values above 2,147,483,647 do not fit, while
         * myPostCount is long.
         */
        private int  followCount;
        private int  fansCount;
        private long myPostCount;
        private MedalData medalData;

        @JSONField(name = "id")
        public long getId() {
            return id;
        }

        @JSONField(name = "id")
        public void setId(long id) {
            this.id = id;
        }

        @JSONField(name = "avatar")
        public String getAvatar() {
            return avatar;
        }

        @JSONField(name = "avatar")
        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        @JSONField(name = "nickname")
        public String getNickname() {
            return nickname;
        }

        @JSONField(name = "nickname")
        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        @JSONField(name = "gender")
        public int getGender() {
            return gender;
        }

        @JSONField(name = "gender")
        public void setGender(int gender) {
            this.gender = gender;
        }

        @JSONField(name = "state")
        public int getState() {
            return state;
        }

        @JSONField(name = "state")
        public void setState(int state) {
            this.state = state;
        }

        @JSONField(name = "level")
        public int getLevel() {
            return level;
        }

        @JSONField(name = "level")
        public void setLevel(int level) {
            this.level = level;
        }

        @JSONField(name = "followCount")
        public int getFollowCount() {
            return followCount;
        }

        @JSONField(name = "followCount")
        public void setFollowCount(int followCount) {
            this.followCount = followCount;
        }

        @JSONField(name = "fansCount")
        public int getFansCount() {
            return fansCount;
        }

        @JSONField(name = "fansCount")
        public void setFansCount(int fansCount) {
            this.fansCount = fansCount;
        }

        @JSONField(name = "myPostCount")
        public long getMyPostCount() {
            return myPostCount;
        }

        @JSONField(name = "myPostCount")
        public void setMyPostCount(long myPostCount) {
            this.myPostCount = myPostCount;
        }

       @JSONField(name = "medalData")
        public MedalData getMedalData() {
            return medalData;
        }

        @JSONField(name = "medalData")
        public void setMedalData(MedalData medalData) {
            this.medalData = medalData;
        }
    }
}
