package com.calsalor.yiyoushuo.data.entity.user;

import com.calsalor.yiyoushuo.data.api.meta.ActiveUserData;
import com.calsalor.yiyoushuo.data.entity.IEntry;

/**
 * A row of a user list (members, follows, fans, hot users): the same fields as ActiveUserData.
 */
public class UserListItemEntity extends ActiveUserData implements IEntry {
}
