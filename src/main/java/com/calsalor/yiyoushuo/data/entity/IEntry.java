package com.calsalor.yiyoushuo.data.entity;

import java.io.Serializable;

/**
 * app实体的固定接口
 */
public interface IEntry extends Serializable {
    /**
     * 用于实体属性的布尔值
     */
    int FALSE = 0;

    /**
     * 用于实体属性的布尔值
     */
    int TRUE = 1;
}
