/*
 * Checks that AccountDatabase keeps accounts in one encrypted line of a file under the download
 * directory, keyed by the content handed out at init. Init must finish before any database is
 * built. Reads go through fresh instances so that what comes back is what the file holds. Saving
 * an openid twice keeps one entry, a different key makes the file unusable and it is deleted, and
 * removing the last account leaves nothing to load.
 */
package com.ew.intl.flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import com.ew.intl.bean.AccountInfo;
import com.ew.intl.bean.InitData;
import com.ew.intl.config.SdkGateway;
import com.ew.intl.config.SdkGatewayTest;
import com.ew.intl.config.AppConstants;
import com.ew.intl.config.DataManager;
import com.ew.intl.open.Callback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.function.Consumer;

/**
 * The stored account file: one encrypted line, keyed by the app's content key from init.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountDatabaseTest {

    private static AccountInfo account(String openId, String username) {
        AccountInfo info = new AccountInfo();
        info.setOpenId(openId);
        info.setUsername(username);
        info.setPassword("pw-" + username);
        return info;
    }

    @Test
    public void accountsSurviveInTheEncryptedFileUntilTheKeyChanges() throws Exception {
        final Application app = SdkGatewayTest.setUpApp("ew-app-db", "ew-sign-db");
        // The file lives under the shared download directory, so storage access is granted before
        // any write.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // The database's key comes from init data, so init must finish before any save.
        SdkGatewayTest.await((Consumer<Callback<InitData>>) cb -> SdkGateway.loadInitData(app, cb));

        AccountDatabase db = new AccountDatabase(app);
        db.saveAccount(account("o1", "G1"));
        db.saveAccount(account("o2", "G2"));
        // Saving o1 again does not add an entry: three saves of two openids read back as two
        // accounts, with o1 still first.
        db.saveAccount(account("o1", "G1"));

        File file = new File(AppConstants.StoragePath.getDownloadDir(app) + app.getPackageName() + "/ewrcds.sys");
        List<String> lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
        assertEquals(1, lines.size());
        // The password must not appear in plain text in the stored line.
        assertFalse(lines.get(0).contains("pw-G1"));

        List<AccountInfo> read = new AccountDatabase(app).getAllAccounts();
        assertEquals(2, read.size());
        assertEquals("o1", read.get(0).getOpenId());
        assertEquals("pw-G2", read.get(1).getPassword());

        // The next start's init hands out the app's same key; a file under another key is dropped.
        SdkGatewayTest.await((Consumer<Callback<InitData>>) cb -> SdkGateway.loadInitData(app, cb));
        assertEquals(2, new AccountDatabase(app).getAllAccounts().size());
        // Swapping the init content changes the key, so the next read cannot use the file and
        // deletes it.
        DataManager.getInstance().getInitData(app).setContent("0123456789abcdef");
        assertTrue(new AccountDatabase(app).getAllAccounts().isEmpty());
        assertFalse(file.exists());

        // Removing the only account leaves none for the next start.
        db = new AccountDatabase(app);
        db.saveAccount(account("o3", "G3"));
        // Removing the only saved account must leave the next fresh instance with an empty list.
        db.removeAccount("o3");
        assertTrue(new AccountDatabase(app).getAllAccounts().isEmpty());
    }
}
