/*
 * Callback through which permission checks report whether the requested permissions are held.
 */
package com.dordatec.car.permission;

public interface OnPermissionListener {
    /**
     * 是否拥有权限
     *
     * @param has
     */
    public void onHasPermission(boolean has);
}
