/*
 * Holds a package name and a version code with plain accessors and no fastjson annotations. Any
 * JSON conversion therefore uses the bean property names packageName and versionCode.
 */
package com.calsalor.yiyoushuo.data.local.apk;

import com.calsalor.yiyoushuo.data.entity.IEntry;

/**
 * @class: UploadApkInfo
 * @package: com.calsalor.yiyoushuo.data.local.apk
 */

public class UploadApkInfo implements IEntry {

	private String packageName;
	private int    versionCode;

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}
}
