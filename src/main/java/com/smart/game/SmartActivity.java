/*
 * Boots an Egret native game: the activity starts the SuperSDK, fetches a remote config, and then
 * either opens a remote game URL or, in "native" mode, unpacks an OBB expansion file and optional
 * zip patches before starting the engine. Control passes along callbacks: initSDK → checkUpdate →
 * createOBBHelper → unzipObb on a worker thread → checkUpdateZip → downZip / downUpdateVersionZip
 * → startGame. Shared fields (cfgData, gameDir, version, the zip URLs) are filled by earlier steps
 * and read by later ones, so that order must hold. Failed config or patch steps fall back to
 * startGame, but an SDK init failure or an OBB download failure only logs. Once the game runs, JS
 * calls registered in setExternalInterfaces drive login, payment, product queries and device info,
 * and results go back through callExternalInterface.
 */
package com.smart.game;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.cclink.obbdownloader.ObbHelper;
import com.cclink.obbdownloader.ObbHelperListener;
import com.cclink.obbdownloader.ObbInfo;
import com.obrano.R;
import com.smart.utils.AppUtil;
import com.smart.utils.DeviceUtil;
import com.smart.utils.HttpUtil;
import com.smart.utils.MD5;
import com.smart.utils.ZipUtil;
import com.lorneren.open.CollectInfo;
import com.lorneren.open.ExitListener;
import com.lorneren.open.GameInfo;
import com.lorneren.open.InitConfig;
import com.lorneren.open.InitListener;
import com.lorneren.open.InitResult;
import com.lorneren.open.LoginListener;
import com.lorneren.open.PayConfig;
import com.lorneren.open.PayListener;
import com.lorneren.open.PayResult;
import com.lorneren.open.ProductInfo;
import com.lorneren.open.ProductQueringListener;
import com.lorneren.open.SuperSDK;
import com.lorneren.open.UserInfo;
import com.util.FileUtil;

