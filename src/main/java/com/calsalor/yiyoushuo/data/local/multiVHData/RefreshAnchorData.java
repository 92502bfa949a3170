/*
 * Wraps a RefreshAnchor, made of a request URL and an index, as the data of a DataWrapper so it
 * can sit among list items. Its type stays 0 unless setType is called.
 */
package com.calsalor.yiyoushuo.data.local.multiVHData;

/**
 * 刷新的基准数据
 *
 */
public class RefreshAnchorData extends DataWrapper {

    public RefreshAnchorData(RefreshAnchor refreshAnchor, Object callback){
        super(refreshAnchor, callback);
    }

    public RefreshAnchorData(String refreshUrl, int requestIndex, Object callback){
        super(new RefreshAnchor(refreshUrl, requestIndex), callback);
    }

    public static class RefreshAnchor{
        private String url;
        private int index;

        public String getUrl() {
            return url;
        }

        public int getIndex() {
            return index;
        }

        public RefreshAnchor(String url, int index){
            this.url = url;
            this.index = index;
        }
    }
}
