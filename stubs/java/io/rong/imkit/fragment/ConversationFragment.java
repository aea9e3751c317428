// Stand-in for RongCloud IMKit 4.x's conversation screen (io.rong.imkit.fragment), not served by the registry:
// the fragment ChatActivity's layout embeds; it shows an empty FrameLayout, as there are no messages without
// the IM service.
package io.rong.imkit.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

public class ConversationFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }
}
