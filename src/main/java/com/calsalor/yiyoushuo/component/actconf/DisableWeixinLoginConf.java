/*
 * Config data holding one flag, disable, read from the JSON field of that name; it is false when
 * the field is absent.
 */
package com.calsalor.yiyoushuo.component.actconf;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class DisableWeixinLoginConf implements Serializable{/**
 * 是否禁用微信登录
 */
 private boolean disable;

    @JSONField(name = "disable")
    public boolean isDisable() {
        return disable;
    }

    @JSONField(name = "disable")
    public void setDisable(boolean disable) {
        this.disable = disable;
    }
}
