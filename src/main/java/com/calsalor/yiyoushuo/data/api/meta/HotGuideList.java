/*
 * Holds a list of hot guides, each reduced to an id and a title. fastjson fills the array from the
 * JSON key "list" and each entry from "id" and "title".
 */
package com.calsalor.yiyoushuo.data.api.meta;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/******
 * 热门攻略列表
 ******/
public class HotGuideList implements Serializable {

    /**
     * Null when "list" is absent. The class has no paging fields, unlike the other list results
     * here.
     */
    private HotGuideData[] guides;

    @JSONField(name = "list")
    public HotGuideData[] getList() {
        return guides;
    }

    @JSONField(name = "list")
    public void setList(HotGuideData[] guides) {
        this.guides = guides;
    }

    /**
     * Any keys in an entry other than "id" and "title" are not kept.
     */
    public static class HotGuideData implements Serializable {
        private long id;
        private String title;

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
    }


}
