package com.calsalor.yiyoushuo.app.event;

/**
 * greenrobot event: the user logged out.
 */
public class LogoutEvent {
}
