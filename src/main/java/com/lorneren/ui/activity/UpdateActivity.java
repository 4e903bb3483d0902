/*
 * Update prompt shown as a page, where the update type decides whether the user can leave. launch
 * stores the type and a package name, falling back to the caller's own package when the name is
 * empty. onCreate restores the type from saved state or from the Intent, then binds the text and
 * buttons. Type 0 finishes at once through skipUpdate. Type 1 labels the left button EXIT and
 * makes back ask before quitting the app, while any other value lets the user cancel. The right
 * button opens Google Play for the stored package, and skipUpdate tells UpdateManager the flow is
 * over before finishing.
 */
package com.lorneren.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.lorneren.core.SDKUtils;
import com.lorneren.core.UpdateManager;
import com.lorneren.core.DataManager;
import com.lorneren.ui.ResourceKeys;
import com.lorneren.util.AppUtils;
import com.lorneren.util.ClickUtils;
import com.lorneren.util.StringUtils;

/**
 * 强制或非强制更新对话框页面。
 */
public class UpdateActivity extends BaseActivity implements View.OnClickListener {

    private static final String EXTRA_UPDATE_TYPE = "UpdateType";
    private static final String EXTRA_PACKAGE_NAME = "PackageName";

    private TextView messageView;
    private TextView leftButton;
    private TextView rightButton;
    private int updateType;

    //region 启动
    public static void launch(Context context, int type, String packageName) {
        Intent intent = new Intent(context, UpdateActivity.class);
        intent.putExtra(EXTRA_PACKAGE_NAME, StringUtils.isEmpty(packageName) ? context.getPackageName() : packageName);
        intent.putExtra(EXTRA_UPDATE_TYPE, type);

        SDKUtils.startActivity(context, intent);
    }
    //endregion

    //region 生命周期
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId(ResourceKeys.LayoutKeys.ACTIVITY_UPDATE));

        restoreUpdateType(savedInstanceState);
        initViews();
        bindContent();
    }

    private void restoreUpdateType(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // A missing value defaults to 0, which bindContent treats as no update needed, closing
            // the page.
            updateType = savedInstanceState.getInt(EXTRA_UPDATE_TYPE, 0);
        } else {
            updateType = getIntent().getIntExtra(EXTRA_UPDATE_TYPE, 0);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saved so that recreation keeps the same type; the package name stays in the Intent and
        // is read from there when Google Play opens.
        outState.putInt(EXTRA_UPDATE_TYPE, updateType);
        super.onSaveInstanceState(outState);
    }
    //endregion

    //region 初始化
    private void initViews() {
        messageView = findViewByName(ResourceKeys.ViewIds.DIALOG_MESSAGE);
        // Scrolling movement lets long update notes scroll inside the text view.
        messageView.setMovementMethod(ScrollingMovementMethod.getInstance());

        leftButton = findViewByName(ResourceKeys.ViewIds.DIALOG_LEFT_BTN);
        leftButton.setOnClickListener(this);

        rightButton = findViewByName(ResourceKeys.ViewIds.DIALOG_RIGHT_BTN);
        rightButton.setOnClickListener(this);
    }

    private void bindContent() {
        // 0：无需更新
        if (updateType == 0) {
            skipUpdate();
            return;
        }

        // The notes come from the init data held by DataManager; an empty value leaves the
        // layout's own text in place.
        String message = DataManager.getInstance().getInitData(this).getUpdateContent();
        if (!TextUtils.isEmpty(message)) {
            // The content is parsed as HTML, so tags in it become formatted text.
            messageView.setText(Html.fromHtml(message));
        }

        // 1：强制更新
        if (updateType == 1) {
            leftButton.setText(getString(ResourceKeys.StringKeys.EXIT));
            setProgressVisible(leftButton, true);
        } else {
            leftButton.setText(getString(ResourceKeys.StringKeys.CANCEL));
        }
    }
    //endregion

    //region 返回处理
    @Override
    public void onBackPressed() {
        // For a forced update, back opens an exit dialog: the left EXIT button quits the app
        // through AppUtils.exitApp, and the right CANCEL button only dismisses.
        if (updateType == 1) {
            showFullSdkDialog(getString(ResourceKeys.StringKeys.EXIT_TITLE),
                    getString(ResourceKeys.StringKeys.EXIT_MSG),
                    getString(ResourceKeys.StringKeys.EXIT), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int index) {
                            dialog.dismiss();
                            AppUtils.exitApp(UpdateActivity.this);
                        }
                    },
                    getString(ResourceKeys.StringKeys.CANCEL),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int index) {
                            dialog.dismiss();
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int index) {
                            dialog.dismiss();
                        }
                    });
        } else {
            // For any type other than 1, back skips the update and closes the page.
            skipUpdate();
        }
    }
    //endregion

    //region 监听事件
    @Override
    public void onClick(View view) {
        if (ClickUtils.isFastClick()) return;

        if (view.equals(rightButton)) {
            openGooglePlay();
        } else if (view.equals(leftButton)) {
            // The left button reuses the back logic, so it asks to exit under type 1 and skips the
            // update otherwise.
            onBackPressed();
        }
    }

    private void openGooglePlay() {
        String marketPackage = getIntent().getStringExtra(EXTRA_PACKAGE_NAME);
        // A missing package name falls back to this app's own package.
        SDKUtils.gotoGooglePlay(this, StringUtils.isEmpty(marketPackage) ? getPackageName() : marketPackage);
    }
    //endregion

    //region 流程控制
    private void skipUpdate() {
        // UpdateManager is told first, then the page finishes on the main thread.
        UpdateManager.getInstance().onUpdateFinished();
        finishSafely();
    }
    //endregion
}
