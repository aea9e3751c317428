// Stand-in for RongCloud IMKit 4.x's conversation list (io.rong.imkit.fragment), not served by the registry:
// lists the conversations of the types its URI names (only private ones exist here) that have messages on
// this device (LocalConversations), newest first, each with the other user's id and the last message; a tap
// opens the chat as RongIM.startPrivateChat does.
package io.rong.imkit.fragment;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import io.rong.imkit.LocalConversations;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

public class ConversationListFragment extends Fragment implements Runnable {

    private Uri uri;
    private LinearLayout list;

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView scroll = new ScrollView(inflater.getContext());
        list = new LinearLayout(inflater.getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(list);
        LocalConversations.addListener(this);
        run();
        return scroll;
    }

    @Override
    public void run() {
        list.removeAllViews();
        boolean privateShown = uri == null || uri.getQueryParameter(Conversation.ConversationType.PRIVATE.getName()) != null;
        if (privateShown) {
            for (final LocalConversations.Message last : LocalConversations.conversations()) {
                LinearLayout row = new LinearLayout(list.getContext());
                row.setOrientation(LinearLayout.VERTICAL);
                row.setPadding(32, 20, 32, 20);
                row.addView(text(last.targetId, "#333333"));
                row.addView(text(last.text, "#999999"));
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RongIM.getInstance().startPrivateChat(v.getContext(), last.targetId, last.targetId);
                    }
                });
                list.addView(row);
            }
        }
        if (list.getChildCount() == 0) list.addView(text("暂无会话", "#999999"));
    }

    private TextView text(String value, String color) {
        TextView view = new TextView(list.getContext());
        view.setText(value);
        view.setTextColor(Color.parseColor(color));
        return view;
    }

    @Override
    public void onDestroyView() {
        LocalConversations.removeListener(this);
        super.onDestroyView();
    }
}
