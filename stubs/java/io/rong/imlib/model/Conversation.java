// Stand-in for RongCloud IMLib 4.x's conversation model (io.rong.imlib.model), not served by the registry.
package io.rong.imlib.model;

public class Conversation {

    public enum ConversationType {
        PRIVATE(1, "private");

        private final int value;
        private final String name;

        ConversationType(int value, String name) {
            this.value = value;
            this.name = name;
        }

        public int getValue() {
            return value;
        }

        /** The name used in rong:// URIs, e.g. "private". */
        public String getName() {
            return name;
        }
    }
}
