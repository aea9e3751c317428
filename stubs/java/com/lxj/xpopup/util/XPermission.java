// Stand-in for XPopup 2.x (com.lxj.xpopup), not served by the registry: the permission helper.
// request() checks the permissions (a permission group name stands for its member permissions) and
// calls onGranted when all are granted, else onDenied. It does not ask the user.
package com.lxj.xpopup.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class XPermission {

    public interface SimpleCallback {
        void onGranted();

        void onDenied();
    }

    private final Context context;
    private final List<String> permissions = new ArrayList<>();
    private SimpleCallback callback;

    private XPermission(Context context, String... permissions) {
        this.context = context;
        for (String permission : permissions) {
            this.permissions.addAll(members(permission));
        }
    }

    public static XPermission create(Context context, String... permissions) {
        return new XPermission(context, permissions);
    }

    public XPermission callback(SimpleCallback callback) {
        this.callback = callback;
        return this;
    }

    public void request() {
        boolean granted = true;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        if (callback == null) {
            return;
        }
        if (granted) {
            callback.onGranted();
        } else {
            callback.onDenied();
        }
    }

    /** The permissions of a permission group name; any other name stands for itself. */
    private static List<String> members(String permission) {
        switch (permission) {
            case Manifest.permission_group.STORAGE:
                return Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);
            case Manifest.permission_group.MICROPHONE:
                return Arrays.asList(Manifest.permission.RECORD_AUDIO);
            default:
                return Arrays.asList(permission);
        }
    }
}
