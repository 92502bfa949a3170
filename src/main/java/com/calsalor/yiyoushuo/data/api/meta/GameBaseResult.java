/*
 * Describes a game by id, name, icon, package name, score, cpId and cpName, plus two parallel
 * download groups. The main group has the download URL, version code and name, size, package size
 * and md5. The androidPreDl group has its own URL, version, package name, size and md5. JSON keys
 * are declared on the fields, which fastjson links to the same-named plain accessors, and members
 * of GameRedirectInfo are inherited.
 */
package com.calsalor.yiyoushuo.data.api.meta;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * Implements Serializable directly. If GameRedirectInfo is not serializable itself, Java
 * serialization skips its fields and needs an accessible no-arg constructor on it to read an
 * instance back.
 */
public class GameBaseResult extends GameRedirectInfo implements Serializable {

    @JSONField(name = "id")
    private long id;

    @JSONField(name = "icon")
    private String icon;

    @JSONField(name = "name")
    private String name;

    @JSONField(name = "pkgName")
    private String pkgName;

    @JSONField(name = "score")
    private float score;

    @JSONField(name = "cpId")
    private long cpId;

    @JSONField(name = "cpName")
    private String cpName;

    @JSONField(name = "versionCode")
    private int versionCode;

    @JSONField(name = "versionName")
    private String versionName;

    @JSONField(name = "gameDownloadUrl")
    private String gameDownloadUrl;

    /**
     * There are two size fields: size is a String kept as sent, while pkgSize is a long, and
     * nothing keeps them consistent.
     */
    @JSONField(name = "size")
    private String size;

    /**
     * status is a raw int whose values this class does not interpret.
     */
    @JSONField(name = "status")
    private int status;

    @JSONField(name = "pkgSize")
    private long pkgSize;

    /**
     * Fields are grouped by prefix: md5 sits with gameDownloadUrl and pkgSize, and androidPreDlMd5
     * with the androidPreDl URL and size. A file check should take the md5 from the same group as
     * the URL used.
     */
    @JSONField(name = "md5")
    private String md5;

    @JSONField(name = "androidPreDlUrl")
    private String androidPreDlUrl;

    @JSONField(name = "androidPreDlVerName")
    private String androidPreDlVerName;

    /**
     * The preDl version code is an int like versionCode, so the two compare directly, and absent
     * keys leave both at 0.
     */
    @JSONField(name = "androidPreDlVerCode")
    private int androidPreDlVerCode;

    @JSONField(name = "androidPreDlPkgName")
    private String androidPreDlPkgName;

    /**
     * androidPreDlPkgSize is a long like pkgSize, and this group has no string size counterpart.
     */
    @JSONField(name = "androidPreDlPkgSize")
    private long androidPreDlPkgSize;

    @JSONField(name = "androidPreDlMd5")
    private String androidPreDlMd5;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPkgName() {
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public long getCpId() {
        return cpId;
    }

    public void setCpId(long cpId) {
        this.cpId = cpId;
    }

    public String getCpName() {
        return cpName;
    }

    public void setCpName(String cpName) {
        this.cpName = cpName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getGameDownloadUrl() {
        return gameDownloadUrl;
    }

    public void setGameDownloadUrl(String gameDownloadUrl) {
        this.gameDownloadUrl = gameDownloadUrl;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public long getPkgSize() {
        return pkgSize;
    }

    public void setPkgSize(long pkgSize) {
        this.pkgSize = pkgSize;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getAndroidPreDlPkgName() {
        return androidPreDlPkgName;
    }

    public void setAndroidPreDlPkgName(String androidPreDlPkgName) {
        this.androidPreDlPkgName = androidPreDlPkgName;
    }

    public String getAndroidPreDlUrl() {
        return androidPreDlUrl;
    }

    public void setAndroidPreDlUrl(String androidPreDlUrl) {
        this.androidPreDlUrl = androidPreDlUrl;
    }

    public String getAndroidPreDlVerName() {
        return androidPreDlVerName;
    }

    public void setAndroidPreDlVerName(String androidPreDlVerName) {
        this.androidPreDlVerName = androidPreDlVerName;
    }

    public int getAndroidPreDlVerCode() {
        return androidPreDlVerCode;
    }

    public void setAndroidPreDlVerCode(int androidPreDlVerCode) {
        this.androidPreDlVerCode = androidPreDlVerCode;
    }

    public long getAndroidPreDlPkgSize() {
        return androidPreDlPkgSize;
    }

    public void setAndroidPreDlPkgSize(long androidPreDlPkgSize) {
        this.androidPreDlPkgSize = androidPreDlPkgSize;
    }

    public String getAndroidPreDlMd5() {
        return androidPreDlMd5;
    }

    public void setAndroidPreDlMd5(String androidPreDlMd5) {
        this.androidPreDlMd5 = androidPreDlMd5;
    }
}
