/*
 * Holds the array of SubjectEntity read from the JSON key subjectDatas. It is the class's only
 * data and stays null when that key is missing.
 */
package com.calsalor.yiyoushuo.data.entity.game;

import com.alibaba.fastjson.annotation.JSONField;
import com.calsalor.yiyoushuo.data.entity.IEntry;
import com.calsalor.yiyoushuo.data.entity.home.SubjectEntity;

public class GameSubjectListResult implements IEntry {
    private SubjectEntity[] subjectDatas; // 所对应的专题信息

    @JSONField(name = "subjectDatas")
    public SubjectEntity[] getSubjectDatas() {
        return subjectDatas;
    }

    @JSONField(name = "subjectDatas")
    public void setSubjectDatas(SubjectEntity[] subjectDatas) {
        this.subjectDatas = subjectDatas;
    }
}
