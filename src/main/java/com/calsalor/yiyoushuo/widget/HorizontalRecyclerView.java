/*
 * A RecyclerView that installs its own horizontal LinearLayoutManager during construction. The
 * manager's layout pass catches IndexOutOfBoundsException and prints it instead of letting it
 * propagate. A layout manager set on the view later replaces this one.
 */
package com.calsalor.yiyoushuo.widget;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;

public class HorizontalRecyclerView extends RecyclerView {
    public HorizontalRecyclerView(Context context) {
        this(context, null);
        setupLayoutManager(context);
    }

    public HorizontalRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        setupLayoutManager(context);
    }

    public HorizontalRecyclerView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        setupLayoutManager(context);
    }


    private void setupLayoutManager(Context context){
        LinearLayoutManager manager = new LinearLayoutManager(context){
            @Override
            public void onLayoutChildren(Recycler recycler, State state) {
                try {
                    // When the superclass throws here, the catch ends this layout pass early and
                    // prints the stack trace.
                    super.onLayoutChildren(recycler, state);
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }
        };
        // LinearLayoutManager is vertical by default, so horizontal must be set before it is
        // attached.
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        setLayoutManager(manager);
    }
}