import git.dzc.downloadmanagerlib.download.DownloadManager;
import git.dzc.downloadmanagerlib.download.DownloadTask;
import git.dzc.downloadmanagerlib.download.DownloadTaskListener;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.egret.runtime.launcherInterface.INativePlayer;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SmartActivity extends Activity {
    private final String TAG = "SmartActivity";
    //引擎对象
    private EgretNativeAndroid nativeAndroid;
    /**
     * Root view of the engine, set in startGame; addBgView and removeBgView add their overlay to
     * it, so it is null until the game has started.
     */
    private FrameLayout rootLayout;

    /**
     * Shared download manager, taken from the application context in onCreate and used by every
     * downZip call.
     */
    private DownloadManager downloadManager;
    /**
     * Created only on the "native" config path; it stays null otherwise, which is why onResume and
     * onStop check it before connect/disconnect.
     */
    private ObbHelper mObbHelper;
    /**
     * Server target version string, set in checkUpdateZip and saved as the local game version only
     * after the update patch unpacks.
     */
    private String version;
    /**
     * Unpack target for the OBB and the patch zips, taken from SmartData.getSaveGameDir in
     * unzipObb and again in checkUpdateZip.
     */
    private String gameDir;
    /**
     * Server config kept by createOBBHelper so checkUpdateZip can read the mode, version and zip
     * URLs after the OBB step finishes.
     */
    private JSONObject cfgData;

    //zip下载保存的文件地址
    private String bigVersionZipFile;
    /**
     * Full-package URL. It is also compared against updateZipUrl so the same archive is not
     * fetched twice.
     */
    private String bigZipUrl;
    /**
     * Temp path named after the full version, e.g. tempDir + "1.3.7.zip".
     */
    private String updateVersionZipFile;
    private String updateZipUrl;

    /**
     * Fallback product ids used by doQueryProductList when JS sends an empty list.
     */
    private List<String> shopProductIdList  = Arrays.asList( "tw.shxjsxssg.6");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The download manager is fetched before anything else, so downZip can rely on it later in
        // the startup chain.
        downloadManager = DownloadManager.getInstance(getApplicationContext());

        //先初始化SDK
        SuperSDK.onCreate(this);

        //再隐藏虚拟按钮
        hideVirtualBtn();

        //初始化数据
        SmartData.init(this);

        //初始化页面
        initView();

        //先去获取运行模式、资源信息
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // onCreate already runs on the UI thread, so runOnUiThread runs this at once and
                // the loading bar shows before SDK init starts.
                loadingPrg.setVisibility(View.VISIBLE);
                loadingTxt.setVisibility(View.VISIBLE);
                loadingPrg.setMax(100);
                loadingPrg.setProgress(0);
                loadingTxt.setText("初始化SDK...");
            }
        });

        // Called last because its success callback writes to loadingPrg and loadingTxt, which are
        // null until initView has run.
        initSDK();
    }

    private void hideVirtualBtn() {
        // Immersive sticky full screen with the navigation and status bars hidden. Several
        // lifecycle callbacks below reapply these flags when the window comes back.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_FULLSCREEN);
        // The cutout field exists only from API 28, so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getWindow().getAttributes().layoutInDisplayCutoutMode
                    = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
    }

    //初始化页面
    private ProgressBar loadingPrg;
    private TextView loadingTxt;
    /**
     * Builds the loading screen. startGame later replaces it with the engine root view.
     */
    private void initView(){
        AppUtil.fixFullScreen(this);
        // The layout and view ids are looked up by name at runtime; getIdentifier returns 0 for a
        // name that does not exist.
        setContentView(getResources().getIdentifier("activity_main", "layout", getPackageName()));
        loadingPrg = findViewById(getResources().getIdentifier("loadingPrg", "id", getPackageName()));
        loadingTxt = findViewById(getResources().getIdentifier("loadingTxt", "id", getPackageName()));
        // Both views start hidden until onCreate or a later step makes them visible with a
        // progress value.
        loadingPrg.setVisibility(View.GONE);
        loadingTxt.setVisibility(View.GONE);
    }

    //获取服务器配置
    private void checkUpdate(){
        // Appending a random t value makes each request URL unique, so an HTTP cache cannot serve
        // an old config.
        String url = SmartData.cfgUrl;
        url += "?t=" + Math.random();
        HttpUtil.requestWithOkHttp(url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On a network failure the game starts with whatever SmartData.gameUrl already
                // holds.
                startGame();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the OkHttp callback thread, and the JSON work is then posted
                // to the UI thread.
                final String body = response.body().string();
                Log.e(TAG, body);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final JSONObject resp = new JSONObject(body);
                            String mode = "";
                            String gameUrl = "";
                            // Missing keys leave empty strings, so an absent or unknown mode takes
                            // the remote-URL branch below.
                            if(resp.has("mode")) mode = resp.getString("mode");
                            if(resp.has("gameUrl")) gameUrl = resp.getString("gameUrl");

                            if("native".equals(mode)){
                                int version = 0;//当前apk对应的版本
                                long size = 0;//obb主文件总大小
                                String pk = "";//秘钥
                                // Missing OBB fields stay at 0 or "", and ObbInfo receives those
                                // values.
                                if(resp.has("obbVer")) version = resp.getInt("obbVer");
                                if(resp.has("obbSize")) size = resp.getLong("obbSize");
                                if(resp.has("publicKey")) pk = resp.getString("publicKey");
                                // In "native" mode startup continues through the OBB helper, and
                                // that path reaches startGame only after the OBB and patch steps.
                                createOBBHelper(version,size,pk,resp);
                            }else{
                                Log.e(TAG,"获取动态链接:"+gameUrl);
                                SmartData.gameUrl = gameUrl;
                                startGame();
                            }
                        } catch (JSONException ex) {
                            Log.e(TAG,"获取配置失败:"+ex.toString());
                            startGame();
                        }
                    }
                });
            }
        });
    }

    //创建obb下载器
    private void createOBBHelper(final int version,final long size,final String publicKey,final JSONObject resp){
        // Stored so checkUpdateZip can read this same response after the unzip thread finishes.
        cfgData = resp;
        mObbHelper = new ObbHelper(this,new ObbInfo() {
            @Override
            public String getPublicKey() {
                // A null or empty key from the server is replaced by a fixed literal string.
                if(null==publicKey||publicKey.equals("")){
                    return "YOUR_LICENSE_PUBLIC_KEY";
                }else{
                    return publicKey;
                }
            }
            @Override
            public int getMainObbVersion() {
                return version;
            }

            @Override
            public long getMainObbFileSize() {
                return size;
            }
        });

        // If the expansion file is missing it is downloaded first. On failure only a log line is
        // written, startup does not continue, and the loading screen stays.
        if (!mObbHelper.expansionFilesDelivered()) {
            mObbHelper.downloadExpansionFiles(this, new ObbHelperListener() {
                @Override
                public void onSuccess() {
                    //解压obb
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Unzipping runs off the UI thread because it can be long, and it then
                            // goes on to checkUpdateZip on that same worker thread.
                            unzipObb();
                        }
                    }).start();
                }

                @Override
                public void onFailed() {
                    Log.e(TAG, "UDownload failed.");
                }
            });
        } else {
            Log.e(TAG, "Expansion files are already delivered.");
            //解压obb
            new Thread(new Runnable() {
                @Override
                public void run() {
                    unzipObb();
                }
            }).start();
        }
    }

    //解压obb
    private void unzipObb(){
        //解压资源包到指定目录
        String mainObbPath = mObbHelper.getMainObbPath();
        gameDir = SmartData.getSaveGameDir();

        // The marker file, named after the OBB, holds the OBB size from the last successful unzip.
        // If the marker says "52428800" and the current OBB is still 52428800 bytes, the unzip is
        // skipped; a new OBB of another size is unpacked again.
        File unzipTag = new File(gameDir+"/"+mObbHelper.getMainObbName());

        String curObbSize = ""+mObbHelper.getMainObbSize();
        //是否需要解压资源包
        boolean isNeedUnzipObb = true;
        if(unzipTag.exists()){
            String lastObbSize= FileUtil.readTxt(unzipTag);
            if(curObbSize.equals(lastObbSize)){
                isNeedUnzipObb=false;
            }
        }
        if(isNeedUnzipObb){
            // UI updates from this worker thread must be posted to the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadingPrg.setVisibility(View.VISIBLE);
                    loadingTxt.setVisibility(View.VISIBLE);
                    loadingPrg.setMax(100);
                    loadingPrg.setProgress(50);
                    loadingTxt.setText("正在解压资源包...");
                }
            });

            try {
                Log.e(TAG,"解压:"+mainObbPath+","+gameDir);
                ZipUtil.unZip(mainObbPath,gameDir);
                Log.e(TAG,"解压成功:"+gameDir);
                //写入标签
                FileUtil.writeTxt(unzipTag,curObbSize);
            }catch (Exception e){
                // An unzip error is only logged, and the flow still goes on to the patch check.
                Log.e(TAG,"解压失败:",e);
            }
        }else{
            Log.e(TAG,"跳过解压obb:"+gameDir);
        }
        // Runs whether the OBB was unpacked or skipped.
        checkUpdateZip();
    }

    //根据配置检查并下载更新包
    private void checkUpdateZip(){
        try {
            //先获取游戏url
            final String mode = cfgData.getString("mode");
            version = cfgData.getString("version");

            String gameUrl = "";
            if(cfgData.has("gameUrl")) gameUrl = cfgData.getString("gameUrl");


            bigZipUrl = "";
            if(cfgData.has("bigZipUrl")) bigZipUrl = cfgData.getString("bigZipUrl");
            updateZipUrl = "";
            if(cfgData.has("updateZipUrl")) updateZipUrl = cfgData.getString("updateZipUrl");

            //如果是需要更新的
            if("native".equals(mode)){
                //判断服务器版本，跟本地版本对比，如果服务器版本高
                //比较版本号大小
                String curVersion = SmartData.getGameVersion(this);
                // A positive result means the server version is newer. The exact value 2, together
                // with a non-empty bigZipUrl, selects the full-package download; any other
                // positive value goes straight to the patch.
                int compareResult = SmartData.compareVersion(version,curVersion);
                if(compareResult>0){
                    //修改播放器目录
                    gameDir = SmartData.getSaveGameDir();
                    Log.e(TAG,"游戏路径:"+gameDir);

                    //获取文件夹版本
                    String[] verArr = version.split("\\.");
                    // The version must have at least two dot-separated parts. For example "1.3.7"
                    // gives bigVersion "1.3.0", so the temp paths become tempDir + "1.3.0.zip" and
                    // tempDir + "1.3.7.zip".
                    String bigVersion = verArr[0]+"."+verArr[1]+".0";
                    bigVersionZipFile = SmartData.tempDir+bigVersion+".zip";
                    Log.e(TAG,"big临时路径:"+bigVersionZipFile);

                    updateVersionZipFile = SmartData.tempDir+version+".zip";
                    Log.e(TAG,"update临时路径:"+updateVersionZipFile);

                    //比较当前版本与大版本的版本号
                    //如果当前版本＝>大版本，只更新补丁
                    //如果当前版本<大版本，先跟新大版本，然后下载补丁
                    if(compareResult == 2 && !TextUtils.isEmpty(bigZipUrl)){
                        //下载大版本文件
                        downZip(gameDir,bigZipUrl,bigVersionZipFile,new Callback(){

                            @Override
                            public void onFailure(Call call, IOException e) {
                                // Even when the full package fails, the patch is still tried.
                                downUpdateVersionZip();
                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                // The full-package version is recorded once its unzip succeeds, so
                                // a later patch failure still leaves the local version at
                                // bigVersion.
                                SmartData.saveGameVersion(SmartActivity.this,bigVersion);
                                downUpdateVersionZip();
                            }
                        });
                    }else{
                        // Patch-only path for positive results other than 2, or when there is no
                        // full-package URL.
                        downUpdateVersionZip();
                    }
                }else{
                    Log.e(TAG,"跳过更新");
                    // The server version is not newer, so the game starts from the files already
                    // on disk.
                    startGame();
                }
            }else{
                Log.e(TAG,"获取动态链接:"+gameUrl);
                // This branch stores the remote game URL that startGame will load.
                SmartData.gameUrl = gameUrl;
                startGame();
            }
        }catch (JSONException ex){
            Log.e(TAG,"获取配置失败:"+ex.toString());
            startGame();
        }
    }

    //下载update包
    private void downUpdateVersionZip(){
        //如果没有update包地址
        if(updateZipUrl.equals("") || updateZipUrl.equals(bigZipUrl)){
            startGame();
            return;
        }

        //下载update包
        downZip(gameDir,updateZipUrl, updateVersionZipFile, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failed patch still starts the game, but the version is not saved, so the next
                // launch compares again and retries.
                startGame();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The target version is saved only after the patch unpacks, which then ends the
                // update chain.
                SmartData.saveGameVersion(SmartActivity.this,version);
                startGame();
            }
        });
    }

    //基础方法：文件下载和解压
    private void downZip(final String savePath, String url, final String zipFilePath, final Callback callback){
        String downloadUrl = url;
        // The cache-busting parameter is added only when the URL has no query string yet.
        if(url.indexOf("?")==-1){
            downloadUrl = url + "?t=" + Math.random();
        }
        final DownloadTask downloadTask = new DownloadTask();
        //任务id和文件名取自原始地址
        String urlMD5 = MD5.MD5(url);
        downloadTask.setId(urlMD5);
        downloadTask.setSaveDirPath(getExternalCacheDir().getPath() + "/");
        downloadTask.setFileName(urlMD5 + ".zip");
        downloadTask.setUrl(downloadUrl);
        downloadManager.addDownloadTask(downloadTask, new DownloadTaskListener() {
            @Override
            public void onPrepare(DownloadTask task) {
                Log.e(TAG, "onPrepare");
            }

            @Override
            public void onStart(DownloadTask task) {
                Log.e(TAG, "onStart");
            }

            @Override
            public void onDownloading(final DownloadTask downloadTask) {
                Log.e(TAG, "onDownloading");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadingPrg.setVisibility(View.VISIBLE);
                        loadingTxt.setVisibility(View.VISIBLE);
                        loadingPrg.setMax(100);

                        long completedSize = downloadTask.getCompletedSize();
                        long totalSize = downloadTask.getToolSize();
                        // Percent comes from float division, e.g. 30 MB of 120 MB gives 25. The MB
                        // labels use integer division, so 1.5 MB shows as "1M".
                        loadingPrg.setProgress((int)((float)completedSize/(float)totalSize * 100f));
                        loadingTxt.setText("正在下载资源("+((int)(completedSize/1024/1024))+"M/"+((int)(totalSize/1024/1024))+"M)");
                    }
                });
            }

            @Override
            public void onPause(DownloadTask task) {
                Log.e(TAG, "onPause");
            }

            @Override
            public void onCancel(DownloadTask task) {
                Log.e(TAG, "onCancel");
                task.run();
            }

            @Override
            public void onCompleted(DownloadTask completedTask) {
                Log.e(TAG, "onCompleted");
                Log.e(TAG, "下载资源包完成");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadingPrg.setVisibility(View.VISIBLE);
                        loadingTxt.setVisibility(View.VISIBLE);
                        loadingPrg.setMax(100);
                        loadingPrg.setProgress(100);
                        loadingTxt.setText("正在解压资源...");
                    }
                });

                try {
                    // The file is unpacked from where the task saved it, on the listener's thread.
                    String sourceZip = completedTask.getSaveDirPath()+completedTask.getFileName();
                    Log.e(TAG,"解压:"+sourceZip+","+savePath);
                    ZipUtil.unZip(sourceZip, savePath);
                    Log.e(TAG,"解压成功:"+savePath);
                    // Callbacks get null for both call and response, so they must not use them;
                    // success and failure are signalled only by which method is called.
                    callback.onResponse(null,null);
                }catch (Exception e){
                    Log.e(TAG,"解压失败:",e);
                    callback.onFailure(null,null);
                }
            }

            @Override
            public void onError(DownloadTask task, int error) {
                Log.e(TAG, "onError:" + error);
                // Download errors use the same failure route as unzip errors.
                callback.onFailure(null,null);
            }
        });
    }

    //启动游戏
    private void startGame(){
        // Posted to the UI thread because callers include OkHttp and the unzip worker thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                nativeAndroid = new EgretNativeAndroid(SmartActivity.this);
                // Without the needed OpenGL ES support, a toast is shown and the loading screen
                // stays with no game.
                if (!nativeAndroid.checkGlEsVersion()) {
                    Toast.makeText(SmartActivity.this, "This device does not support OpenGL ES 2.0.", Toast.LENGTH_LONG).show();
                    return;
                }
                nativeAndroid.config.showFPS = false;
                nativeAndroid.config.fpsLogTime = 30;
                nativeAndroid.config.disableNativeRender = true;
                nativeAndroid.config.clearCache = false;
                nativeAndroid.config.loadingTimeout = 0;
                nativeAndroid.config.immersiveMode = true;//是否开启沉浸模式
                nativeAndroid.config.useCutout = true;//刘海屏全面屏设置
                // The engine preloads from SmartData.gameDir, not from this activity's gameDir
                // field.
                nativeAndroid.config.preloadPath = SmartData.gameDir;
                // The JS bridge handlers are registered before initialize loads the game page.
                setExternalInterfaces();
                Date time = new Date();
                String packName = getPackageName();
                // Example result: gameUrl + "?t=<epoch
                // ms>&gameId=G&appId=G&platform=P&packageName=<package>". The same gameId value is
                // sent as both gameId and appId.
                String initUrl = SmartData.gameUrl+"?t="+time.getTime()+"&gameId="+SmartData.gameId+"&appId="+SmartData.gameId+"&platform="+SmartData.platform+"&packageName="+packName;
                if (!nativeAndroid.initialize(initUrl)) {
                    Toast.makeText(SmartActivity.this, "Initialize native failed.", Toast.LENGTH_LONG).show();
                    return;
                }

                rootLayout = nativeAndroid.getRootFrameLayout();
                // Replaces the loading layout, so loadingPrg and loadingTxt are no longer on
                // screen.
                setContentView(rootLayout);

                // The start image covers the engine view until JS calls "login".
                addBgView();
            }
        });
    }

    //添加背景图片
    private ImageView startBg;
    /**
     * The null check stops a second overlay from being added. Both methods post to the UI thread
     * because they change the view tree and may be called from other threads.
     */
    private void addBgView(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(startBg==null){
                    startBg = new ImageView(SmartActivity.this);
                    startBg.setBackgroundResource(R.drawable.loadingbg);
                    rootLayout.addView(startBg);
                }
            }
        });
    }
    /**
     * Runs on the first JS "login" call. Later calls find startBg already null and do nothing.
     */
    private void removeBgView(){
        Log.e(TAG,"removeBgView");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(startBg!=null){
                    rootLayout.removeView(startBg);
                    startBg = null;
                }
            }
        });
    }

    //设置js通信
    private void setExternalInterfaces(){
        //登录事件
        nativeAndroid.setExternalInterface("login", new INativePlayer.INativeInterface(){
            @Override
            public void callback(String message){
                // The overlay is removed before the SDK login UI appears.
                removeBgView();
                loginSDK();
            }
        });

        //登出事件
        nativeAndroid.setExternalInterface("logout", new INativePlayer.INativeInterface(){
            @Override
            public void callback(String message){
                logoutSDK();
            }
        });

        //切换账号事件
        nativeAndroid.setExternalInterface("switch", new INativePlayer.INativeInterface(){
            @Override
            public void callback(String message){
                switchAccount();
            }
        });

        //切换账号事件
        nativeAndroid.setExternalInterface("canSwitch", new INativePlayer.INativeInterface(){
            @Override
            public void callback(String message){
                canSwitchAccount();
            }
        });

        //上传角色数据
        nativeAndroid.setExternalInterface("submit", new INativePlayer.INativeInterface(){
            @Override
            public void callback(String message){
                // The JS message is parsed into SmartData.roleInfo, and that object is then
                // submitted.
                SmartData.initRoleInfo(message);
                submitRoleInfo(SmartData.roleInfo);
            }
        });

        //支付
        nativeAndroid.setExternalInterface("pay", new INativePlayer.INativeInterface(){
            @Override
            public void callback(String message){
                // Same pattern as "submit": SmartData.payInfo is filled from the message before
                // the payment starts.
                SmartData.initPayInfo(message);
                paySDK(SmartData.payInfo);
            }
        });

        //获取设备信息
        nativeAndroid.setExternalInterface("getDeviceInfo", new INativePlayer.INativeInterface(){
            @Override
            public void callback(String message){
                getDeviceInfo();
            }
        });

        //获取商品列表
        nativeAndroid.setExternalInterface("doQueryProductList", new INativePlayer.INativeInterface(){
            @Override
            public void callback(String message){
                // The ids come as one comma-separated string, e.g. "a,b" gives ["a","b"]. An empty
                // message gives an empty list, and doQueryProductList then uses shopProductIdList.
                final String[] productIdStrs = TextUtils.isEmpty(message) ? new String[0] : message.split(",");
                List<String> productIdList = Arrays.asList(productIdStrs);
                doQueryProductList(productIdList);
            }
        });

        //用户中心
        nativeAndroid.setExternalInterface("userCenter", new INativePlayer.INativeInterface(){
            @Override
            public void callback(String message){
                userCenter(SmartData.gameInfo);
            }
        });
    }

    //SDK 初始化
    private void initSDK(){
        // The config comes from SmartData.init in onCreate, so initSDK must run after it.
        SuperSDK.doInit(this, new InitConfig(SmartData.gameId,SmartData.signKey,SmartData.packageId), new InitListener() {
            @Override
            public void onSuccess(InitResult initResult) {
                Log.e(TAG, "SuperSDK.doInit->onSuccess:" + initResult.toString());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadingPrg.setVisibility(View.VISIBLE);
                        loadingTxt.setVisibility(View.VISIBLE);
                        loadingPrg.setMax(100);
                        loadingPrg.setProgress(10);
                        loadingTxt.setText("检测资源版本...");
                    }
                });
                // The server config is fetched only after the SDK has started.
                checkUpdate();
            }

            @Override
            public void onFailed(String msg) {
                // On failure only a log line is written, so the config is never fetched and the
                // game never starts.
                Log.e(TAG, "SuperSDK.doInit->onFailed:" + msg.toString());
            }
        });
    }

    //SDK 登录
    private void loginSDK(){
        SuperSDK.doLogin(this, new LoginListener() {
            @Override
            public void onSuccess(UserInfo loginInfo) {
                // The latest user is kept in SmartData, and a switch-account success below
                // replaces it.
                SmartData.loginInfo = loginInfo;

                // If a put throws, the keys added so far are still sent to JS.
                JSONObject jsdata = new JSONObject();
                try{
                    jsdata.put("openId", loginInfo.getOpenId());
                    jsdata.put("token", loginInfo.getToken());
                    jsdata.put("timestamp", loginInfo.getTimestamp());
                    jsdata.put("sign", loginInfo.getSign());
                    jsdata.put("areaId", loginInfo.getAreaId());
                }catch (JSONException e){
                    e.printStackTrace();
                }

                if(nativeAndroid!=null){
                    nativeAndroid.callExternalInterface("loginSuccess", jsdata.toString());
                }
            }

            @Override
            public void onCancel() {
                if(nativeAndroid!=null){
                    // Cancel and failure send an empty string, so JS gets only the event name.
                    nativeAndroid.callExternalInterface("loginCancel", "");
                }
            }

            @Override
            public void onFailed(String msg) {
                if(nativeAndroid!=null){
                    nativeAndroid.callExternalInterface("loginFailed", "");
                }
            }

            @Override
            public void onSwitchAccount() {
                if(nativeAndroid!=null){
                    // This only tells the game a switch was asked for; the new user arrives in
                    // onSwitchAccountSuccess.
                    nativeAndroid.callExternalInterface("onNoticeGameToSwitchAccount", "");
                }
            }

            @Override
            public void onSwitchAccountSuccess(UserInfo loginInfo) {
                SmartData.loginInfo = loginInfo;
                JSONObject jsdata = new JSONObject();
                try{
                    jsdata.put("openId", loginInfo.getOpenId());
                    jsdata.put("token", loginInfo.getToken());
                    jsdata.put("timestamp", loginInfo.getTimestamp());
                    jsdata.put("sign", loginInfo.getSign());
                    jsdata.put("areaId", loginInfo.getAreaId());
                }catch (JSONException e){
                    e.printStackTrace();
                }

                if(nativeAndroid!=null){
                    nativeAndroid.callExternalInterface("onSwitchAccountSuccess", jsdata.toString());
                }
            }
        });
    }

    private void logoutSDK(){
        // Shared by the JS "logout" call and the back button; only the confirm button leads to
        // exit.
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("提示");
        dialog.setMessage("是否退出游戏？");
        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The process ends only after SuperSDK.doExit calls onExit.
                SuperSDK.doExit(SmartActivity.this, new ExitListener() {
                    @Override
                    public void onExit() {
                        exitGame();
                    }
                });
            }
        });
        dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void canSwitchAccount(){

    }

    private void switchAccount(){
        SuperSDK.doSwitchAccount(this);
    }

    private void userCenter(GameInfo gameInfo){
        SuperSDK.doEnterUserCenter(this,gameInfo);
    }

    private void submitRoleInfo(CollectInfo info){
        // The role data must already be parsed into SmartData.roleInfo by the "submit" handler.
        SuperSDK.doCollectInfo(this,info);
    }

    //SDK 支付
    private void paySDK(PayConfig payInfo){
        // JS gets paySuccess, payCancel or payFailed with an empty payload; no payment details are
        // passed back.
        SuperSDK.doPay(this, payInfo, new PayListener(){
            @Override
            public void onSuccess(PayResult payResult) {
                if(nativeAndroid!=null){
                    nativeAndroid.callExternalInterface("paySuccess", "");
                }
            }

            @Override
            public void onCancel() {
                if(nativeAndroid!=null){
                    nativeAndroid.callExternalInterface("payCancel", "");
                }
            }

            @Override
            public void onFail(String msg) {
                if(nativeAndroid!=null){
                    nativeAndroid.callExternalInterface("payFailed", "");
                }
            }
        });

    }

    //获取商品列表
    private void doQueryProductList(List<String> productIdList){
        // A null or empty list is replaced by the default product ids.
        if(productIdList==null || productIdList.size()<=0){
            productIdList = shopProductIdList;
        }
        SuperSDK.doQueryProductList(this, productIdList, new ProductQueringListener() {
            @Override
            public void onQueryFinished(List<ProductInfo> productInfoList) {
                JSONArray jsArr = new JSONArray();
                // Each product is turned into JSON with toJson and sent to JS as one array string.
                for(ProductInfo info : productInfoList) {
                    jsArr.put(info.toJson());
                }
                String jsStr = jsArr.toString();
                Log.e(TAG,"商品列表："+jsStr);

                if(nativeAndroid!=null){
                    nativeAndroid.callExternalInterface("doQueryProductListSuccess", jsStr);
                }
            }
        });

    }

    //获取设备信息
    public String getDeviceInfo(){
        // Gathers device and network fields plus the SDK ad id. If a put throws, the remaining
        // keys are skipped but the partial JSON is still sent and returned.
        JSONObject jsdata = new JSONObject();
        try{
            jsdata.put("statusBarHeight",AppUtil.getStatusBarHeight(this));
            jsdata.put("ip",DeviceUtil.getHostIP());
            jsdata.put("mac",DeviceUtil.getMacAddress(this));
            jsdata.put("imei",DeviceUtil.getIMEI(this));
            jsdata.put("model",DeviceUtil.getPhoneModel());
            jsdata.put("network",DeviceUtil.getNetworkType(this));
            jsdata.put("version",DeviceUtil.getAppVersionName(this));
            jsdata.put("oaid",SuperSDK.getAdId());
        }catch (JSONException e){
            e.printStackTrace();
        }
        String resJson = jsdata.toString();
        if(nativeAndroid!=null){
            // Before startGame has run, nothing is sent to JS, but the JSON is still returned.
            nativeAndroid.callExternalInterface("setDeviceInfo", resJson);
        }
        return resJson;
    }

    //退出游戏事件
    private void exitGame(){
        // finish closes the activity, and System.exit then ends the whole process.
        finish();
        System.exit(0);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so back shows the exit dialog instead of closing the
        // activity.
        logoutSDK();

        SuperSDK.onBackPressed(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        hideVirtualBtn();

        SuperSDK.onResume(this);
        //恢复活动事件
        if(nativeAndroid != null) {
            // The engine is resumed only once startGame has created it; it is paired with pause in
            // onPause.
            nativeAndroid.resume();
        }

        if(mObbHelper!=null){
            // Paired with disconnect in onStop; both run only on the "native" OBB path.
            mObbHelper.connect();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        SuperSDK.onStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        hideVirtualBtn();

        SuperSDK.onRestart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        SuperSDK.onStop(this);

        if(mObbHelper!=null){
            mObbHelper.disconnect();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        SuperSDK.onPause(this);
        //暂停活动事件
        if(nativeAndroid != null) {
            nativeAndroid.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        SuperSDK.onDestroy(this);
        //销毁活动事件
        if(nativeAndroid != null) {
            // The engine is shut down with the activity.
            nativeAndroid.exitGame();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The default handling runs only when the SDK reports it did not handle the result.
        if(!SuperSDK.onActivityResult(this,requestCode,resultCode,data)){
            super.onActivityResult(requestCode, resultCode, data);
        }

        hideVirtualBtn();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        SuperSDK.onNewIntent(this,intent);

        hideVirtualBtn();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        SuperSDK.onRequestPermissionsResult(this,requestCode, permissions, grantResults);

        hideVirtualBtn();
    }
}
