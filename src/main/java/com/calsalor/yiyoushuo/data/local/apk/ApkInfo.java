/*
 * Describes one app package as the server sends it, and fastjson maps each field through
 * annotations on its getter and setter. Most keys match the field names, but packageName travels
 * as "pkgName" and downloadUrl as "gameDownloadUrl". The fields are protected, so subclasses can
 * read and set them directly without the accessors.
 */
package com.calsalor.yiyoushuo.data.local.apk;

import com.alibaba.fastjson.annotation.JSONField;
import com.calsalor.yiyoushuo.data.entity.IEntry;

/**
 * @class: ApkInfo
 * @package: com.calsalor.yiyoushuo.data.local.apk
 */

public class ApkInfo implements IEntry {

	/** apk id */
	protected long id;
	/** 包名 */
	protected String packageName;
	/** 下载链接 */
	protected String downloadUrl;
	/** 图标 */
	protected String icon;
	/** 名称 */
	protected String name;
	/** 是否订阅 */
	protected boolean isSubscribe;
	/** 版本名称 */
	protected String versionName;
	/** 版本code */
	protected int versionCode;
	/** 是否显示下载按钮 */
	protected boolean showDownloadBtn;
	/** Apk 大小 */
	protected String size;
	/** 是否跳转 */
	protected int isRedirect;
	/** 跳转链接 */
	protected String redirectUrl;
	/** 状态 */
	protected int status;
	/** 是否关注 */
	protected int isFollow;

	/**
	 * isFollow, isRedirect and status are plain ints, not booleans, and this class gives no
	 * meaning to their values.
	 */
	@JSONField(name = "isFollow")
	public int getIsFollow() {
		return isFollow;
	}

	@JSONField(name = "isFollow")
	public void setIsFollow(int isFollow) {
		this.isFollow = isFollow;
	}

	/**
	 * The JSON key here is "pkgName" rather than the field name, so changing either side breaks
	 * the mapping.
	 */
	@JSONField(name = "pkgName")
	public String getPackageName() {
		return packageName;
	}

	@JSONField(name = "pkgName")
	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	@JSONField(name = "name")
	public String getName() {
		return name;
	}

	@JSONField(name = "name")
	public void setName(String name) {
		this.name = name;
	}

	@JSONField(name = "icon")
	public String getIcon() {
		return icon;
	}

	@JSONField(name = "icon")
	public void setIcon(String icon) {
		this.icon = icon;
	}

	/**
	 * The getter keeps the boolean "is" prefix and the setter drops it, so the annotations on both
	 * pin the key to "isSubscribe" instead of letting fastjson derive a name from each accessor.
	 */
	@JSONField(name = "isSubscribe")
	public boolean isSubscribe() {
		return isSubscribe;
	}

	@JSONField(name = "isSubscribe")
	public void setSubscribe(boolean subscribe) {
		isSubscribe = subscribe;
	}

	/**
	 * Serialized and parsed as "gameDownloadUrl", not "downloadUrl".
	 */
	@JSONField(name = "gameDownloadUrl")
	public String getDownloadUrl() {
		return downloadUrl;
	}

	@JSONField(name = "gameDownloadUrl")
	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	@JSONField(name = "id")
	public long getId() {
		return id;
	}

	@JSONField(name = "id")
	public void setId(long id) {
		this.id = id;
	}

	@JSONField(name = "status")
	public int getStatus() {
		return status;
	}

	@JSONField(name = "status")
	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * Size is kept as the server's string rather than a byte count, so no arithmetic is done on it
	 * here.
	 */
	@JSONField(name = "size")
	public String getSize() {
		return size;
	}

	@JSONField(name = "size")
	public void setSize(String size) {
		this.size = size;
	}

	@JSONField(name = "showDownloadBtn")
	public boolean isShowDownloadBtn() {
		return showDownloadBtn;
	}

	@JSONField(name = "showDownloadBtn")
	public void setShowDownloadBtn(boolean showDownloadBtn) {
		this.showDownloadBtn = showDownloadBtn;
	}

	/**
	 * versionCode is an int and can be compared numerically, while versionName is kept as an
	 * unparsed string.
	 */
	@JSONField(name = "versionCode")
	public int getVersionCode() {
		return versionCode;
	}

	@JSONField(name = "versionCode")
	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	@JSONField(name = "versionName")
	public String getVersionName() {
		return versionName;
	}

	@JSONField(name = "versionName")
	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	@JSONField(name = "isRedirect")
	public int getIsRedirect() {
		return isRedirect;
	}

	@JSONField(name = "isRedirect")
	public void setIsRedirect(int isRedirect) {
		this.isRedirect = isRedirect;
	}

	@JSONField(name = "redirectUrl")
	public String getRedirectUrl() {
		return redirectUrl;
	}

	@JSONField(name = "redirectUrl")
	public void setRedirectUrl(String redirectUrl) {
		this.redirectUrl = redirectUrl;
	}
}
