// Stand-in for the Cactus keep-alive library (com.gyf.cactus), not served by the registry: it keeps the
// notification settings and, when registered, calls each callback's doWork once. No service is started.
package com.gyf.cactus;

import android.app.PendingIntent;
import android.content.Context;

import com.gyf.cactus.callback.CactusCallback;

import java.util.ArrayList;
import java.util.List;

public class Cactus {

    private PendingIntent pendingIntent;
    private String title;
    private String channelName;
    private int smallIcon;
    private String content;
    private final List<CactusCallback> callbacks = new ArrayList<>();
    private int times;

    public Cactus setPendingIntent(PendingIntent pendingIntent) {
        this.pendingIntent = pendingIntent;
        return this;
    }

    public Cactus setTitle(String title) {
        this.title = title;
        return this;
    }

    public Cactus setChannelName(String channelName) {
        this.channelName = channelName;
        return this;
    }

    public Cactus setSmallIcon(int smallIcon) {
        this.smallIcon = smallIcon;
        return this;
    }

    public Cactus setContent(String content) {
        this.content = content;
        return this;
    }

    public Cactus addCallback(CactusCallback callback) {
        callbacks.add(callback);
        return this;
    }

    /** Called by the Context.cactus { } extension once the settings are applied. */
    public void register(Context context) {
        times++;
        for (CactusCallback callback : callbacks) {
            callback.doWork(times);
        }
    }
}
