/*
 * Validates Google Play purchases with the SDK server and keeps each unconfirmed purchase as an
 * encrypted record file until it is confirmed or has failed too often. validateGooglePay works on
 * a background executor. For each purchase it reuses the path of an existing record or writes a
 * new one, calls SdkGateway.validatePurchase, and then deletes, rewrites or keeps the file
 * according to the answer. Record files sit in a per-user directory, one file per Google order,
 * encrypted with a key from the init data, so reading and writing need user data and init data
 * from DataManager.
 */
package com.ew.intl.google;

import android.text.TextUtils;

import com.ew.intl.bean.GooglePayInfo;
import com.ew.intl.bean.UserData;
import com.ew.intl.config.ErrorMessages;
import com.ew.intl.config.SdkGateway;
import com.ew.intl.config.AppConstants;
import com.ew.intl.config.DataManager;
import com.ew.intl.flow.ActivityHelper;
import com.ew.intl.flow.AnalyticsManager;
import com.ew.intl.open.Callback;
import com.ew.intl.ui.activity.BaseActivity;
import com.ew.intl.util.CryptoUtil;
import com.ew.intl.util.ExecutorHelper;
import com.ew.intl.util.FileUtil;
import com.ew.intl.util.LogUtil;
import com.ew.intl.util.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GooglePayRecordValidator {
    private static final String TAG = LogUtil.makeLogTag("GooglePayRecordValidate");
    /**
     * Failure limit: when validation returns false, a record whose tryTimes is already 5 or more
     * is deleted instead of rewritten.
     */
    private static final int maxTryTimes = 5;

    /**
     * A null or empty list returns with no callback. Otherwise callback fires once per server
     * answer, each time on the UI thread, so a list of three records gives up to three callbacks.
     * fromFileRecord marks records read from getRecordsFromFiles: it decides whether a file is
     * written first and is passed negated to SdkGateway.validatePurchase.
     */
    static void validateGooglePay(final BaseActivity activity, final List<GooglePayInfo> list, final boolean fromFileRecord, final Callback<GooglePayInfo> callback) {

        if (list == null || list.isEmpty()) return;
        LogUtil.d(TAG, "validateGooglePay() called with: list = [" + list + "], fromFileRecord = [" + fromFileRecord + "]");

        ExecutorHelper.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                for (final GooglePayInfo data : list) {
                    String filePath;
                    // Records read from files already have a file, so only the path is rebuilt.
                    // Fresh purchases are written to disk before the network call, so one whose
                    // validation never completes stays on disk for a later pass.
                    if (fromFileRecord) {
                        filePath = getRecordFilePath(data);
                    } else {
                        filePath = writeRecordToFile(data);
                    }

                    LogUtil.d(TAG, "validateGooglePay: Record File Path = %s", filePath);
                    // Each record shows the loading view and each answer hides it; both steps do
                    // nothing when ActivityHelper no longer considers the activity valid.
                    showLoading(activity);

                    // 二次验证订单,判断订单的合法性
                    final String finalFilePath = filePath;
                    SdkGateway.validatePurchase(ActivityHelper.getContext(), data, new Callback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean data1) {
                            File file = new File(finalFilePath);

                            // true means the server accepted the purchase: the record file is
                            // removed and the purchase is reported to AnalyticsManager before the
                            // callback.
                            if (data1) {
                                if (file.exists()) file.delete();
                                LogUtil.d(TAG, "ValidateSuccess: delete: %s", file.getAbsolutePath());
                                AnalyticsManager.reportPurchaseSuccess(ActivityHelper.getContext(), data);
                                hideLoading(activity);
                                if (callback != null) {
                                    ActivityHelper.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            callback.onSuccess(data);
                                        }
                                    });
                                }
                            } else {
                                LogUtil.e(TAG, "ValidateFailed: %s", data);

                                // Only an existing file is rewritten or deleted; if the earlier
                                // write failed, nothing is recreated here. A rewrite keeps the
                                // record at the same order-named path with its current tryTimes:
                                // for example, tryTimes 3 is rewritten and tryTimes 5 is deleted.
                                if (file.exists()) {
                                    // 记录达到 5 次就删除
                                    if (data.getTryTimes() >= maxTryTimes) {
                                        LogUtil.i(TAG, "ValidateFailed: delete: %s, TryTimes: %d", file.getAbsolutePath(), data.getTryTimes());
                                        file.delete();
                                    } else {
                                        LogUtil.i(TAG, "ValidateFailed: update: %s, TryTimes: %d", file.getAbsolutePath(), data.getTryTimes());
                                        writeRecordToFile(data);
                                    }
                                }
                                hideLoading(activity);
                                if (callback != null) {
                                    ActivityHelper.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            callback.onError(-3008, ErrorMessages.getErrorMessage(ActivityHelper.getContext(), -3008));
                                        }
                                    });
                                }
                            }
                        }

                        @Override
                        public void onError(final int code, final String msg) {
                            // Request errors leave the record file as it is, so
                            // getRecordsFromFiles finds it again; code and msg go to the callback
                            // unchanged.
                            hideLoading(activity);
                            LogUtil.w(TAG, "validateGooglePay onError: code=%d, msg=%s", code, msg);
                            if (callback != null) {
                                ActivityHelper.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onError(code, msg);
                                    }
                                });
                            }
                        }
                    }, !fromFileRecord);
                }
            }
        });
    }

    /**
     * Builds the user directory, then the file-name form of the Google order, then ".rec": with
     * user directory D and file-name form ORDER1 the path is D + "ORDER1.rec". It returns an empty
     * string when there is no user data or any step throws, and callers still use that value as
     * the path.
     */
    private static String getRecordFilePath(GooglePayInfo record) {
        try {
            String recs = getRecordParentPath();
            if (recs == null) return "";
            return recs + StringUtils.toFileName(record.getGoogleOrder()) + ".rec";
        } catch (Exception e) {
            LogUtil.w(TAG, "getRecordFilePath error: ", e);
            return "";
        }
    }

    /**
     * Appends the user id and a separator to the Google Pay storage directory, so each user's
     * records stay apart; it returns null when there is no user data or an exception occurs.
     */
    private static String getRecordParentPath() {
        try {
            UserData userData = DataManager.getInstance().getUserData(ActivityHelper.getContext());
            if (userData == null) return null;
            return AppConstants.StoragePath.getGooglePayDir(ActivityHelper.getContext()) + userData.getUserId() + File.separator;
        } catch (Exception e) {
            LogUtil.w(TAG, "getRecordParentFilePath error: ", e);
            return null;
        }
    }


    /**
     * Linear scan over every decoded record that returns the first whose Google order equals the
     * argument. Each call reads and decrypts all record files and, as a side effect, deletes
     * unreadable ones.
     */
    static GooglePayInfo getRecordFromFileByGoogleOrder(String googleOrder) {

        if (TextUtils.isEmpty(googleOrder)) return null;
        List<GooglePayInfo> list = getRecordsFromFiles();
        if (list == null || list.isEmpty()) return null;

        for (GooglePayInfo data : list) {
            if (data != null && TextUtils.equals(data.getGoogleOrder(), googleOrder)) {
                LogUtil.w(TAG, "getRecordFromFileByGoogleOrder: found: " + data);
                return data;
            }
        }
        return null;
    }


    /**
     * Returns an empty list when there are no files. Each regular file is read as UTF-8, decrypted
     * with getKey and parsed. A file that parses to null or throws at any step is deleted, so
     * unreadable records are dropped rather than retried. Entries that are not regular files are
     * skipped.
     */
    static List<GooglePayInfo> getRecordsFromFiles() {

        List<GooglePayInfo> list = new ArrayList<>();

        List<File> files = FileUtil.listFiles(getRecordParentPath(), new ArrayList<File>());
        if (files == null) return list;
        for (File file : files) {
            LogUtil.i(TAG, "getRecordsFromFiles: file:%s", file.getName());
            if (file.isFile()) {
                String content = FileUtil.readFile(file, "utf-8").toString();
                try {
                    String decrypt = CryptoUtil.decrypt(content, getKey());
                    GooglePayInfo data = GooglePayInfo.fromJson(decrypt);
                    if (data != null) {
                        LogUtil.i(TAG, "getRecordsFromFiles: found: %s", data);
                        list.add(data);
                    } else {
                        file.delete();
                    }
                } catch (Exception e) {
                    LogUtil.w(TAG, "getRecordsFromFiles: delete: " + file.getAbsolutePath() + ", error: ", e);
                    file.delete();
                }
            }
        }

        return list;
    }

    /**
     * Encrypts the record's JSON with getKey and writes it to the order-named path, overwriting
     * any earlier record of the same order. Errors are only logged and the path is returned
     * anyway, so callers such as validateGooglePay check file.exists() before touching the file.
     */
    static String writeRecordToFile(GooglePayInfo record) {
        String filePath = getRecordFilePath(record);
        try {
            FileUtil.writeFile(filePath, CryptoUtil.encrypt(record.toJson(), getKey()));
        } catch (Exception e) {
            LogUtil.w(TAG, "writeToFile: error: ", e);
        }
        LogUtil.i(TAG, "writeToFile: path: %s;\ncontent: %s", filePath, record);
        return filePath;
    }

    /**
     * The key is the content of the init data from DataManager; a record can be decrypted only
     * while this value matches the one used when it was written.
     */
    private static String getKey() {
        return DataManager.getInstance().getInitData(ActivityHelper.getContext()).getContent();
    }

    private static void showLoading(BaseActivity activity) {
        if (ActivityHelper.isActivityValid(activity)) {
            activity.showLoading();
        }
    }

    private static void hideLoading(BaseActivity activity) {
        if (ActivityHelper.isActivityValid(activity)) {
            activity.hideLoading();
        }
    }
}
