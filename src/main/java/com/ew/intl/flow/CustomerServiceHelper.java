/*
 * Builds the customer-service page URL. It starts from the csurl in the stored init data and adds
 * the common request params, the logged-in user's openid and username and, when a game role is
 * given, its server and role fields, all appended as one query string.
 */
package com.ew.intl.flow;

import android.content.Context;

import com.ew.intl.bean.EwGameInfo;
import com.ew.intl.bean.UserData;
import com.ew.intl.config.SdkGateway;
import com.ew.intl.config.DataManager;
import com.ew.intl.util.LogUtil;
import com.ew.intl.util.StringUtil;
import com.ew.intl.util.net.RequestUtil;

import java.util.Map;

/**
 * 客服页面地址: the init data's csurl with the common params, the user and (if given) the role.
 */
public class CustomerServiceHelper {
    private static final String TAG = LogUtil.makeLogTag("CustomerServiceHelper");

    /**
     * @return the page URL, or "" when the server gave no csurl
     */
    public static String getUrl(Context context, EwGameInfo gameInfo) {
        // An empty csurl means there is no page to open, so the caller gets "" instead of a query
        // string with nothing in front of it.
        String csUrl = DataManager.getInstance().getInitData(context).getCsUrl();
        if (StringUtil.isEmpty(csUrl)) {
            return "";
        }
        Map<String, String> params = SdkGateway.createCommonParams();
        UserData user = DataManager.getInstance().getUserData(context);
        // With no stored user, only the common params (and the role fields, if given) go into the
        // query.
        if (user != null) {
            params.put("openid", user.getOpenId());
            params.put("username", user.getUsername());
        }
        if (gameInfo != null) {
            params.put("serverid", gameInfo.getServerId());
            params.put("servername", gameInfo.getServerName());
            params.put("roleid", gameInfo.getRoleId());
            params.put("rolename", gameInfo.getRoleName());
            params.put("rolelevel", gameInfo.getRoleLevel());
        }
        try {
            // A csurl that already has a query gets the params after "&", any other after "?"; for
            // example, a csurl ending in "?lang=1" gets "&openid=...".
            return csUrl + (csUrl.contains("?") ? "&" : "?") + RequestUtil.buildQueryString(params, true, false);
        } catch (Exception e) {
            LogUtil.w(TAG, "getUrl: " + e);
            // If building the query throws, the bare csurl is returned, so the page can still open
            // without the params.
            return csUrl;
        }
    }
}
