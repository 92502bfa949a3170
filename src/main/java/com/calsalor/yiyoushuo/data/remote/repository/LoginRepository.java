package com.calsalor.yiyoushuo.data.remote.repository;

/**
 * Sign-in source of the older social sign-in screen (handed to its presenter).
 */
public class LoginRepository {
}
