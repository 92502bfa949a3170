package com.calsalor.yiyoushuo.data.entity.user;

/**
 * @class: LoginType
 * @package: com.calsalor.yiyoushuo.data.entity.user
 */

public interface LoginType {

	/** 手机号码登录 */
	int PHONE = 0;

	/** 微信登录 */
	int WECHAT = 1;

	/** QQ登录 */
	int QQ = 2;

	/** 微博登录 */
	int WEIBO = 3;

}
