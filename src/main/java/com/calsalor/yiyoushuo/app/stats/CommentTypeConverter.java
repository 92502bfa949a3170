package com.calsalor.yiyoushuo.app.stats;

/**
 * Turns the object type of a message or push (what was commented) into the comment type that the
 * comment screens take ("arg_comment_type"); type 0, a game comment, is the one the reply
 * statistics single out. The two sets of codes share their values.
 */
public class CommentTypeConverter {

    /**
     * Identity mapping, which holds only while both code sets keep the same values.
     */
    public static int convert(int objectType) {
        return objectType;
    }

    public static int toCommentType(int objectType) {
        return convert(objectType);
    }
}
