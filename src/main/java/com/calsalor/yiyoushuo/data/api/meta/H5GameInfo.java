/*
 * Describes one H5 game for display: its name, tag list, description, link, icon and button label.
 * The class has no @JSONField annotations, so fastjson maps each property by its getter and setter
 * name, and renaming a getter changes the JSON key it reads.
 */
package com.calsalor.yiyoushuo.data.api.meta;

import java.io.Serializable;

public class H5GameInfo implements Serializable {

    private String gameName;
    /**
     * The array is returned as stored, so changes made by a caller affect this object.
     */
    private String[] tags;
    private String gameDesc;
    private String url;
    private String icon;
    private String buttonName;

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String[] getTags() {
        return tags;
    }

    public void setTags(String[] tags) {
        this.tags = tags;
    }

    public String getGameDesc() {
        return gameDesc;
    }

    public void setGameDesc(String gameDesc) {
        this.gameDesc = gameDesc;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getButtonName() {
        return buttonName;
    }

    public void setButtonName(String buttonName) {
        this.buttonName = buttonName;
    }
}
