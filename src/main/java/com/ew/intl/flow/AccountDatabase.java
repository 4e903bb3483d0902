/*
 * Keeps the list of saved SDK accounts in memory and mirrors it to one encrypted file under the
 * download directory, with a separate file name for debug builds. The constructor loads and
 * decrypts the file. saveAccount and removeAccount rebuild the list, swap it in and rewrite the
 * whole file, newest account first. The key comes from the init data content, and CryptoUtil turns
 * the JSON array of AccountInfo into the single line the file holds. File reads and writes go
 * through one static lock and are skipped when storage is unavailable.
 */
package com.ew.intl.flow;

import android.content.Context;

import com.ew.intl.bean.AccountInfo;
import com.ew.intl.bean.InitData;
import com.ew.intl.config.AppConstants;
import com.ew.intl.config.DataManager;
import com.ew.intl.util.CryptoUtil;
import com.ew.intl.util.LogUtil;
import com.ew.intl.util.PermissionUtils;
import com.ew.intl.util.StringUtil;
import com.ew.intl.util.permission.PermissionChecker;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * User Account Database
 */
public class AccountDatabase {
    private final static String TAG = LogUtil.makeLogTag("AccountDatabase");
    /**
     * Static, so file reads, writes and copies are serialized across every AccountDatabase
     * instance in the process.
     */
    private static final byte[] LOCK = new byte[0];
    private static final int MAX_ACCOUNTS = 30; // 允许的最大账号数量

    /**
     * Holds the most recent account at index 0. It is set to null by deleteFile, and the getters
     * and saveAccount treat null as empty.
     */
    private List<AccountInfo> accounts;
    private Context context;
    /**
     * Computed once in the constructor. When false, reads return null, writes return false and the
     * file is never deleted, so changes live only in memory.
     */
    private boolean storageAvailable;
    private File file;

    /**
     * The application Context is stored before loadAccounts runs, because decrypting needs getKey,
     * which reads init data through that Context.
     */
    public AccountDatabase(Context context) {
        this.storageAvailable = PermissionChecker.hasStorageRWPermission(context) || PermissionUtils.isStorageAvailable(context);
        boolean isDebug = DataManager.getInstance().getGlobalData(context).isDebug();
        String fileName = AppConstants.StoragePath.getDownloadDir(context) + context.getPackageName()
                + (isDebug ? "/ewrcdsdebug.sys" : "/ewrcds.sys");
        this.file = new File(fileName);
        this.context = context.getApplicationContext();

        // create dir if not exist
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        accounts = loadAccounts();
    }

    /**
     * Returns the stored AccountInfo itself, so changes made to it show up in the list. A null or
     * empty openId, or no accounts, gives null.
     */
    public AccountInfo getAccountInfo(String openId) {
        LogUtil.d(TAG, "getAccountInfo() called with: openId = [" + openId + "]");
        if (StringUtil.isEmpty(openId) || accounts == null || accounts.isEmpty()) {
            return null;
        }
        for (AccountInfo account : accounts) {
            if (account.getOpenId().equals(openId)) {
                return account;
            }
        }
        return null;
    }

    public AccountInfo getFirstAccount() {
        return accounts != null && !accounts.isEmpty() ? accounts.get(0) : null;
    }

    /**
     * Hands out a new list, so callers adding or removing entries do not touch the stored one.
     * After clear it returns an empty list.
     */
    public List<AccountInfo> getAllAccounts() {
        if (accounts == null) {
            return new ArrayList<AccountInfo>();
        }
        return new ArrayList<AccountInfo>(accounts);
    }

    /**
     * A missing, unreadable or undecryptable file yields an empty list, never null. On a
     * decryption error, decryptAccounts also deletes the file and nulls the field, but the
     * constructor then replaces that with this empty list.
     */
    private List<AccountInfo> loadAccounts() {
        List<AccountInfo> accounts = null;
        if (file.exists() && file.isFile() && file.canRead()) {
            String data = readFile(file);
            accounts = decryptAccounts(data);
        }
        if (accounts == null) {
            accounts = new ArrayList<AccountInfo>();
        }
        return accounts;
    }

    /**
     * Builds a fresh list: the first MAX_ACCOUNTS existing entries minus any with the same openId,
     * then the new account at index 0. Example: [A, B, C] saving a new B gives [B, A, C], which
     * moves B to the front rather than adding a second copy. Null input or an empty openId leaves
     * everything unchanged.
     */
    public void saveAccount(AccountInfo accountInfo) {
        if (accountInfo == null) {
            return;
        }
        if (accounts == null) {
            accounts = new ArrayList<AccountInfo>();
        }
        List<AccountInfo> list = new ArrayList<AccountInfo>();
        String openId = accountInfo.getOpenId();
        if (StringUtil.isEmpty(openId)) {
            return;
        }
        for (int i = 0; i < accounts.size() && i < MAX_ACCOUNTS; i++) {
            AccountInfo dao = accounts.get(i);
            if (!openId.equals(dao.getOpenId())) {
                list.add(dao);
            }
        }
        list.add(0, accountInfo);
        // The in-memory list is replaced even when persist writes nothing, for example when no key
        // is available.
        accounts = list;
        persist(list);
    }

    /**
     * Deletes the file and nulls the list. Getters then report no accounts, and saveAccount starts
     * a new list.
     */
    public void clear() {
        deleteFile();
    }

