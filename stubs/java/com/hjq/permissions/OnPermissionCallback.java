// Stands in for com.hjq.permissions.OnPermissionCallback (served by no registry).
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {

    /** [all]: every requested permission is granted. */
    void onGranted(List<String> permissions, boolean all);

    /** [never]: one of them was denied for good ("don't ask again"). */
    default void onDenied(List<String> permissions, boolean never) {
    }
}
