// Stand-in for RongCloud IMKit 4.x (io.rong.imkit), not served by the registry. There is no IM service:
// connect() succeeds at once (callbacks on the main thread) with the user id taken from the token - the
// text before its first ':' (the whole token when it has none) - and moves the connection status to
// CONNECTED; startPrivateChat opens the app's own chat screen through its rong:// URI. The connected user's
// conversations and text messages are kept in memory on this device (LocalConversations), not delivered.
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.RongIMClient.ConnectionStatusListener.ConnectionStatus;
import io.rong.imlib.model.Conversation;

public class RongIM {

    private static final RongIM INSTANCE = new RongIM();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static String appKey;
    private static RongIMClient.ConnectionStatusListener statusListener;
    private static ConnectionStatus status = ConnectionStatus.DISCONNECTED;
    private boolean newComingMessageIcon;

    public static void init(Context context, String appKey) {
        RongIM.appKey = appKey;
    }

    public static RongIM getInstance() {
        return INSTANCE;
    }

    public static void setConnectionStatusListener(RongIMClient.ConnectionStatusListener listener) {
        statusListener = listener;
    }

    public static void connect(final String token, final RongIMClient.ConnectCallback callback) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (token == null || token.isEmpty()) {
                    setStatus(ConnectionStatus.TOKEN_INCORRECT);
                    if (callback != null) callback.onError(RongIMClient.ConnectionErrorCode.RC_CONN_TOKEN_INCORRECT);
                    return;
                }
                setStatus(ConnectionStatus.CONNECTING);
                int colon = token.indexOf(':');
                String userId = colon >= 0 ? token.substring(0, colon) : token;
                LocalConversations.setUser(userId);
                if (callback != null) {
                    callback.onDatabaseOpened(RongIMClient.DatabaseOpenStatus.DATABASE_OPEN_SUCCESS);
                    callback.onSuccess(userId);
                }
                setStatus(ConnectionStatus.CONNECTED);
            }
        });
    }

    private static void setStatus(ConnectionStatus newStatus) {
        status = newStatus;
        if (statusListener != null) statusListener.onChanged(newStatus);
    }

    public ConnectionStatus getCurrentConnectionStatus() {
        return status;
    }

    public void logout() {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                LocalConversations.setUser(null);
                if (status != ConnectionStatus.DISCONNECTED) setStatus(ConnectionStatus.DISCONNECTED);
            }
        });
    }

    public void enableNewComingMessageIcon(boolean enable) {
        newComingMessageIcon = enable;
    }

    /** Opens rong://<package>/conversation/private?targetId=<targetId>&title=<title> in this app. */
    public void startPrivateChat(Context context, String targetId, String title) {
        Uri uri = new Uri.Builder()
                .scheme("rong")
                .authority(context.getPackageName())
                .appendPath("conversation")
                .appendPath(Conversation.ConversationType.PRIVATE.getName())
                .appendQueryParameter("targetId", targetId)
                .appendQueryParameter("title", title)
                .build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage(context.getPackageName());
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
