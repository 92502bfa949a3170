/*
 * Opens a subject page: launch puts the subject id into the intent, and createFragment passes all
 * the extras to NewGameSubjectFragment.
 */
package com.calsalor.yiyoushuo.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.fragment.app.Fragment;

import com.calsalor.yiyoushuo.ui.fragment.game.NewGameSubjectFragment;

/**
 * A game subject (专题): its games and comments. The fragment brings its own collapsing toolbar.
 */
public class SubjectDetailActivity extends BaseActivity {

    public static void launch(Context context, long subjectId) {
        Intent intent = new Intent(context, SubjectDetailActivity.class);
        // The fragment reads the id back from the extras under this key.
        intent.putExtra("arg_subject_id", subjectId);
        context.startActivity(intent);
    }

    @Override
    public Fragment createFragment() {
        return NewGameSubjectFragment.newInstance(getIntent().getExtras());
    }

    @Override
    protected View createTitleBarView(LayoutInflater inflater, ViewGroup container) {
        // No title bar view is given to the base activity.
        return null;
    }
}
