/*
 * Carries a single post's full record, as fastjson maps it from and to JSON: its text, links,
 * counts, media, author, tribe, game and reward data. Most getter and setter pairs carry a
 * @JSONField that names the JSON key. The rest are bound by their bean property name. Nested
 * objects and arrays are stored and handed back as the same references, with no copying. Keys
 * missing from the input leave their fields at the Java defaults of null, 0 or false.
 */
package com.calsalor.yiyoushuo.data.entity.tribe;

import com.alibaba.fastjson.annotation.JSONField;
import com.calsalor.yiyoushuo.data.api.meta.DoTaskData;
import com.calsalor.yiyoushuo.data.api.meta.SimpleUserData;
import com.calsalor.yiyoushuo.data.api.meta.TribeInfoData;
import com.calsalor.yiyoushuo.data.api.meta.VideoData;
import com.calsalor.yiyoushuo.data.entity.IEntry;
import com.calsalor.yiyoushuo.data.entity.comment.Comments;
import com.calsalor.yiyoushuo.data.entity.game.GameInfoEntity;

public class PostDetailEntity implements IEntry {


    /**
     * Stored as given, so a caller that edits the returned array changes this entity; it is null
     * when the JSON has no images key.
     */
    private ImageEntry[] images;
    private String digest;
    private String url;
    private String title;
    private String time;
    private String detail;
    private String declare;
    private String source;
    private String tribeName;
    /**
     * Ids and counts stay 0 when their key is missing, so a real 0 cannot be told apart from an
     * absent value.
     */
    private long id;
    private long viewCount;
    private long tribeId;
    private int likeCount;
    private int commentCount;
    /**
     * Read and written under the JSON key isLike through isLike() and setLike(), so the key comes
     * from the annotations rather than from the bean property name.
     */
    private boolean isLike;
    private long gameId;
    private int objectType;
    /**
     * wvUrl and url come from separate keys and are stored independently; nothing here chooses one
     * over the other.
     */
    private String wvUrl;
    /**
     * Video array stored as given; null when the ugcVideos key is absent.
     */
    private VideoData[] ugcVideos;
    private int followState;
    private String editTime;
    private GameInfoEntity gameInfoEntity;
    private SimpleUserData fromUser;
    private Comments mComment;
    /**
     * The annotations pin the JSON key to this exact spelling, so renaming the field or its
     * accessors does not change which key is read or written.
     */
    private RewardInfoEntity hitReeard;
    /**
     * tribeData, tribeId and tribeName are filled from separate keys, and nothing here keeps them
     * in agreement.
     */
    private TribeInfoData tribeData;
    /**
     * Filled from the JSON key initialAdoptTime, not adoptTime, through the annotations on its
     * accessors.
     */
    private String adoptTime;
    private DoTaskData doTaskData;

    public TribeInfoData getTribeData() {
        return tribeData;
    }

    public void setTribeData(TribeInfoData tribeData) {
        this.tribeData = tribeData;
    }

    public long getGameId() {
        return gameId;
    }

    public void setGameId(long gameId) {
        this.gameId = gameId;
    }

    public int getObjectType() {
        return objectType;
    }

    public void setObjectType(int objectType) {
        this.objectType = objectType;
    }

    public int getFollowState() {
        return followState;
    }

    public void setFollowState(int followState) {
        this.followState = followState;
    }

    public String getEditTime() {
        return editTime;
    }

    public void setEditTime(String editTime) {
        this.editTime = editTime;
    }

    @JSONField(name = "initialAdoptTime")
    public String getAdoptTime() {
        return adoptTime;
    }

    @JSONField(name = "initialAdoptTime")
    public void setAdoptTime(String adoptTime) {
        this.adoptTime = adoptTime;
    }

    @JSONField(name = "ugcVideos")
    public VideoData[] getUgcVideos() {
        return ugcVideos;
    }

    @JSONField(name = "ugcVideos")
    public void setUgcVideos(VideoData[] ugcVideos) {
        this.ugcVideos = ugcVideos;
    }

