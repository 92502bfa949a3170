/*
 * Holds the single URL returned for an authorization page. fastjson binds it by its getter name to
 * the key "grantUrl".
 */
package com.calsalor.yiyoushuo.data.api.meta;

import java.io.Serializable;

/******
 *
 *
 *    授权页跳转URL
 *
 *
 ******/
 public class OAuthPageResult implements Serializable {


    private String grantUrl;

    public String getGrantUrl() {
        return grantUrl;
    }

    public void setGrantUrl(String grantUrl) {
        this.grantUrl = grantUrl;
    }
}
