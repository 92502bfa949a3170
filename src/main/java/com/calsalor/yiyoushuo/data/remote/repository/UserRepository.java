package com.calsalor.yiyoushuo.data.remote.repository;

/**
 * User source of the older phone sign-in screen (handed to its presenter).
 */
public class UserRepository {
}
