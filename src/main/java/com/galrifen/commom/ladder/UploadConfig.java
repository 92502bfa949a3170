/*
 * Holds three upload intervals in milliseconds, three batch sizes and the upload url; each default
 * method returns a new array.
 */
package com.galrifen.commom.ladder;

/**
 * Description: 上传配置的定义
 */
public class UploadConfig {

    public int[] intervals;
    public int[] sizes;
    public String url;

    public static int[] defaultIntervals() {
        // 1 min , 1 min, 2.5 min
        return new int[] {60 * 1000, 60 * 1000, 150 * 1000};
    }

    public static int[] defaultSizes() {
        // 200，100，20
        return new int[] {200, 100, 20};
    }
}
