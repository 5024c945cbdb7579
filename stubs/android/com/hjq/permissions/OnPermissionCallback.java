package com.hjq.permissions;

import java.util.List;

/** Replacement for XXPermissions' result callback. */
public interface OnPermissionCallback {
    void onGranted(List<String> permissions, boolean all);

    void onDenied(List<String> permissions, boolean never);
}
