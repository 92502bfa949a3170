/*
 * Gathers the data for one talk feed page as fastjson maps it from JSON: banners, hot tribes, hot
 * users, a page of posts, an optional PK item and paging totals. Each accessor pair names its JSON
 * key, and the post list comes from the key list rather than postList. Lists are stored and
 * returned as the same references. Any missing key leaves its field null or 0.
 */
package com.calsalor.yiyoushuo.data.entity.tribe;

import com.alibaba.fastjson.annotation.JSONField;
import com.calsalor.yiyoushuo.data.entity.IEntry;
import com.calsalor.yiyoushuo.data.entity.discover.BannerEntity;
import com.calsalor.yiyoushuo.data.entity.user.UserListItemEntity;

import java.util.List;

public class TalkEntity  implements IEntry{

    private List<BannerEntity> banners;
    private List<TribeItemEntity> hotTribes;
    private List<UserListItemEntity> hotUsers;
    /**
     * Read from and written to the JSON key list, so renaming this field or its accessors alone
     * does not change the key.
     */
    private List<TribePostEntry> postList;
    private List<RecentBrowsingItemEntiry> recentBrowsingItemEntiries;//最近浏览
    /**
     * page, totalPage and totalCount are copied as sent; nothing here checks that page falls
     * within totalPage.
     */
    private int page;
    /**
     * Held as an int, unlike the boolean under the same key in TribePosts, so a caller must
     * compare it to a number; it is 0 when the key is missing.
     */
    private int hasMore;
    private int totalPage;
    private long totalCount;

    @JSONField(name = "banners")
    public List<BannerEntity> getBanners() {
        return banners;
    }

    @JSONField(name = "banners")
    public void setBanners(List<BannerEntity> banners) {
        this.banners = banners;
    }

    @JSONField(name = "hotTribes")
    public List<TribeItemEntity> getHotTribes() {
        return hotTribes;
    }

    @JSONField(name = "hotTribes")
    public void setHotTribes(List<TribeItemEntity> hotTribes) {
        this.hotTribes = hotTribes;
    }

    @JSONField(name = "hotUsers")
    public List<UserListItemEntity> getHotUsers() {
        return hotUsers;
    }

    @JSONField(name = "hotUsers")
    public void setHotUsers(List<UserListItemEntity> hotUsers) {
        this.hotUsers = hotUsers;
    }

    @JSONField(name = "list")
    public List<TribePostEntry> getPostList() {
        return postList;
    }

    @JSONField(name = "list")
    public void setPostList(List<TribePostEntry> postList) {
        this.postList = postList;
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

    /**
     * The PK debate shown at the top of the page, null when there is none.
     */
    private PKItemEntity pkData;

    @JSONField(name = "pkData")
    public PKItemEntity getPkData() {
        return pkData;
    }

    @JSONField(name = "pkData")
    public void setPkData(PKItemEntity pkData) {
        this.pkData = pkData;
    }
}
