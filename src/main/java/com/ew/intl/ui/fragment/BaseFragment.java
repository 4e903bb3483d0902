/*
 * Abstract base for the SDK's fragments. It binds each fragment to its host activity, drives a
 * fixed setup order, and wraps resource lookup, navigation, dialogs, toasts, a loading dialog and
 * keyboard hiding. onCreateView calls initHost, then initData, inflates the layout named by
 * getLayoutResName, then calls initViews; onViewCreated then calls onViewReady. The host must
 * implement BackHandledInterface and is told this fragment is selected on every start and every
 * unhide, while navigation goes through the host's FragmentNavigator. The hidden flag is saved
 * with the instance state and reapplied in initHost after recreation.
 */
package com.ew.intl.ui.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.ew.intl.flow.ActivityHelper;
import com.ew.intl.ui.view.LoadingDialog;
import com.ew.intl.ui.view.SDKDialog;
import com.ew.intl.util.LogUtil;
import com.ew.intl.util.ResUtils;
import com.ew.intl.util.ScreenUtils;
import com.ew.intl.util.ToastUtil;

public abstract class BaseFragment extends Fragment {
    private static final String TAG = LogUtil.makeLogTag("BaseFragment");

    /**
     * Bundle key for the hidden flag; onSaveInstanceState writes it and initHost reads it back.
     */
    private static final String HIDDEN_STATE_KEY = "hidden_state";

    /**
     * 宿主Activity
     */
    protected Activity hostActivity;
    /**
     * Required: initHost throws ClassCastException when the host does not implement
     * BackHandledInterface.
     */
    protected BackHandledInterface backHandler;
    /**
     * Stays null when the host does not implement FragmentNavigator; every navigation helper calls
     * through it.
     */
    protected FragmentNavigator fragmentNavigator;

    /**
     * Handler on the main looper, created anew each time initHost runs.
     */
    protected Handler uiHandler;

    protected int tabIndex;
    protected int tabCount;

    // Loading对话框
    private LoadingDialog loadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        // initHost must run first because it sets hostActivity, which getLayoutId and every other
        // ResUtils helper here depend on. initData then runs before the layout is inflated and
        // before initViews.
        initHost(savedInstanceState);
        initData(savedInstanceState);

        // 布局初始化
        int layoutId = getLayoutId(getLayoutResName());
        // With a null parent, the root view gets no layout params from the container at inflate
        // time; the fragment manager adds the returned view to the container itself.
        View itemView = inflater.inflate(layoutId, null, false);

        // 控件依赖与绑定
        initViews(itemView, savedInstanceState);

