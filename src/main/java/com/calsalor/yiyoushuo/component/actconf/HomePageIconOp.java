/*
 * Config data holding a list of icon entries, each with an icon, a name and a type. icon and name
 * carry JSONField names, while list and type map by their accessor names under fastjson's default
 * rules.
 */
package com.calsalor.yiyoushuo.component.actconf;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class HomePageIconOp implements Serializable {
    private List<DataList> list;

    public List<DataList> getList() {
        return list;
    }

    public void setList(List<DataList> list) {
        this.list = list;
    }

    /**
     * DataList is an inner class, not a static one, so each instance keeps a reference to its
     * enclosing HomePageIconOp.
     */
    public class DataList implements Serializable {

        /**
         * 图标
         */
        private String icon;
        /**
         * 名称
         */
        private String name;
        /**
         * 类型
         */
        private int type;
        @JSONField(name = "icon")
        public String getIcon() {
            return icon;
        }
        @JSONField(name = "icon")
        public void setIcon(String icon) {
            this.icon = icon;
        }

        @JSONField(name = "name")
        public String getName() {
            return name;
        }
        @JSONField(name = "name")
        public void setName(String name) {
            this.name = name;
        }

        public int getType() {
            return type;
        }
        public void setType(int type) {
            this.type = type;
        }
    }
}
