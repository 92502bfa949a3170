/*
 * Carries the redirect settings and H5 game settings that GameInfoData inherits. Keys are pinned
 * by @JSONField on the private fields. The two int flags are read through boolean helpers that are
 * true only when the value is exactly 1. The H5 values are stored as plain ints with no checks.
 */
package com.calsalor.yiyoushuo.data.api.meta;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class GameRedirectInfo implements Serializable {

    //是否是跳转
    @JSONField(name = "isRedirect")
    private int isRedirect;

    @JSONField(name = "redirectUrl")
    private String redirectUrl;

    @JSONField(name = "redirectLabel")
    private String redirectLabel;

    /**
     * Same pattern as isRedirect: the int is stored as given, and isRedirectAsGame() is true only
     * for 1.
     */
    @JSONField(name = "redirectAsGame")
    private int redirectAsGame;

    /**
     * The H5 fields are stored and returned as sent, with no range checks.
     */
    @JSONField(name = "h5GameVersionCode")
    private int h5GameVersionCode;

    @JSONField(name = "h5GameSort")
    private int h5GameSort;

    @JSONField(name = "h5GameOrientation")
    private int h5GameOrientation;

    @JSONField(name = "h5GameScreenMode")
    private int h5GameScreenMode;

    @JSONField(name = "h5GameRunType")
    private int h5GameRunType;

    public  void setIsRedirect(int isRedirect){
        this.isRedirect = isRedirect;
    }

    public boolean isRedirect(){
        return isRedirect == 1;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public String getRedirectLabel() {
        return redirectLabel;
    }

    public void setRedirectLabel(String redirectLabel) {
        this.redirectLabel = redirectLabel;
    }

    public boolean isRedirectAsGame() {
        return redirectAsGame == 1;
    }

    public void setRedirectAsGame(int redirectAsGame) {
        this.redirectAsGame = redirectAsGame;
    }

    public int getH5GameVersionCode() {
        return h5GameVersionCode;
    }

    public void setH5GameVersionCode(int h5GameVersionCode) {
        this.h5GameVersionCode = h5GameVersionCode;
    }

    public int getH5GameSort() {
        return h5GameSort;
    }

    public void setH5GameSort(int h5GameSort) {
        this.h5GameSort = h5GameSort;
    }

    public int getH5GameOrientation() {
        return h5GameOrientation;
    }

    public void setH5GameOrientation(int h5GameOrientation) {
        this.h5GameOrientation = h5GameOrientation;
    }

    public int getH5GameScreenMode() {
        return h5GameScreenMode;
    }

    public void setH5GameScreenMode(int h5GameScreenMode) {
        this.h5GameScreenMode = h5GameScreenMode;
    }

    public int getH5GameRunType() {
        return h5GameRunType;
    }

    public void setH5GameRunType(int h5GameRunType) {
        this.h5GameRunType = h5GameRunType;
    }
}
