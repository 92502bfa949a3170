/*
 * Wraps one page of messages: the list, the page number and whether more pages follow, each bound
 * by fastjson to a key of the same name.
 */
package com.calsalor.yiyoushuo.data.entity.message;

import com.alibaba.fastjson.annotation.JSONField;
import com.calsalor.yiyoushuo.data.entity.IEntry;

import java.util.List;

public class Messages implements IEntry {
        private boolean hasMore;
        /**
         * Null, not empty, when the response has no "list" key, since no default is set.
         */
        private List<MessageEntity> list;
        /**
         * Stored as received; nothing here checks it against hasMore.
         */
        private int page;

        @JSONField(name = "hasMore")
        public boolean isHasMore() {
                return hasMore;
        }

        @JSONField(name = "hasMore")
        public void setHasMore(boolean hasMore) {
                this.hasMore = hasMore;
        }

        @JSONField(name = "list")
        public List<MessageEntity> getList() {
                return list;
        }

        @JSONField(name = "list")
        public void setList(List<MessageEntity> list) {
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
}
