/*
 * Holds hot topics as a list of entries, each with a title and a content object that carries only
 * a tribe id. Unlike most classes here, the @JSONField annotations sit on the fields. Each getter
 * name yields the same key, so fastjson reads "ugc", "title", "content" and "tribeId" whichever
 * source it follows.
 */
package com.calsalor.yiyoushuo.data.api.meta;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/******
 *
 *
 *    热门话题
 *
 *
 ******/
public class HotTopicResult implements Serializable {

    /**
     * The field is named ugcList, but both the annotation and getUgc/setUgc give the key "ugc".
     */
    @JSONField(name = "ugc")
    private List<Data> ugcList;

    public List<Data> getUgc() {
        return ugcList;
    }

    public void setUgc(List<Data> ugcList) {
        this.ugcList = ugcList;
    }

    public static class Data implements Serializable {
        @JSONField(name = "title")
        private String topicTitle;

        @JSONField(name = "content")
        private ContentBean topicContent;

        public String getTitle() {
            return topicTitle;
        }

        public void setTitle(String topicTitle) {
            this.topicTitle = topicTitle;
        }

        public ContentBean getContent() {
            return topicContent;
        }

        public void setContent(ContentBean topicContent) {
            this.topicContent = topicContent;
        }
    }


    /**
     * Keeps only tribeId, and fastjson drops any other keys inside "content".
     */
    public static  class ContentBean implements Serializable{
        @JSONField(name = "tribeId")
        private long tribeId;

        public long getTribeId() {
            return tribeId;
        }

        public void setTribeId(long tribeId) {
            this.tribeId = tribeId;
        }
    }
}
