/*
 * Gives KeyInputConnection its editor, the '@' and '#' trigger controls and the insert flag, and
 * inserts topics.
 */
package com.commonsware.cwac.richedit.input;

import android.view.View;
import android.widget.EditText;

public interface KeyInputHost {

    View getKeyInputAtControl();

    View getKeyInputTopicControl();

    EditText getEditText();

    void setUserKeyInsert(boolean keyInsert);

    void insertTopic(String topic, String topicName, int color, boolean wholeCharacter);

}
