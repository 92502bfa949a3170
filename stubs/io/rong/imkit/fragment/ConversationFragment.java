// Stand-in for the RongCloud IM kit's conversation screen: a plain list of the conversation's
// messages. The IM stand-in has no server and so no messages; the list shows its empty view.
package io.rong.imkit.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public class ConversationFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return ConversationListFragment.createListView(inflater, "暂无消息");
    }
}