    /**
     * Uses the same rebuild-and-replace approach as saveAccount. An unknown openId rewrites the
     * file with the list unchanged.
     */
    public void removeAccount(String openId) {
        if (StringUtil.isEmpty(openId) || accounts == null) {
            return;
        }
        List<AccountInfo> list = new ArrayList<AccountInfo>();
        for (int i = 0; i < accounts.size(); i++) {
            AccountInfo dao = accounts.get(i);
            if (!dao.getOpenId().equals(openId)) {
                list.add(dao);
            }
        }
        accounts = list;
        persist(list);
    }

    private void persist(List<AccountInfo> accounts) {
        String data = encryptAccounts(accounts);
        writeFile(data, file);
    }

    /**
     * The init data content serves as the encryption key. Without init data or with empty content,
     * encryptAccounts and decryptAccounts both return null, so nothing is read back or written.
     */
    private String getKey() {
        InitData configInfo = DataManager.getInstance().getInitData(context);
        if (configInfo == null) {
            return null;
        }
        return configInfo.getContent();
    }

    /**
     * Returns null for a null list or a missing key; an empty list is written as an empty array.
     * Entries whose toJson() returns null are left out.
     */
    private String encryptAccounts(List<AccountInfo> accounts) {
        if (accounts == null || StringUtil.isEmpty(getKey())) {
            return null;
        }
        try {
            JSONArray array = new JSONArray();
            JSONObject accountJson;
            for (AccountInfo info : accounts) {
                accountJson = info.toJson();
                if (accountJson != null) {
                    array.put(accountJson);
                }//end if
            }//end for
            String body = array.toString();
            return CryptoUtil.encrypt(body, getKey());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Inverse of encryptAccounts: it decrypts with the same key, parses a JSON array and keeps
     * each entry that AccountInfo.fromJsonObject returns non-null. Any exception, such as a wrong
     * key or damaged text, deletes the file and returns null, so a bad file is dropped rather than
     * read again.
     */
    private List<AccountInfo> decryptAccounts(String data) {
        if (StringUtil.isEmpty(data) || StringUtil.isEmpty(getKey())) {
            return null;
        }
        try {
            List<AccountInfo> accounts = new ArrayList<AccountInfo>();

            data = CryptoUtil.decrypt(data, getKey());
            LogUtil.d(TAG, "decryptAll");
            JSONArray array = new JSONArray(data);
            if (array.length() == 0) {
                return accounts;
            }//end if

            for (int i = 0; i < array.length(); i++) {
                AccountInfo info = AccountInfo.fromJsonObject(array.getJSONObject(i));
                if (info != null) {
                    accounts.add(info);
                }//end if
            }//end for
            return accounts;
        } catch (Exception e) {
            LogUtil.w(TAG, "decryptAll error: ", e);
            deleteFile();
        }
        return null;
    }

    // =================================== base function =========================================

    private String readFile(File file) {
        // Reads only the first line. This matches writeFile, which stores the encrypted text
        // followed by one newline.
        if (!storageAvailable) {
            return null;
        }
        if (null == file) {
            return null;
        }
        if (!file.exists()) {
            return null;
        }
        synchronized (LOCK) {
            try {
                String line;
                FileInputStream fis = new FileInputStream(file);
                InputStreamReader isr = new InputStreamReader(fis);
                BufferedReader br = new BufferedReader(isr);
                line = br.readLine();
                br.close();
                fis.close();
                isr.close();
                return line;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }//end synchronized
        return null;
    }

    /**
     * Overwrites the file instead of appending. Blank content returns false before the file is
     * touched.
     */
    private boolean writeFile(String content, File destFile) {
        if (!storageAvailable) {
            return false;
        }
        if (StringUtil.isBlank(content)) {
            return false;
        }
        if (null == destFile) {
            return false;
        }
        synchronized (LOCK) {
            try {
                File parentFile = destFile.getParentFile();
                if (parentFile != null && !parentFile.exists()) {
                    parentFile.mkdirs();
                }
                // Creation failures are only printed. The write below still runs and reports its
                // own failure.
                if (!destFile.exists()) {
                    destFile.createNewFile();
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }

            try {
                FileWriter fw = new FileWriter(destFile, false);
                BufferedWriter writer = new BufferedWriter(fw);
                writer.write(content);
                writer.newLine();
                writer.close();
                fw.close();
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }//end synchronized
        return false;
    }

    private void copyFile(File src, File dest) {
        if (!storageAvailable) {
            return;
        }
        if (null == src) {
            return;
        }
        if (!src.exists()) {
            return;
        }
        if (null == dest) {
            return;
        }
        if (!dest.getParentFile().exists()) {
            dest.getParentFile().mkdirs();
        }
        synchronized (LOCK) {
            try {
                FileInputStream fis = new FileInputStream(src);
                FileOutputStream fos = new FileOutputStream(dest);
                byte[] buffer = new byte[1024];
                while (true) {
                    int n = fis.read(buffer);
                    if (n > 0) {
                        fos.write(buffer, 0, n);
                    } else {
                        break;
                    }
                }
                fis.close();
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }//end synchronized
    }

    /**
     * Nulls the in-memory list even when storage is unavailable and the file is left in place.
     */
    private void deleteFile() {
        if (storageAvailable && file != null && file.exists()) {
            try {
                file.delete();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        accounts = null;
    }
}
