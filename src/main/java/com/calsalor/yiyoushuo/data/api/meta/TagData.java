/*
 * Carries one tag record that fastjson maps from JSON, through getters and setters whose
 * @JSONField names choose the keys.
 */
package com.calsalor.yiyoushuo.data.api.meta;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class TagData implements Serializable {
    private long    id;
    private String  name;
    private String  icon;
    /**
     * Initialized to 0, so an object built by hand, or from JSON without a jumpType key, still
     * reads 0.
     */
    private int jumpType = 0;

    @JSONField(name = "id")
    public long getId(){
        return id;
    }
    @JSONField(name = "id")
    public void setId(long id){
        this.id = id;
    }
    @JSONField(name = "name")
    public String getName(){
        return name;
    }
    @JSONField(name = "name")
    public void setName(String name){
        this.name = name;
    }
    @JSONField(name = "icon")
    public String getIcon(){
        return icon;
    }
    @JSONField(name = "icon")
    public void setIcon(String icon){
        this.icon = icon;
    }
    /**
     * The accessor pair is named getType/setType, but the annotation binds it to the jumpType key,
     * so renaming the methods does not change the JSON key.
     */
    @JSONField(name = "jumpType")
    public int getType(){
        return jumpType;
    }
    @JSONField(name = "jumpType")
    public void setType(int jumpType){
        this.jumpType = jumpType;
    }
}
