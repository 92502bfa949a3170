/*
 * Holds the decoded answer of the hybrid resource request: a version string, a platform, a route
 * list and a blacklist string. WebViewResUpdater stores the version under RES_VERSION_KEY, stores
 * blackListRoutes unchanged under RES_BLACK_LIST, and walks routes to decide which zip archives to
 * fetch.
 */
package com.calsalor.yiyoushuo.component.webviewRes;

import java.io.Serializable;
import java.util.List;

public class ResModel implements Serializable {

    /**
     * {
     * version 版本号，存到本地，下次请求时带上
     * platform 平台
     * routes (json资源列表)
     * {
     * route 路由的名称
     * category 路由的分类，作为本地存储更新时间戳的键
     * updatetime (时间戳,如果本地时间戳比服务器时间戳小则下载zip)
     * zipurl (字符，地址)
     * }
     * }
     */

    private String version;
    private String platform;
    private List<Route> routes;
    /**
     * Kept as one string, not a list; it is stored verbatim and not split here.
     */
    private String blackListRoutes;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public List<Route> getRoutes() {
        return routes;
    }

    public void setRoutes(List<Route> routes) {
        this.routes = routes;
    }


    public String getBlackListRoutes() {
        return blackListRoutes;
    }

    public void setBlackListRoutes(String blackListRoutes) {
        this.blackListRoutes = blackListRoutes;
    }

    /**
     * A non-static inner class, so each Route instance carries a reference to an enclosing
     * ResModel.
     */
    public class Route implements Serializable {
        private String category;
        private String route;
        private String zipurl;
        /**
         * Compared with the timestamp stored under category; a larger value triggers a download of
         * zipurl.
         */
        private long updatetime;

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public String getRoute() {
            return route;
        }

        public void setRoute(String route) {
            this.route = route;
        }

        public String getZipurl() {
            return zipurl;
        }

        public void setZipurl(String zipurl) {
            this.zipurl = zipurl;
        }

        public long getUpdatetime() {
            return updatetime;
        }

        public void setUpdatetime(long updatetime) {
            this.updatetime = updatetime;
        }
    }
}
