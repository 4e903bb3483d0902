package com.lorneren.open;

import com.lorneren.util.permission.PermissionResult;

import java.util.List;

/**
 * Results of a permission request, one per permission asked.
 */
public interface MultiplePermissionsListener {
    void onFinished(List<PermissionResult> resultList);
}
