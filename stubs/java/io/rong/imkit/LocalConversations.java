// Part of the RongCloud IM stand-in (not the library's API): the private conversations and their text
// messages, kept in memory on this device for each connected user (RongIM.connect sets the user, logout
// clears it). Messages are not delivered to anyone: there is no IM server, so a conversation holds what
// this device's user sent in it. The screens (ConversationFragment, ConversationListFragment) listen here.
package io.rong.imkit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class LocalConversations {

    public static final class Message {
        public final String targetId;
        public final String text;
        public final long sentTime;

        Message(String targetId, String text, long sentTime) {
            this.targetId = targetId;
            this.text = text;
            this.sentTime = sentTime;
        }
    }

    /** user id -> (target id -> messages, oldest first); the conversation last written to comes last. */
    private static final Map<String, LinkedHashMap<String, List<Message>>> BY_USER = new HashMap<>();
    private static final List<Runnable> LISTENERS = new ArrayList<>();
    private static String userId;

    private LocalConversations() {
    }

    static void setUser(String id) {
        userId = id;
        changed();
    }

    private static LinkedHashMap<String, List<Message>> mine() {
        if (userId == null) return new LinkedHashMap<>();
        LinkedHashMap<String, List<Message>> map = BY_USER.get(userId);
        if (map == null) BY_USER.put(userId, map = new LinkedHashMap<>());
        return map;
    }

    /** The messages of the conversation with targetId, oldest first. */
    public static List<Message> messages(String targetId) {
        List<Message> list = mine().get(targetId);
        return list == null ? Collections.<Message>emptyList() : new ArrayList<>(list);
    }

    /** The last message of each conversation, newest conversation first. */
    public static List<Message> conversations() {
        List<Message> out = new ArrayList<>();
        for (List<Message> list : mine().values()) out.add(0, list.get(list.size() - 1));
        return out;
    }

    /** Keeps a text message sent to targetId; false when no user is connected. */
    public static boolean send(String targetId, String text) {
        if (userId == null || targetId == null) return false;
        LinkedHashMap<String, List<Message>> map = mine();
        List<Message> list = map.remove(targetId);
        if (list == null) list = new ArrayList<>();
        list.add(new Message(targetId, text, System.currentTimeMillis()));
        map.put(targetId, list);
        changed();
        return true;
    }

    /** Runs the listener after every change (on the main thread, where messages are sent). */
    public static void addListener(Runnable listener) {
        LISTENERS.add(listener);
    }

    public static void removeListener(Runnable listener) {
        LISTENERS.remove(listener);
    }

    private static void changed() {
        for (Runnable listener : new ArrayList<>(LISTENERS)) listener.run();
    }
}
