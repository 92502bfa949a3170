/*
 * Holds the three strings that configure a game's sign-in entry: a title, a subtitle and a URL.
 * They have no annotations, so the keys follow the bean names.
 */
package com.calsalor.yiyoushuo.data.api.meta;

import java.io.Serializable;

/**
 * Reached through GameDetailData.getGameSignInConf(), which returns null when the key is absent.
 */
public class GameSignInConf implements Serializable {

    private String signTitle;

    private String signSubTitle;

    private String gameSignInUrl;

    public String getSignTitle() {
        return signTitle;
    }

    public void setSignTitle(String signTitle) {
        this.signTitle = signTitle;
    }

    public String getSignSubTitle() {
        return signSubTitle;
    }

    public void setSignSubTitle(String signSubTitle) {
        this.signSubTitle = signSubTitle;
    }

    public String getGameSignInUrl() {
        return gameSignInUrl;
    }

    public void setGameSignInUrl(String gameSignInUrl) {
        this.gameSignInUrl = gameSignInUrl;
    }

}
