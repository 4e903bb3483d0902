/*
 * Holds the game shell's shared static state and the helpers around it. init fills IDs and
 * directories from manifest meta-data, the version helpers persist the game version in
 * SharedPreferences, and two JSON parsers build the role and payment objects. initRoleInfo creates
 * gameInfo, which initPayInfo attaches to the payment, so role data must be parsed first for the
 * payment to carry it.
 */
package com.smart.game;

import android.app.Activity;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.smart.utils.AppUtil;
import com.lorneren.open.CollectInfo;
import com.lorneren.open.GameInfo;
import com.lorneren.open.PayConfig;
import com.lorneren.open.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class SmartData
{
    static String platform = "";
    static String packageId = "";
    static String gameId = "";
    static String signKey = "";
    static String tempDir = "";
    static String gameDir = "";

    static String cfgUrl = "https://cdn.example/sanguo_gt/apk/version_and_obb.json";
    static String gameUrl = "https://game.example/game/index_gt_and.html";

    static String gameVerKey = "GAME_VERSION";
    static String gameVersion = "0.0.0";
    static String savePrefName = "SmartGame";

    static UserInfo loginInfo;
    static GameInfo gameInfo;
    static CollectInfo roleInfo;
    static PayConfig payInfo;

    static void init(Activity activity)
    {
        platform = "1";
        gameId = AppUtil.getMetaData(activity, "EWAN_APP_ID");
        signKey = AppUtil.getMetaData(activity, "EWAN_SIGN_KEY");
        packageId = AppUtil.getMetaData(activity, "EWAN_PACKET_ID");
        tempDir = activity.getFilesDir().getAbsolutePath() + "/";
        // Game files share the files directory with temp files; getSaveGameDir builds on gameDir,
        // so init must run before it.
        gameDir = tempDir;
    }

    static String getGameVersion(Activity activity)
    {
        SharedPreferences sp = activity.getSharedPreferences(savePrefName, Activity.MODE_PRIVATE);
        // Falls back to gameVersion, "0.0.0" unless reassigned, when nothing has been saved.
        return sp.getString(gameVerKey, gameVersion);
    }

    static void saveGameVersion(Activity activity, String version)
    {
        SharedPreferences sp = activity.getSharedPreferences(savePrefName, Activity.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();

        // An empty or null version removes the key, so the next getGameVersion returns the default
        // again; commit writes synchronously.
        if (!TextUtils.isEmpty(version))
            edit.putString(gameVerKey, version);
        else
            edit.remove(gameVerKey);

        edit.commit();
    }

    /**
     * Returns 0 when either side is empty or both are equal, 2 when v2 is "0.0.0" or the second
     * dot-separated parts differ, and 1 otherwise; both strings need at least two parts. Example:
     * "1.2.3" vs "1.4.0" gives 2, "1.2.3" vs "1.2.9" gives 1.
     */
    static int compareVersion(String v1, String v2)
    {
        if (TextUtils.isEmpty(v1) || TextUtils.isEmpty(v2) || v1.equals(v2))
            return 0;

        if (v2.equals("0.0.0"))
            return 2;

        String[] version1 = v1.split("\\.");
        String[] version2 = v2.split("\\.");

        if (!version1[1].equals(version2[1]))
            return 2;

        return 1;
    }

    static String getFileDirByUrl(String url)
    {
        // Keeps everything up to and including the last slash, then flattens scheme and ports into
        // a path: gameUrl becomes "https/game.example/game/", and a host with ":8080" would turn
        // into "#0A8080".
        url = url.substring(0, url.lastIndexOf('/') + 1);
        return url.replaceFirst("://", "/").replace(":", "#0A");
    }

    static String getSaveGameDir()
    {
        return gameDir + getFileDirByUrl(gameUrl);
    }

    static void initRoleInfo(String data)
    {
        try
        {
            // A parse failure is swallowed; objects assigned before the failing getter keep their
            // partial state and nothing is reported.
            JSONObject jo = new JSONObject(data);

            roleInfo = new CollectInfo();
            roleInfo.setEventType(jo.has("type") ? jo.getInt("type") : 0);

            gameInfo = new GameInfo();
            gameInfo.setRoleId(jo.has("roleId") ? jo.getString("roleId") : "1");
            gameInfo.setRoleName(jo.has("roleName") ? jo.getString("roleName") : "1");
            gameInfo.setRoleLevel(jo.has("roleLv") ? jo.getString("roleLv") : "");
            gameInfo.setServerId(jo.has("serverId") ? jo.getString("serverId") : "1");
            gameInfo.setServerName(jo.has("serverName") ? jo.getString("serverName") : "1服");
            gameInfo.setVipLevel(jo.has("roleVip") ? jo.getString("roleVip") : "");
            gameInfo.setGameUnion(jo.has("partyName") ? jo.getString("partyName") : "");
            // Uses the in-memory gameVersion field, not the value read by getGameVersion.
            gameInfo.setGameVersion(gameVersion);
            roleInfo.setGameInfo(gameInfo);
        }
        catch (JSONException e)
        {
        }
    }

    static void initPayInfo(String data)
    {
        try
        {
            JSONObject jo = new JSONObject(data);
            payInfo = new PayConfig();
            payInfo.setPrice(jo.has("price") ? jo.getString("price") : "");
            payInfo.setProductId(jo.has("productId") ? jo.getString("productId") : "1");
            payInfo.setProductName(jo.has("productName") ? jo.getString("productName") : "游戏币");

            payInfo.setCpOrder(jo.has("orderId") ? jo.getString("orderId") : "");
            payInfo.setCurrency("USD");
            payInfo.setGameInfo(gameInfo);
        }
        catch (JSONException e)
        {
        }
    }
}
