package com.ew.intl.util.permission;

import java.util.List;

/**
 * 权限请求结果回调, one result per requested permission in request order.
 */
public interface PermissionListener {
    void onFinished(List<PermissionResult> result);
}
