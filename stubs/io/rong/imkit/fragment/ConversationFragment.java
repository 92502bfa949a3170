// Stand-in for the RongCloud IM kit's conversation screen: the conversation's messages in a plain list,
// with an input and a send button. Its host was opened by rong://<package>/conversation/<type>?targetId=..
// and it takes the conversation from that link. There is no IM server: a sent message goes through the
// send listener registered on RongIM (onSend, then onSent with no error) and is delivered to this
// screen's list at once; the list is kept in memory only.
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import java.util.Locale;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

public class ConversationFragment extends Fragment {

    private Conversation.ConversationType conversationType;
    private String targetId;
    private ArrayAdapter<String> shown;
    private EditText input;

    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Uri uri = requireActivity().getIntent().getData();
        conversationType = Conversation.ConversationType.valueOf(uri.getLastPathSegment().toUpperCase(Locale.ROOT));
        targetId = uri.getQueryParameter("targetId");

        ViewGroup messages = (ViewGroup) ConversationListFragment.createListView(inflater, "暂无消息");
        shown = (ArrayAdapter<String>) ((ListView) messages.getChildAt(0)).getAdapter();
        input = new EditText(inflater.getContext());
        Button send = new Button(inflater.getContext());
        send.setText("发送");
        send.setOnClickListener(v -> send(input.getText().toString()));

        LinearLayout bar = new LinearLayout(inflater.getContext());
        bar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(send);
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(messages, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    private void send(String text) {
        if (text.trim().isEmpty()) {
            return;
        }
        // no IM connection, so no sender id
        Message message = Message.obtain(targetId, conversationType, null, text);
        RongIM.OnSendMessageListener listener = RongIM.getInstance().getSendMessageListener();
        if (listener != null) {
            message = listener.onSend(message);
            if (message == null) {
                // the listener cancelled the send
                return;
            }
        }
        shown.add(message.getContent());
        input.setText("");
        if (listener != null) {
            listener.onSent(message, null);
        }
    }
}
