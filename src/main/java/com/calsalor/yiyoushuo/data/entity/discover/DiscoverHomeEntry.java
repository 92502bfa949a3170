/*
 * Payload of the discover page: banners, a recommendation list and a ranked game list, each held
 * as an array bound to a JSON key. Two properties read keys that differ from their field names,
 * infoList from list and hotGames from rankList. Renaming a getter therefore leaves the mapping
 * intact, while changing an annotation name moves the property to a different key.
 */
package com.calsalor.yiyoushuo.data.entity.discover;

import com.alibaba.fastjson.annotation.JSONField;
import com.calsalor.yiyoushuo.data.entity.BannerEntry;
import com.calsalor.yiyoushuo.data.entity.IEntry;
import com.calsalor.yiyoushuo.data.entity.game.GameInfoEntity;
import com.calsalor.yiyoushuo.data.entity.home.RecommendEntity;

/**
 * 发现
 */

public class DiscoverHomeEntry implements IEntry {
    // banner
    private BannerEntry[]      banners;
    // 推荐列表
    private RecommendEntity[]  infoList;
    // 热门游戏
    private GameInfoEntity[] hotGames;

    @JSONField(name = "banners")
    public BannerEntry[] getBanners() {
        return banners;
    }

    @JSONField(name = "banners")
    public void setBanners(BannerEntry[] banners) {
        this.banners = banners;
    }

    @JSONField(name = "list")
    public RecommendEntity[] getInfoList() {
        return infoList;
    }

    @JSONField(name = "list")
    public void setInfoList(RecommendEntity[] infoList) {
        this.infoList = infoList;
    }

    @JSONField(name = "rankList")
    public GameInfoEntity[] getHotGames() {
        return hotGames;
    }

    @JSONField(name = "rankList")
    public void setHotGames(GameInfoEntity[] hotGames) {
        this.hotGames = hotGames;
    }
}
