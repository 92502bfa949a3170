/*
 * Fastjson bean for a tribe discovery response, with banners, hot tribes and hot users. transform
 * maps it to Discovers. The banners go into a list that is never null, each with its type set to
 * 5. Each non-empty group becomes one DiscoverItem section with a fixed label: tribes first with
 * state 0, then users with state 1.
 */
package com.calsalor.yiyoushuo.data.entity.discover;

import com.alibaba.fastjson.annotation.JSONField;
import com.calsalor.yiyoushuo.data.entity.IEntry;
import com.calsalor.yiyoushuo.data.entity.Mapper;
import com.calsalor.yiyoushuo.data.entity.social.FansItemEntity;
import com.calsalor.yiyoushuo.data.entity.tribe.TribeItemEntity;
import com.calsalor.yiyoushuo.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class DiscoverTribeEntity implements IEntry, Mapper<Discovers> {

    private List<BannerEntity> banners;

    private List<TribeItemEntity> hotTribes;

    private List<FansItemEntity> hotUsers;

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
    public List<FansItemEntity> getHotUsers() {
        return hotUsers;
    }

    @JSONField(name = "hotUsers")
    public void setHotUsers(List<FansItemEntity> hotUsers) {
        this.hotUsers = hotUsers;
    }

    @Override
    public Discovers transform() {
        Discovers discovers = new Discovers();
        // The list is created even when there are no banners, so Discovers always receives a
        // non-null, possibly empty banner list.
        List<BannerEntity> banner = new ArrayList<>();
        if (ListUtils.isNotEmpty(banners)) {
            for (BannerEntity bannerEntity : banners) {
                //设置类型为5
                bannerEntity.setType(5);
                banner.add(bannerEntity);
            }
        }
        discovers.setBanner(banner);
        // Worked example: 3 hot tribes and an empty hotUsers give a single section with state 0
        // holding 3 entries. If both groups are empty, the section list is empty but not null.
        List<DiscoverItem> discoverItemList = new ArrayList<>();

        if (null != hotTribes && !hotTribes.isEmpty()) {
            DiscoverItem item = new DiscoverItem();
            List<DiscoverItem.Discover> tribes = new ArrayList<>();
            for (TribeItemEntity hotTribe : hotTribes) {
                // Each tribe converts itself into a DiscoverItem.Discover through its own
                // transform.
                tribes.add(hotTribe.transform());
            }
            item.setLabel("热门圈子");
            item.setList(tribes);
            item.setState(0);
            discoverItemList.add(item);
        }
        if (null != hotUsers && !hotUsers.isEmpty()) {
            DiscoverItem item = new DiscoverItem();
            List<DiscoverItem.Discover> users = new ArrayList<>();
            for (FansItemEntity fansItemEntity : hotUsers) {
                // Users are converted the same way, through FansItemEntity.transform.
                users.add(fansItemEntity.transform());
            }
            item.setLabel("玩家热榜");
            item.setList(users);
            item.setState(1);
            discoverItemList.add(item);

        }

        discovers.setDiscover(discoverItemList);
        return discovers;
    }
}
