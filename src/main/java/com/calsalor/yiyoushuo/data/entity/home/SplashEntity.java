/*
 * Groups the fields of a splash entry. id and type are private; the rest are package-private.
 */
package com.calsalor.yiyoushuo.data.entity.home;

import com.calsalor.yiyoushuo.data.entity.IEntry;

class SplashEntity implements IEntry {
    private int id;
    private int type;
    String duration;
    boolean clickable;
    String adImgUrl;
    String skipUrl;
    boolean allowSkip;
}
