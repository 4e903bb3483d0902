/*
 * Receives one result per requested permission once a request ends.
 */
package com.lorneren.util.permission;

import java.util.List;

public interface IMultiplePermissionsRequestCallback {

    void onFinished(List<PermissionResult> resultList);
}
