package com.calsalor.yiyoushuo.app.utils;

public class FollowStateUtils {

    /**
     * The follow state is a bit set; bit 0x02 means "I follow", as in FollowUserResult.isFollowed.
     */
    public static boolean isFollowed(int state) {
        // Other bits are ignored: state 2 and 3 both mean followed, 1 does not.
        return (state & 0x02) != 0;
    }
}
