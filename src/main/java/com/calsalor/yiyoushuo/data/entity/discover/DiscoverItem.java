/*
 * Describes one discover section for fastjson: a label, an integer state and a list of entries.
 * The nested Discover class gives each entry's id, name and icon. Both levels implement IEntry and
 * bind every field through the JSONField on its getter and setter.
 */
package com.calsalor.yiyoushuo.data.entity.discover;

import com.alibaba.fastjson.annotation.JSONField;
import com.calsalor.yiyoushuo.data.entity.IEntry;
import java.util.List;

/**
 * A section of the discover page; state 0 = tribe list, 1 = user grid.
 */
public class DiscoverItem implements IEntry {
    private String label;
    /**
     * Selects the section layout; the class only stores the value and does not check it against 0
     * or 1.
     */
    private int state;
    /**
     * All entries share one shape, so the same Discover type serves both tribes and users.
     */
    private List<DiscoverItem.Discover> list;

    @JSONField(name = "label")
    public String getLabel() {
        return label;
    }

    @JSONField(name = "label")
    public void setLabel(String label) {
        this.label = label;
    }

    @JSONField(name = "state")
    public int getState() {
        return state;
    }

    @JSONField(name = "state")
    public void setState(int state) {
        this.state = state;
    }

    @JSONField(name = "list")
    public List<DiscoverItem.Discover> getList() {
        return list;
    }

    @JSONField(name = "list")
    public void setList(List<DiscoverItem.Discover> list) {
        this.list = list;
    }

    /**
     * One tribe or user in a section.
     */
    public static class Discover implements IEntry {
        /**
         * The id of the tribe or user; which one it is depends on the parent's state.
         */
        private long id;
        private String name;
        /**
         * The icon address as a string; nothing is loaded here.
         */
        private String icon;

        @JSONField(name = "id")
        public long getId() {
            return id;
        }

        @JSONField(name = "id")
        public void setId(long id) {
            this.id = id;
        }

        @JSONField(name = "name")
        public String getName() {
            return name;
        }

        @JSONField(name = "name")
        public void setName(String name) {
            this.name = name;
        }

        @JSONField(name = "icon")
        public String getIcon() {
            return icon;
        }

        @JSONField(name = "icon")
        public void setIcon(String icon) {
            this.icon = icon;
        }
    }
}
