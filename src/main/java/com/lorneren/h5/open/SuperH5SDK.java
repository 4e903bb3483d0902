package com.lorneren.h5.open;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lorneren.h5.SuperH5Core;
import com.lorneren.open.InitConfig;
import com.lorneren.open.InitListener;

/**
 * Public entry point. Every method forwards its arguments unchanged to the single SuperH5Core
 * instance.
 */
public class SuperH5SDK {

    private static SuperH5SDK instance;
    /**
     * Same text as H5Bridge.H5_SDK_LISTENER.
     */
    public static final String JAVASCRIPT_INTERFACE = "H5SdkListener";

    /**
     * Created on the first call and reused after that.
     */
    public static SuperH5SDK getInstance() {
        if (instance == null) {
            instance = new SuperH5SDK();
        }
        return instance;
    }

    /**
     * 初始化SDK
     * @param activity 当前Acticity
     * @param config 配置
     */
    public void initSDK(final Activity activity, final InitConfig config, final InitListener initListener, SuperH5WebViewCallback callback) {
        // The init listener and the WebView callback both reach the core in this one call.
        SuperH5Core.getInstance().initSDK(activity, config, initListener, callback);
    }

    /**
     * 得到Js给android的接口
     */
    public Object getJS2AndroidClient(){
        // Returned as a plain Object rather than a typed client.
        return SuperH5Core.getInstance().getJS2AndroidClient();
    }

    /**
     * 退出, 当需要退出的时候调用
     */
    public void exitGame(){
        SuperH5Core.getInstance().exitGame();
    }

    /**
     * 生命周期: onAppCreate
     * @param context 上下文
     */
    public void onAppCreate(Context context) {
        // Takes a plain Context rather than an Activity, unlike the documented parameters of the
        // other lifecycle methods.
        SuperH5Core.getInstance().onAppCreate(context);
    }

    /**
     * 生命周期: onCreate
     * @param activity 当前Acticity
     */
    public void onCreate(Context activity){
        // These lifecycle methods are typed Context, but each one documents the current Activity,
        // so pass the Activity.
        SuperH5Core.getInstance().onCreate(activity);
    }

    /**
     * 生命周期: onResume
     * @param activity 当前Acticity
     */
    public void onResume(Context activity){
        SuperH5Core.getInstance().onResume(activity);
    }

    /**
     * 生命周期: onStart
     * @param activity 当前Acticity
     */
    public void onStart(Context activity){
        SuperH5Core.getInstance().onStart(activity);
    }

    /**
     * 生命周期: onRestart
     * @param activity 当前Acticity
     */
    public void onRestart(Context activity){
        SuperH5Core.getInstance().onRestart(activity);
    }

    /**
     * 生命周期: onPause
     * @param activity 当前Acticity
     */
    public void onPause(Context activity){
        SuperH5Core.getInstance().onPause(activity);
    }

    /**
     * 生命周期: onStop
     * @param activity 当前Acticity
     */
    public void onStop(Context activity){
        SuperH5Core.getInstance().onStop(activity);
    }

    /**
     * 生命周期: onDestroy
     * @param activity 当前Acticity
     */
    public void onDestroy(Context activity){
        SuperH5Core.getInstance().onDestroy(activity);
    }

    /**
     * 生命周期: onNewIntent
     * @param activity 当前Acticity
     */
    public void onNewIntent(Context activity, Intent intent) {
        SuperH5Core.getInstance().onNewIntent(activity, intent);
    }

    /**
     * 监听返回按钮
     * @param activity 当前Acticity
     */
    public void onBackPressed(Context activity) {
        // Only forwards the event. Any handling happens in the core.
        SuperH5Core.getInstance().onBackPressed(activity);
    }

    /**
     * 生命周期: onActivityResult
     * @param activity 当前Acticity
     */
    public void onActivityResult(Context activity, int requestCode, int resultCode, Intent data) {
        // Request and result codes pass through unchanged.
        SuperH5Core.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }

    /**
     * 生命周期: onRequestPermissionsResult
     * @param activity 当前Acticity
     */
    public void onRequestPermissionsResult(Context activity, int requestCode, String[] permissions, int[] grantResults) {
        // The permission and result arrays are passed through as given.
        SuperH5Core.getInstance().onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }
}
