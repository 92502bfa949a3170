package com.calsalor.yiyoushuo.app.utils;

public class GameStatusUtil {

    /**
     * Label of a game's release status (1 reservation, 2 test, 3 first release).
     */
    public static String getStatusName(int status) {
        switch (status) {
            case 1:
                return "预约";
            case 2:
                return "测试";
            case 3:
                return "首发";
            // Any other status, 0 included, gives an empty label.
            default:
                return "";
        }
    }
}