        return itemView;
    }

    protected void initHost(Bundle savedInstanceState) {
        hostActivity = getActivity();

        uiHandler = new Handler(Looper.getMainLooper());

        // This check comes before any use of backHandler, so a host without the interface fails
        // here, during the first onCreateView.
        if (!(hostActivity instanceof BackHandledInterface)) {
            throw new ClassCastException(
                    "Hosting Activity must implement BackHandledInterface");
        }
        backHandler = (BackHandledInterface) hostActivity;
        if (hostActivity instanceof FragmentNavigator) {
            fragmentNavigator = (FragmentNavigator) hostActivity;
        }

        // On recreation, the saved hidden flag is reapplied by a separate hide or show transaction
        // that is committed at once; with no saved state, nothing is committed. Example: a
        // fragment that was hidden when the activity was destroyed comes back hidden.
        if (savedInstanceState != null) {
            boolean isHidden = savedInstanceState.getBoolean(HIDDEN_STATE_KEY);

            FragmentTransaction ft = getFragmentManager().beginTransaction();
            if (isHidden) {
                ft.hide(this);
            } else {
                ft.show(this);
            }

            ft.commit();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs after the view returned by onCreateView is in place, so initViews has already run
        // when onViewReady is called.
        onViewReady(savedInstanceState);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only becoming visible reports selection to the host; hiding leaves the host's selection
        // unchanged.
        if (!hidden) {
            backHandler.setSelectedFragment(this);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Written before super, into the same bundle that initHost later reads.
        outState.putBoolean(HIDDEN_STATE_KEY, isHidden());
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each start reports this fragment to the host as selected, just as onHiddenChanged does
        // when it is unhidden.
        backHandler.setSelectedFragment(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    public abstract void onReturn();

    public boolean isBackAllowed() {
        return true;
    }

    /**
     * 本Activity退出
     */
    protected void exit() {
        finishActivity();
    }

    /**
     * 跳转到别的Fragment
     *
     * @param pageName Fragment名称
     */
    protected void navigateTo(String pageName) {
        // Looks the page up by name through the navigator, then switches to it with both back
        // flags false.
        showFragment(fragmentNavigator.findFragment(pageName));
    }

    protected void navigateTo(String pageName, boolean addToBack) {
        // Passes addToBack through and always leaves addToBackStack false.
        switchFragment(fragmentNavigator.findFragment(pageName), addToBack);
    }

    protected void showFragment(BaseFragment fragment) {
        switchFragment(fragment, false, false);
    }

    protected void switchFragment(BaseFragment fragment, boolean addToBack) {
        switchFragment(fragment, addToBack, false);
    }

    protected void switchFragment(BaseFragment fragment, boolean addToBack, boolean addToBackStack) {
        // Every switch overload ends here, so the host's FragmentNavigator decides how the
        // transaction is built.
        fragmentNavigator.switchFragment(fragment, addToBack, addToBackStack);
    }

    /**
     * 查找同级Fragment
     *
     * @param pageName Fragment名称
     * @return 目标Fragment
     */
    protected BaseFragment findFragment(String pageName) {
        return fragmentNavigator.findFragment(pageName);
    }

    /**
     * Toast提示
     *
     * @param msg 需要提示的内容
     */
    protected void showToast(String msg) {
        ToastUtil.show(hostActivity, msg);
    }

    protected void showToast(String content, boolean isShort) {
        ToastUtil.show(hostActivity, content, isShort);
    }

    /**
     * 根据资源ID名称获取控件实例
     *
     * @param id 控件资源ID名称
     */
    protected <T extends View> T findViewByName(String id) {
        // Resolves against hostActivity, not this fragment's own view; the overload below searches
        // the given view instead, such as the itemView passed to initViews.
        return ResUtils.findView(hostActivity, id);
    }

    protected <T extends View> T findViewByName(View activityView, String id) {
        return ResUtils.findView(activityView, id);
    }

    protected <T extends View> T inflateView(String layout, ViewGroup root) {
        return ResUtils.inflate(hostActivity, layout, root);
    }

    /**
     * 获取布局ID
     */
    protected int getLayoutId(String layoutName) {
        return ResUtils.getLayoutId(hostActivity, layoutName);
    }

    protected Drawable getDrawable(String name) {
        return ResUtils.getDrawable(hostActivity, name);
    }

    protected int getDrawableId(String name) {
        return ResUtils.getDrawableId(hostActivity, name);
    }

    protected String getString(String name) {
        return ResUtils.getString(hostActivity, name);
    }

    protected String getFormattedString(String id, Object... args) {
        return ResUtils.getString(hostActivity, id, args);
    }

    protected int getStringId(String name) {
        return ResUtils.getStringId(hostActivity, name);
    }

    protected int getColorId(String name) {
        return ResUtils.getColorId(hostActivity, name);
    }

    /**
     * 获取style
     */
    protected int getStyleId(String resName) {
        return ResUtils.getStyleId(hostActivity, resName);
    }

    protected int getAnimId(String name) {
        return ResUtils.getAnimId(hostActivity, name);
    }

    protected int getMenuId(String name) {
        return ResUtils.getMenuId(hostActivity, name);
    }

    /**
     * 显示View
     */
    protected void showView(View v) {
        // A null view is a no-op.
        if (v == null) {
            return;
        }
        v.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏View
     *
     * @param gone true隐藏View不显示占位空间，false隐藏View显示占位空间
     */
    protected void hideView(View v, boolean gone) {
        if (v == null) {
            return;
        }
        v.setVisibility(gone ? View.GONE : View.INVISIBLE);
    }

    protected String getTextOf(EditText editText) {
        // A null EditText yields an empty string instead of an exception.
        if (editText == null) {
            return "";
        }
        return editText.getText().toString();
    }

    protected boolean isPortrait() {
        return ScreenUtils.isPortrait(hostActivity);
    }

    protected abstract void initData(Bundle savedInstanceState);

    protected abstract String getLayoutResName();

    protected abstract void initViews(View itemView, Bundle savedInstanceState);

    protected abstract void onViewReady(Bundle savedInstanceState);

    public abstract String getPageName();

    protected void finishActivity() {
        // If the host is already finishing, nothing happens. Otherwise finish() is posted through
        // runOnUiThread, which runs it at once when the caller is already on the UI thread.
        if (hostActivity.isFinishing()) {
            return;
        }

        hostActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hostActivity.finish();
            }
        });
    }

    protected void showMessageDialog(String message) {
        // Untitled single-button dialog whose "ew_sure" button only dismisses; showExitDialog
        // below also calls exit() after dismissing.
        showDialog(null, message, getString("ew_sure"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    protected void showExitDialog(String message) {
        showDialog(null, message, getString("ew_sure"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                exit();
            }
        });
    }

    /**
     * The alert overloads fill in a null title and, where no label is given, the "ew_sure" text
     * before calling SDKDialog.showAlert.
     */
    protected void showDialog(CharSequence message, DialogInterface.OnClickListener listener) {
        showDialog(null, message, getString("ew_sure"), listener);
    }

    protected void showDialog(CharSequence message, String okBtnText, DialogInterface.OnClickListener listener) {
        showDialog(null, message, okBtnText, listener);
    }

    protected void showDialog(String title, CharSequence message, String okBtnText,
                              DialogInterface.OnClickListener listener) {
        SDKDialog.showAlert(hostActivity, title, message, okBtnText, listener);
    }

    protected void showDialog(CharSequence message,
                              DialogInterface.OnClickListener positiveListener,
                              DialogInterface.OnClickListener negativeListener) {
        // negativeListener is passed a second time as the dismiss listener.
        showDialog(message,
                getString("ew_sure"),
                positiveListener,
                getString("ew_cancel"),
                negativeListener,
                negativeListener);
    }

    /**
     * Same as the full overload below, but with a null title.
     */
    protected void showDialog(CharSequence message,
                              String positiveBtnText,
                              DialogInterface.OnClickListener positiveListener,
                              String negativeBtnText,
                              DialogInterface.OnClickListener negativeListener,
                              DialogInterface.OnClickListener defaultListener) {
        showDialog(null,
                message,
                positiveBtnText,
                positiveListener,
                negativeBtnText,
                negativeListener,
                defaultListener);
    }

    protected void showDialog(String title, CharSequence message,
                              String positiveBtnText,
                              DialogInterface.OnClickListener positiveListener,
                              String negativeBtnText,
                              DialogInterface.OnClickListener negativeListener,
                              DialogInterface.OnClickListener dismissListener) {
        // Every confirm overload reaches SDKDialog.showConfirm with hostActivity.
        SDKDialog.showConfirm(hostActivity, title, message, positiveBtnText, positiveListener,
                negativeBtnText, negativeListener, dismissListener);
    }

    protected void showLoading() {
        showLoading(null);
    }

    protected void showLoading(String msg) {
        // If ActivityHelper reports the host as invalid, no dialog is shown.
        if (!ActivityHelper.isActivityValid(hostActivity)) {
            return;
        }
        // The dialog is built once and reused while it exists, so msg only takes effect when the
        // dialog is built. After hideLoading clears it, the next call builds a new dialog with the
        // new message. Example: showLoading("A") then showLoading("B") before hiding keeps showing
        // "A".
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog
                    .Builder(hostActivity)
                    .setMessage(msg)
                    .build();
        }

        // A second call while the dialog is showing does nothing, so repeated calls do not stack
        // dialogs.
        if (loadingDialog.isShowing()) {
            return;
        }

        loadingDialog.show();
    }

    protected void hideLoading() {
        if (!ActivityHelper.isActivityValid(hostActivity)) {
            return;
        }

        // Dismissing also drops the reference. If the host is no longer valid, both the dialog and
        // the field are left untouched.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    //隐藏系统键盘
    protected void hideKeyboard() {
        // Acts only when a view has focus, using that view's window token; HIDE_NOT_ALWAYS leaves
        // the keyboard up if the user opened it explicitly.
        if (hostActivity.getCurrentFocus() != null) {
            ((InputMethodManager) hostActivity.
                    getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(hostActivity.getCurrentFocus()
                            .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
