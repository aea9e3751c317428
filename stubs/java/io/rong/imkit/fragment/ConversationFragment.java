// Stand-in for RongCloud IMKit 4.x's conversation screen (io.rong.imkit.fragment), not served by the registry:
// the fragment ChatActivity's layout embeds. It shows the text messages of the conversation named by the
// activity's rong:// URI (its targetId) and an input bar; what is sent is kept on this device
// (LocalConversations), as there is no IM server to deliver it.
package io.rong.imkit.fragment;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import io.rong.imkit.LocalConversations;

public class ConversationFragment extends Fragment implements Runnable {

    private String targetId;
    private ScrollView scroll;
    private LinearLayout list;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Uri uri = requireActivity().getIntent().getData();
        targetId = uri == null ? null : uri.getQueryParameter("targetId");
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        scroll = new ScrollView(inflater.getContext());
        list = new LinearLayout(inflater.getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(list);
        root.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));

        LinearLayout bar = new LinearLayout(inflater.getContext());
        final EditText input = new EditText(inflater.getContext());
        input.setHint("请输入消息");
        bar.addView(input, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        Button send = new Button(inflater.getContext());
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString().trim();
                if (text.isEmpty()) return;
                if (LocalConversations.send(targetId, text)) input.setText("");
                else Toast.makeText(v.getContext(), "消息发送失败，未连接", Toast.LENGTH_SHORT).show();
            }
        });
        bar.addView(send);
        root.addView(bar);
        LocalConversations.addListener(this);
        run();
        return root;
    }

    /** Shows the conversation's messages, mine on the right, the newest at the bottom. */
    @Override
    public void run() {
        list.removeAllViews();
        for (LocalConversations.Message message : LocalConversations.messages(targetId)) {
            TextView text = new TextView(list.getContext());
            text.setText(message.text);
            text.setTextColor(Color.parseColor("#333333"));
            text.setGravity(Gravity.END);
            text.setPadding(24, 12, 24, 12);
            list.addView(text);
        }
        scroll.post(new Runnable() {
            @Override
            public void run() {
                scroll.fullScroll(View.FOCUS_DOWN);
            }
        });
    }

    @Override
    public void onDestroyView() {
        LocalConversations.removeListener(this);
        super.onDestroyView();
    }
}
