// Stand-in for RongCloud IMLib 4.x (io.rong.imlib), not served by the registry: the callback and status
// types RongIM (the IMKit stand-in) reports through. There is no IM service here.
package io.rong.imlib;

public class RongIMClient {

    public abstract static class ConnectCallback {

        /** Connected; userId is the id the token belongs to. */
        public abstract void onSuccess(String userId);

        public abstract void onError(ConnectionErrorCode errorCode);

        public abstract void onDatabaseOpened(DatabaseOpenStatus databaseOpenStatus);
    }

    public enum DatabaseOpenStatus {
        DATABASE_OPEN_SUCCESS
    }

    public enum ConnectionErrorCode {
        RC_CONN_TOKEN_INCORRECT(31004);

        private final int value;

        ConnectionErrorCode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public interface ConnectionStatusListener {

        void onChanged(ConnectionStatus status);

        enum ConnectionStatus {
            NETWORK_UNAVAILABLE(-1),
            CONNECTED(0),
            CONNECTING(1),
            DISCONNECTED(2),
            KICKED_OFFLINE_BY_OTHER_CLIENT(3),
            TOKEN_INCORRECT(4),
            SERVER_INVALID(5);

            private final int value;

            ConnectionStatus(int value) {
                this.value = value;
            }

            public int getValue() {
                return value;
            }
        }
    }
}
