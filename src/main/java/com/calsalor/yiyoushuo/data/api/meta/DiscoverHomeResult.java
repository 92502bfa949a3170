/*
 * Models a discover response holding TagData and SubjectData arrays plus an array of ModelData
 * modules. Each module has a position and may carry a TagGame group, a SubjectGame group, or both,
 * since nothing here limits it to one. SubjectGame nests BriefGameData entries under a subject id,
 * title and cover. All members map to JSON keys through annotated accessors.
 */
package com.calsalor.yiyoushuo.data.api.meta;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class DiscoverHomeResult implements Serializable {
    private TagData[] tags;
    private ModelData[] models;
    private SubjectData[] subjectDatas;

    @JSONField(name = "tags")
    public TagData[] getTags() {
        return tags;
    }

    @JSONField(name = "tags")
    public void setTags(TagData[] tags) {
        this.tags = tags;
    }

    @JSONField(name = "models")
    public ModelData[] getModels() {
        return models;
    }

    @JSONField(name = "models")
    public void setModels(ModelData[] models) {
        this.models = models;
    }

    @JSONField(name = "subjectDatas")
    public SubjectData[] getSubjectDatas() {
        return subjectDatas;
    }

    @JSONField(name = "subjectDatas")
    public void setSubjectDatas(SubjectData[] subjectDatas) {
        this.subjectDatas = subjectDatas;
    }

    /**
     * tagGames and subjectGames are independent fields, and the class does not make exactly one of
     * them set, so a reader must handle either being null.
     */
    public static class ModelData implements Serializable {
        /**
         * position is stored as received. Nothing here checks it against the array index or
         * against other modules' positions.
         */
        private int position;
        private TagGame tagGames;
        private SubjectGame subjectGames;

        @JSONField(name = "position")
        public int getPosition() {
            return position;
        }

        @JSONField(name = "position")
        public void setPosition(int position) {
            this.position = position;
        }

        @JSONField(name = "tagGames")
        public TagGame getTagGames() {
            return tagGames;
        }

        @JSONField(name = "tagGames")
        public void setTagGames(TagGame tagGames) {
            this.tagGames = tagGames;
        }

        @JSONField(name = "subjectGames")
        public SubjectGame getSubjectGames() {
            return subjectGames;
        }

        @JSONField(name = "subjectGames")
        public void setSubjectGames(SubjectGame subjectGames) {
            this.subjectGames = subjectGames;
        }
    }

    /**
     * The key subjectGames means a SubjectGame object in ModelData but a BriefGameData array here,
     * so the same JSON name parses into different types depending on nesting level.
     */
    public static class SubjectGame implements Serializable {
        private long subjectId;
        private String subjectTitle;
        private String subjectCover;
        private BriefGameData[] subjectGames;

        @JSONField(name = "subjectId")
        public long getSubjectId() {
            return subjectId;
        }

        @JSONField(name = "subjectId")
        public void setSubjectId(long subjectId) {
            this.subjectId = subjectId;
        }

        @JSONField(name = "subjectTitle")
        public String getSubjectTitle() {
            return subjectTitle;
        }

        @JSONField(name = "subjectTitle")
        public void setSubjectTitle(String subjectTitle) {
            this.subjectTitle = subjectTitle;
        }

        @JSONField(name = "subjectCover")
        public String getSubjectCover() {
            return subjectCover;
        }

        @JSONField(name = "subjectCover")
        public void setSubjectCover(String subjectCover) {
            this.subjectCover = subjectCover;
        }

        @JSONField(name = "subjectGames")
        public BriefGameData[] getSubjectGames() {
            return subjectGames;
        }

        @JSONField(name = "subjectGames")
        public void setSubjectGames(BriefGameData[] subjectGames) {
            this.subjectGames = subjectGames;
        }
    }
}
