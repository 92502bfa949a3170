/*
 * Holds one page of game news posts, with a boolean flag for whether more pages follow. No member
 * has @JSONField, so the JSON keys follow the bean property names, for example
 * isHasMore/setHasMore map to hasMore. Each GameNewsPost carries a title, digest, counts and
 * optional image and video lists that may be null.
 */
package com.calsalor.yiyoushuo.data.api.meta;

import java.io.Serializable;
import java.util.List;

public class GameNewsPostsResult implements Serializable {

    /**
     * A boolean here, while GamePostList and GamePostTopList use an int for the same key.
     */
    private boolean hasMore;
    private List<GameNewsPost> list;


    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public List<GameNewsPost> getList() {
        return list;
    }

    public void setList(List<GameNewsPost> list) {
        this.list = list;
    }

    /**
     * One news item. Its tribeId is an int, and its images and videos are Lists that stay null
     * when their keys are absent.
     */
    public static class GameNewsPost implements Serializable {

        private long id;
        /**
         * Time is kept as the server's string and is not parsed into a date.
         */
        private String time;
        private String title;
        private String digest;
        private int tribeId;
        private int contentType;
        private String medalName;
        private int likeCount;
        private List<ImageData> images;
        /**
         * The key is videoDatas, taken from the getter and setter names.
         */
        private List<VideoData> videoDatas;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDigest() {
            return digest;
        }

        public void setDigest(String digest) {
            this.digest = digest;
        }

        public int getTribeId() {
            return tribeId;
        }

        public void setTribeId(int tribeId) {
            this.tribeId = tribeId;
        }

        public int getContentType() {
            return contentType;
        }

        public void setContentType(int contentType) {
            this.contentType = contentType;
        }

        public String getMedalName() {
            return medalName;
        }

        public void setMedalName(String medalName) {
            this.medalName = medalName;
        }

        public int getLikeCount() {
            return likeCount;
        }

        public void setLikeCount(int likeCount) {
            this.likeCount = likeCount;
        }

        public List<ImageData> getImages() {
            return images;
        }

        public void setImages(List<ImageData> images) {
            this.images = images;
        }


        public List<VideoData> getVideoDatas() {
            return videoDatas;
        }

        public void setVideoDatas(List<VideoData> videoDatas) {
            this.videoDatas = videoDatas;
        }
    }
}