    /**
     * Both accessors carry the key gameInfo. The setter's name setIdGameInfoEntity does not match
     * the getter, so the annotation is what makes the setter read the same key the getter writes.
     */
    @JSONField(name = "gameInfo")
    public GameInfoEntity getGameInfoEntity() {
        return gameInfoEntity;
    }

    @JSONField(name = "gameInfo")
    public void setIdGameInfoEntity(GameInfoEntity gameInfoEntity) {
        this.gameInfoEntity = gameInfoEntity;
    }

    public Comments getComments() {
        return mComment;
    }

    public void setComments(Comments comment) {
        this.mComment = comment;
    }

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

    @JSONField(name = "time")
    public String getTime() {
        return time;
    }

    @JSONField(name = "time")
    public void setTime(String time) {
        this.time = time;
    }

    @JSONField(name = "detail")
    public String getDetail() {
        return detail;
    }

    @JSONField(name = "detail")
    public void setDetail(String detail) {
        this.detail = detail;
    }

    @JSONField(name = "declare")
    public String getDeclare() {
        return declare;
    }

    @JSONField(name = "declare")
    public void setDeclare(String declare) {
        this.declare = declare;
    }

    @JSONField(name = "source")
    public String getSource() {
        return source;
    }

    @JSONField(name = "source")
    public void setSource(String source) {
        this.source = source;
    }

    @JSONField(name = "tribeName")
    public String getTribeName() {
        return tribeName;
    }

    @JSONField(name = "tribeName")
    public void setTribeName(String tribeName) {
        this.tribeName = tribeName;
    }

    @JSONField(name = "url")
    public String getUrl() {
        return url;
    }

    @JSONField(name = "url")
    public void setUrl(String url) {
        this.url = url;
    }

    @JSONField(name = "wvUrl")
    public String getWvUrl() {
        return wvUrl;
    }

    @JSONField(name = "wvUrl")
    public void setWvUrl(String wvUrl) {
        this.wvUrl = wvUrl;
    }

    @JSONField(name = "digest")
    public String getDigest() {
        return digest;
    }

    @JSONField(name = "digest")
    public void setDigest(String digest) {
        this.digest = digest;
    }

    @JSONField(name = "images")
    public ImageEntry[] getImages() {
        return images;
    }

    @JSONField(name = "images")
    public void setImages(ImageEntry[] images) {
        this.images = images;
    }

    @JSONField(name = "viewCount")
    public long getViewCount() {
        return viewCount;
    }

    @JSONField(name = "viewCount")
    public void setViewCount(long viewCount) {
        this.viewCount = viewCount;
    }

    @JSONField(name = "likeCount")
    public int getLikeCount() {
        return likeCount;
    }

    @JSONField(name = "likeCount")
    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    @JSONField(name = "commentCount")
    public int getCommentCount() {
        return commentCount;
    }

    @JSONField(name = "commentCount")
    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    @JSONField(name = "isLike")
    public boolean isLike() {
        return isLike;
    }

    @JSONField(name = "isLike")
    public void setLike(boolean like) {
        isLike = like;
    }

    @JSONField(name = "fromUser")
    public SimpleUserData getFromUser() {
        return fromUser;
    }

    @JSONField(name = "fromUser")
    public void setFromUser(SimpleUserData fromUser) {
        this.fromUser = fromUser;
    }

    @JSONField(name = "hitReeard")
    public RewardInfoEntity getHitReeard() {
        return hitReeard;
    }

    @JSONField(name = "hitReeard")
    public void setHitReeard(RewardInfoEntity hitReeard) {
        this.hitReeard = hitReeard;
    }

    @JSONField(name = "tribeId")
    public long getTribeId() {
        return tribeId;
    }

    @JSONField(name = "tribeId")
    public void setTribeId(long tribeId) {
        this.tribeId = tribeId;
    }

    @JSONField(name = "doTaskData")
    public DoTaskData getDoTaskData() {
        return doTaskData;
    }

    @JSONField(name = "doTaskData")
    public void setDoTaskData(DoTaskData doTaskData) {
        this.doTaskData = doTaskData;
    }
}
