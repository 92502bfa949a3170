/*
 * Describes one APK download as a row of the SQLite table "t_apk_info". The mapping is declared
 * through sqliteutils @Table and @Table.Column annotations on public fields. The STATUS_ constants
 * give the states the status column can hold. The getters for status, versionCode, progress and
 * packageSize turn a null column value into 0, so callers get a number instead of null. Equality
 * and hashing depend on packageName alone, so packageName must be set before a record is compared
 * or placed in a hash-based collection.
 */
package com.calsalor.yiyoushuo.data.local.apk;

import io.github.yedaxia.sqliteutils.Table;

import java.io.Serializable;
import java.util.Date;

@Table(name = "t_apk_info", version = 2)
public class ApkRecord implements Serializable {

    /**
     * Status codes run from 1 to 6. Because getStatus() returns 0 for a null status, a record
     * whose status was never set matches none of these constants.
     */
    public static final int STATUS_DOWNLOADED = 1;
    public static final int STATUS_INITIATIVE_PAUSE = 2;
    public static final int STATUS_WAITING = 3;
    public static final int STATUS_PASSIVE_PAUSE = 4;
    public static final int STATUS_DOWNLOADING = 5;
    public static final int STATUS_FAILED = 6;

    @Table.Column(name = "id", type = "INTEGER", primaryKey = true)
    public String id;

    @Table.Column(name = "status", type = "INTEGER")
    public Integer status;

    @Table.Column(name = "progress", type = "INTEGER")
    public Integer progress;

    @Table.Column(name = "file_path", type = "TEXT")
    public String filePath;

    @Table.Column(name = "apk_url", type = "TEXT")
    public String apkUrl;

    @Table.Column(name = "apk_name", type = "TEXT")
    public String apkName;

    @Table.Column(name = "apk_icon", type = "TEXT")
    public String apkIcon;

    @Table.Column(name = "version_code", type = "TEXT")
    public Integer versionCode;

    @Table.Column(name = "version_name", type = "TEXT")
    public String versionName;

    @Table.Column(name = "package_name", type = "TEXT")
    public String packageName;

    @Table.Column(name = "package_size", type = "NUMERIC")
    public Long packageSize;

    @Table.Column(name = "game_id", type = "TEXT")
    public String gameId;

    @Table.Column(name = "create_time", type = "TEXT")
    public Date createTime;

    @Table.Column(name = "update_time", type = "TEXT")
    public Date updateTime;

    /**
     * Has no Column annotation, so it is not mapped to a table column. As a public non-transient
     * field it is still part of Java serialization.
     */
    public boolean selected;

    public ApkRecord() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getApkUrl() {
        return apkUrl;
    }

    public void setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
    }

    public String getApkName() {
        return apkName;
    }

    public void setApkName(String apkName) {
        this.apkName = apkName;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getApkIcon() {
        return apkIcon;
    }

    public void setApkIcon(String apkIcon) {
        this.apkIcon = apkIcon;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    /**
     * Never returns null: a null versionCode yields 0, boxed back into an Integer.
     */
    public Integer getVersionCode() {
        return versionCode == null ? 0 : versionCode;
    }

    public void setVersionCode(Integer versionCode) {
        this.versionCode = versionCode;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public Integer getStatus() {
        return status == null ? 0 : status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * Unlike the other defaulting getters this returns a primitive int, so a null progress becomes
     * 0.
     */
    public int getProgress() {
        return progress == null ? 0 : progress;
    }

    /**
     * Boxes the int into the Integer field. A call such as setProgress(null) resolves to the
     * Integer overload below, because null cannot be an int.
     */
    public void setProgress(int progress) {
        this.progress = progress;
    }

    /**
     * Here the ternary mixes int 0 with Long, so the result is a long. The null check runs first,
     * so a null packageSize gives 0L instead of failing to unbox.
     */
    public Long getPackageSize() {
        return packageSize == null ? 0 : packageSize;
    }

    public void setPackageSize(Long packageSize) {
        this.packageSize = packageSize;
    }

    public void setProgress(Integer progress) {
        this.progress = progress;
    }


    /**
     * Hashes packageName alone, matching equals. A null packageName throws a NullPointerException
     * here.
     */
    @Override
    public int hashCode() {
        return this.packageName.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        boolean ret = false;
        if (obj != null && obj instanceof ApkRecord) {
            final ApkRecord that = (ApkRecord) obj;
            // Only packageName is compared, so two records with different ids or statuses but the
            // same package are equal. A HashSet keeps just one of them.
            ret = this.packageName.equals(that.packageName);
        }
        return ret;
    }

    /**
     * Prints only id, status, progress, packageName and packageSize, and shows the raw fields, so
     * null values appear as null rather than 0.
     */
    @Override
    public String toString() {
        return "ApkRecord{" +
                "id='" + id + '\'' +
                ", status=" + status +
                ", progress=" + progress +
                ", packageName='" + packageName + '\'' +
                ", packageSize=" + packageSize +
                '}';
    }
}
