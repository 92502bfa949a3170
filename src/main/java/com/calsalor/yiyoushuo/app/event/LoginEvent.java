package com.calsalor.yiyoushuo.app.event;

/**
 * greenrobot event: the user logged in.
 */
public class LoginEvent {
}
