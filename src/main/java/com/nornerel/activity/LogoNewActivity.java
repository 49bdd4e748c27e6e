/*
 * Runs the splash-screen start-up flow. It first checks a stored agreement acceptance and a
 * one-time permission prompt, then calls startMainWork, which initializes push and the version
 * presenter and posts a version check. The server's code chooses between going straight to
 * credential login, showing an optional or forced update dialog, or stopping. Confirming an update
 * downloads the APK with a progress dialog and hands it to the system installer, and onResume
 * detects a failed install by comparing version names. The login outcome, watched through a
 * LoginModel listener and countdown timers, leads to HomeActivity or LoginActivity, and onDestroy
 * cancels those timers and listeners.
 */
package com.nornerel.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.example.test.module_commonconstrution.Base.activity.BaseActivity;
import com.excegroup.models.LoginModel;
import com.igexin.sdk.PushManager;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.module.servant.R;
import com.nornerel.data.RetVersionUpdate;
import com.nornerel.dialog.AgreementDialog;
import com.nornerel.dialog.DoubleButtonDialog;
import com.nornerel.dialog.PermissionPromptDialog;
import com.nornerel.dialog.UpdateDialog;
import com.nornerel.home.HomeActivity;
import com.nornerel.http.callback.VersionUpdateCallback;
import com.nornerel.http.present.VersionUpdatePresent;
import com.nornerel.push.GetuiIntentService;
import com.nornerel.push.GetuiPushService;
import com.nornerel.push.PushNotification;
import com.nornerel.utils.ActivityUtils;
import com.nornerel.utils.AgreeSharedPreferenceUtils;
import com.nornerel.utils.CacheUtils;
import com.nornerel.utils.ImageLoadUtils;
import com.nornerel.utils.LogUtils;
import com.nornerel.utils.PermissionSharedPreferenceUtils;
import com.nornerel.utils.Utils;

import java.io.File;
import java.util.List;

public class LogoNewActivity extends BaseActivity implements UpdateDialog.OnVersionUpdateClickListener {
    private String TAG = LogoNewActivity.class.getSimpleName();

    private UpdateDialog mUpdateDialog;
    private ProgressDialog pDialog;
    private String mInfo;
    private String mUrl;
    private String mVersion;
    /**
     * 0 means the update may be skipped and 1 means it is forced; showDialogOrToLogin branches on
     * this after a failed download or install.
     */
    private int updateType;
    private VersionUpdatePresent mVersionUpdatePresent;

    /**
     * Replaced by the server's value before a download; downloadProgress divides the received byte
     * count by it to get a percentage.
     */
    private int appFileSize = 10000000;
    /**
     * Incremented on every tick of mTimer; the login status check in onTick runs only on the tick
     * where it equals 2.
     */
    private int count = 0;

    /**
     * The stored pair from Utils.getPassword; loginRequest needs both entries non-empty and passes
     * them to LoginModel.login.
     */
    private String[] user;

    /**
     * The version name captured right after the installer is launched; a non-empty value tells
     * onResume to check whether the install changed the version.
     */
    private String oldVersion;

    private CountDownTimer mTimer;
    /**
     * Set once a LoginModel listener has been registered, so onDestroy knows to clear it.
     */
    private boolean isLoginListening;

    /**
     * Makes startMainWork run once, even though several dialog and permission paths can reach it.
     */
    private boolean starMainWork = false;
    private CountDownTimer mGotoLoginTimer;

    private PermissionPromptDialog mPermissionPromptDialog;

    private static final int REQUEST_PERMISSION_STORAGE = 422;
    private static final int REQUEST_PERMISSION_ALL = 30;

    /**
     * Grant states read in initPermissionData; storagePermission is later updated from the storage
     * request result and gates the APK download.
     */
    private boolean locationPermission;
    private boolean phonePermission;
    private boolean storagePermission;

    private String[] perms;
    private AgreementDialog mAgreementDialog;
    private DoubleButtonDialog mDoubleButtonDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logo);

        // When launched on top of an existing task rather than as its root, the activity finishes
        // at once so the start-up flow is not run a second time.
        if (!isTaskRoot()) {
            finish();
            return;
        }
        // Read before any branch because loginRequest indexes this array later.
        user = Utils.getPassword(this);

        // Order matters: the permission flags must be read before initView passes them to the
        // prompt dialog, and the dialogs must exist before initDialogListener attaches listeners.
        initPermissionData();
        initView();
        initDialogListener();

        // If the agreement was accepted and the prompt was never shown, start-up begins directly
        // when all three permissions are granted, otherwise the prompt is shown. If the prompt was
        // shown earlier and declined, the decline flag is cleared and the system is asked once.
        // Without acceptance, the agreement dialog drives what happens next.
        if (AgreeSharedPreferenceUtils.getAgreementStatus()) {
            if (!PermissionSharedPreferenceUtils.getDisplayPermissionStatus()) {
                if (locationPermission && phonePermission && storagePermission) {
                    startMainWork();
                } else {
                    mPermissionPromptDialog.show();
                }
            } else {
                //用户第一次选则不同意权限弹框后，将一直执行下面权限申请→弹框
                if (PermissionSharedPreferenceUtils.getDisagreePermissionStatus()) {
                    PermissionSharedPreferenceUtils.putDisagreePermissionStatus(false);
                    requestPermission();
                } else {
                    startMainWork();
                }
            }
        } else {
            mAgreementDialog.show();
        }
    }

    /**
     * Asks for all three permissions at once; whatever the user answers,
     * onRequestPermissionsResult continues with startMainWork under REQUEST_PERMISSION_ALL.
     */
    private void requestPermission() {
        //位置
        String permission_location = Manifest.permission.ACCESS_FINE_LOCATION;
        //存储
        String permission_storage = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        //手机信息
        String permission_phone = Manifest.permission.READ_PHONE_STATE;
        ActivityCompat.requestPermissions(this, new String[]{permission_location, permission_storage, permission_phone}, REQUEST_PERMISSION_ALL);
    }

    /**
     * Queries the package manager for this app's own grants; the results steer onCreate, the
     * agreement confirmation, the prompt dialog's items and the update download.
     */
    private void initPermissionData() {
        //位置权限
        String permission_location = Manifest.permission.ACCESS_FINE_LOCATION;
        locationPermission = getPackageManager().checkPermission(permission_location, getPackageName()) == PackageManager.PERMISSION_GRANTED;

        //存储权限
        String permission_storage = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        storagePermission = getPackageManager().checkPermission(permission_storage, getPackageName()) == PackageManager.PERMISSION_GRANTED;

        //手机信息权限
        String permission_phone = Manifest.permission.READ_PHONE_STATE;
        phonePermission = getPackageManager().checkPermission(permission_phone, getPackageName()) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_PERMISSION_ALL:
                // Start-up continues regardless of which permissions were granted.
                startMainWork();
                break;
            case REQUEST_PERMISSION_STORAGE:
                // Only a single granted result counts as success. Either way the update dialog is
                // shown again so the user can choose once more, and a granted flag lets the next
                // confirmation download.
                if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    storagePermission = true;
                    Toast.makeText(this, "获取读写权限成功", Toast.LENGTH_SHORT).show();
                    if (mUpdateDialog != null) {
                        mUpdateDialog.show();
                    }
                } else {
                    storagePermission = false;
                    Toast.makeText(this, "获取读写权限失败", Toast.LENGTH_SHORT).show();
                    if (mUpdateDialog != null) {
                        mUpdateDialog.show();
                    }
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private void initView() {
        // The dialogs are built once here and reused; their listeners are attached in
        // initDialogListener.
        mUpdateDialog = new UpdateDialog(this);

        pDialog = new ProgressDialog(this);
        pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pDialog.setTitle(Utils.getString(R.string.app_name) + "下载");
        pDialog.setIcon(R.drawable.icon);
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(false);
        pDialog.setProgress(100);
        pDialog.setMessage("正在下载中……");

        mDoubleButtonDialog = new DoubleButtonDialog(this);
        mDoubleButtonDialog.setCancelable(false);
        mDoubleButtonDialog.setConfirmTitle(getResources().getString(R.string.title_agree_privacy) + getResources().getString(R.string.app_name));
        mDoubleButtonDialog.setConfirmInfo(getResources().getString(R.string.content_oppose_privacy));
        mDoubleButtonDialog.setConfirmButton("仍不同意", "再想想");

        mAgreementDialog = new AgreementDialog(this);
        mAgreementDialog.setCancelable(false);

        mPermissionPromptDialog = new PermissionPromptDialog(this);
        mPermissionPromptDialog.setCancelable(false);
        // Passes the current grants so the prompt can decide which permission items to show.
        mPermissionPromptDialog.setItemVisibility(locationPermission, storagePermission, phonePermission);
    }

    private void initDialogListener() {
        mAgreementDialog.setOnAgreementClickListener(new AgreementDialog.OnAgreementClickListener() {
            @Override
            public void OnAgreementClick(boolean isPrivacy) {
                if (isPrivacy) {
                    Intent intent = new Intent(LogoNewActivity.this, PrivacyAgreementActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(LogoNewActivity.this, AgreementActivity.class);
                    startActivity(intent);
                }
            }
        });
        mAgreementDialog.setOnConfirmClickListener(new AgreementDialog.OnConfirmClickListener() {
            @Override
            public void onConfirmClick(boolean isConfirm) {
                // Acceptance is saved before branching so later launches skip the agreement;
                // declining opens the confirmation dialog instead of exiting.
                if (isConfirm) {
                    AgreeSharedPreferenceUtils.putAgreementStatus(true);
                    if (locationPermission && phonePermission && storagePermission) {
                        startMainWork();
                    } else {
                        mPermissionPromptDialog.show();
                    }
                } else {
                    mDoubleButtonDialog.show();
                }
            }
        });
        mDoubleButtonDialog.setOnConfirmClickListener(new DoubleButtonDialog.OnConfirmClickListener() {
            @Override
            public void onConfirmClick(boolean isConfirm) {
                // True re-shows the agreement dialog; false finishes the activity, ending start-up
                // without agreement.
                if (isConfirm) {
                    mAgreementDialog.show();
                } else {
                    finish();
                }
            }
        });

        mPermissionPromptDialog.setOnConfirmClickListener(new PermissionPromptDialog.OnConfirmClickListener() {
            @Override
            public void onConfirmClick(boolean isConfirm) {
                // Marks the prompt as shown whatever the answer, so later launches take onCreate's
                // second branch; a decline is also stored so the next launch asks the system for
                // permissions.
                PermissionSharedPreferenceUtils.putDisplayPermissionStatus(true);
                if (isConfirm) {
                    PermissionSharedPreferenceUtils.putDisagreePermissionStatus(false);
                    requestPermission();
                } else {
                    PermissionSharedPreferenceUtils.putDisagreePermissionStatus(true);
                    startMainWork();
                }
            }
        });
    }

    /**
     * Shared entry point for every path out of the agreement and permission flow; initData must
     * run before checkVersionUpdate because the version request reads the presenter that initData
     * creates.
     */
    private void startMainWork() {
        if (starMainWork) {
            return;
        }
        starMainWork = true;
        initData();
        checkVersionUpdate();
    }

    private void loginRequest() {
        // Without both values, a 2 s timer leads to LoginActivity. With both present, login starts
        // only when LoginModel reports its none state; otherwise nothing is scheduled here.
        if (!TextUtils.isEmpty(user[0]) && !TextUtils.isEmpty(user[1])) {
            if (LoginModel.getInstance().isNone()) {
                LoginModel.getInstance().addLoginStatusChangedListener(
                        new LoginModel.LoginStatusChangedListener() {

                            @Override
                            public void onLoginStatusChanged(int status, int code, String message) {
                                LogUtils.e(TAG, "onLoginStatusChanged:" + status + "," + code + "," + message);
                                // Every status change starts a new 3 s timer with 1 s ticks. On
                                // the tick where count reaches 2, an online or offline login goes
                                // home and a failed one goes to login, cancelling the timer and
                                // clearing listeners. Any other state waits for onFinish, which
                                // goes home when logged in and to login otherwise.
                                mTimer = new CountDownTimer(3000, 1000) {

                                    @Override
                                    public void onTick(long millisUntilFinished) {
                                        count++;
                                        if (count == 2) {
                                            if (LoginModel.getInstance().isLogin() || LoginModel.getInstance().isOfflineLogin()) {
                                                mTimer.cancel();
                                                LoginModel.getInstance().clearLoginStatusChangedListener();
                                                gotoHome();
                                            } else if (LoginModel.getInstance().isLoginFailed()) {
                                                mTimer.cancel();
                                                LoginModel.getInstance().clearLoginStatusChangedListener();
                                                gotoLogin();
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFinish() {
                                        LogUtils.e(TAG, "onFinish");
                                        LoginModel.getInstance().clearLoginStatusChangedListener();
                                        if (LoginModel.getInstance().isLogin() || LoginModel.getInstance().isOfflineLogin()) {
                                            gotoHome();
                                        } else {
                                            gotoLogin();
                                        }
                                    }
                                }.start();

                            }

                        }
                );
                // Set before login is called, so onDestroy clears the listener even if no status
                // change has arrived yet.
                isLoginListening = true;
                LoginModel.getInstance().login(user[0], user[1]);
            }
        } else {
            mGotoLoginTimer = new CountDownTimer(2000, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    LogUtils.e(TAG, "onFinish==>gotoLogin()");
                    gotoLogin();
                }
            }.start();
        }
    }

    private void initData() {


        mVersionUpdatePresent = new VersionUpdatePresent();

        //设置缓存路径，避免放在sdcard，设置后无sdcard权限也能缓存图片
        ImageLoadUtils.getInstance().setCacheDir(getFilesDir().toString());

        // 个推, 初始化SDK
        PushManager.getInstance().initialize(this.getApplicationContext(), GetuiPushService.class);

        // 注册个推消息接收服务
        PushManager.getInstance().registerPushIntentService(this.getApplicationContext(), GetuiIntentService.class);

        //推送开关初始化
        switch (Utils.getPushSwitch(this)){
            case -1:
                //缺省情况下，推送打开
                Utils.setPushSwitch(this,1);
                PushManager.getInstance().turnOnPush(this.getApplicationContext());
                break;
            case 0:
                //关闭推送
                PushManager.getInstance().turnOffPush(this.getApplicationContext());
                break;
            case 1:
                //打开推送
                PushManager.getInstance().turnOnPush(this.getApplicationContext());
                break;
            // Any stored value other than -1, 0 or 1 leaves the push state unchanged.
            default:break;
        }
    }

    private void gotoLogin() {
        startActivity(new Intent(LogoNewActivity.this, LoginActivity.class));
        finish();
        // Also drops this activity from the list kept by ActivityUtils after finishing it.
        ActivityUtils.getInstance().removeActivity(LogoNewActivity.this);
    }

    private void gotoHome() {
        // 进程死亡时点开的推送消息交给首页一次
        startActivity(new Intent(LogoNewActivity.this, HomeActivity.class).putExtra(PushNotification.KEY_PUSH_INFO, CacheUtils.getPushInfo()));
        // The cached value is read into the intent before it is cleared, so later reads see null.
        CacheUtils.setPushInfo(null);
        finish();
        ActivityUtils.getInstance().removeActivity(LogoNewActivity.this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling pending timers stops their callbacks from starting Home or Login after the
        // activity is gone.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mGotoLoginTimer != null) {
            mGotoLoginTimer.cancel();
            mGotoLoginTimer = null;
        }
        if (isLoginListening) {
            LoginModel.getInstance().clearLoginStatusChangedListener();
        }
        if (!TextUtils.isEmpty(oldVersion)) {
            oldVersion = null;
        }
    }

    private void checkVersionUpdate() {
        // Tagged with this activity so OkGo requests can be cancelled by tag; the parameters carry
        // the current version name.
        PostRequest postVersionUpdate = OkGo.<RetVersionUpdate>post(mVersionUpdatePresent.getUrl()).tag(this);
        postVersionUpdate.params(mVersionUpdatePresent.setParams(Utils.getVersionName(this)));
        postVersionUpdate.execute(new VersionUpdateCallback(this) {

            @Override
            public void onSuccess(Response<RetVersionUpdate> response) {
                super.onSuccess(response);
                RetVersionUpdate data = response.body();
                if (data.getCode().equals("000")) {//无更新,正常登陆流程


                    loginRequest();
                } else if (data.getCode().equals("001")) {//有更新,可以跳过
                    // Both update branches store the URL, version, size and type so that
                    // showDialogOrToLogin can re-show the same dialog later. The dialog is shown
                    // only while ActivityUtils has a latest activity.
                    mUrl = data.getUrl();
                    mVersion = data.getVersion();
                    appFileSize = data.getAppFileSize();
                    updateType = 0;
                    mInfo = getUpdateStr(data.getList());
                    if (ActivityUtils.getInstance().getLatestActivity() != null) {
                        showUpdateDialog(updateType, mVersion, mInfo);
                    }

                } else if (data.getCode().equals("002")) {//强制更新
                    mUrl = data.getUrl();
                    mVersion = data.getVersion();
                    appFileSize = data.getAppFileSize();
                    updateType = 1;
                    mInfo = getUpdateStr(data.getList());

                    if (ActivityUtils.getInstance().getLatestActivity() != null) {
                        showUpdateDialog(updateType, mVersion, mInfo);
                    }

                } else if ("10000".equals(data.getCode())) {
                    //10000时不继续登录流程
                } else {
                    // Unrecognized codes fall through to normal login so start-up does not stall.
                    loginRequest();
                }

            }


            @Override
            public void onError(Response<RetVersionUpdate> response) {
                super.onError(response);
                // A failed version check does not block start-up; it falls back to login.
                loginRequest();
            }
        });


    }

    /**
     * Adds a newline after each line: {"Fix A","Fix B"} gives "Fix A\nFix B\n". Both null and an
     * empty array give an empty string.
     */
    private String getUpdateStr(String[] s) {
        if (s == null) return "";
        StringBuilder sb = new StringBuilder();
        for (String s1 : s) {
            sb.append(s1);
            sb.append("\n");
        }
        return sb.toString();
    }

    /**
     * Reattaches this activity as the listener each time; the version is shown with a prefix, so
     * "2.3" appears as "V2.3".
     */
    private void showUpdateDialog(int type, String version, String info) {
        mUpdateDialog.setOnVersionUpdateClickListener(this);
        mUpdateDialog.setType(type);
        mUpdateDialog.setInfo("V" + version, info);
        mUpdateDialog.show();
    }


    @Override
    public void onVersionUpdateClick(boolean isConfirm) {
        if (isConfirm) {
            // The download requires storage permission. Without it, the update dialog is dismissed
            // and an explanation dialog either requests the permission, whose result reopens the
            // update dialog, or cancels and reopens it directly. Declining the update continues to
            // login.
            if (storagePermission) {
                loadApk(mUrl);
            } else {
                mUpdateDialog.dismiss();
                final AlertDialog.Builder builder = new AlertDialog.Builder(LogoNewActivity.this);
                builder.setMessage("更新软件需要开启设备的读写权限").setPositiveButton("去开启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        builder.create().dismiss();
                        ActivityCompat.requestPermissions(
                                LogoNewActivity.this,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                REQUEST_PERMISSION_STORAGE);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        builder.create().dismiss();
                        if (mUpdateDialog != null) {
                            mUpdateDialog.show();
                        }
                    }
                }).setCancelable(false).create().show();
            }
        } else {
            loginRequest();
        }
    }

    private void loadApk(String url) {
        pDialog.show();
        // The saved file name is the lower-cased abbreviation plus a fixed suffix, so "ABC"
        // becomes "abc_qwy.apk".
        String name = Utils.getString(R.string.app_name_abbreviation).toLowerCase() + "_qwy.apk";
        OkGo.<File>get(url).tag(this)
                .execute(new FileCallback(name) {
                    @Override
                    public void onSuccess(Response<File> response) {
                        File data = response.body();
                        if (data != null) {
                            String absolutePath = data.getAbsolutePath();
                            // When the installer starts, the current version is recorded for
                            // onResume; a missing or empty file falls back through
                            // showDialogOrToLogin.
                            boolean install = install(LogoNewActivity.this, absolutePath);
                            if (install) {
                                oldVersion = Utils.getVersionName(LogoNewActivity.this);
                            } else {
                                showDialogOrToLogin();
                            }

                        } else {
                            Toast.makeText(LogoNewActivity.this, "下载失败", Toast.LENGTH_SHORT).show();
                            showDialogOrToLogin();
                        }
                    }

                    @Override
                    public void onError(Response<File> response) {
                        super.onError(response);
                        Toast.makeText(LogoNewActivity.this, Utils.getString(R.string.error_common), Toast.LENGTH_SHORT).show();
                        showDialogOrToLogin();
                    }

                    @Override
                    public void downloadProgress(Progress progress) {
                        super.downloadProgress(progress);
                        // Bytes received times 100 over the expected size: 2,500,000 of 5,000,000
                        // gives 250,000,000 / 5,000,000 = 50. currentSize is a long, so the
                        // product is computed in long before dividing.
                        pDialog.setProgress((int) (progress.currentSize * 100 / appFileSize));

                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Closes the progress dialog once the request ends, after either success
                        // or error.
                        if (pDialog != null) pDialog.dismiss();
                    }
                });
    }

    public boolean install(Context context, String filePath) {


        Intent i = new Intent(Intent.ACTION_VIEW);


        File file = new File(filePath);

        // Returns false for a missing path, a directory or a zero-length file, letting the caller
        // fall back.
        if (!file.exists() || !file.isFile() || file.length() <= 0) {
            return false;
        }

        Uri uri = Uri.parse("file://" + filePath);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName(), new File(filePath));
            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }

        i.setDataAndType(uri,
                "application/vnd.android.package-archive");

        i.addCategory(Intent.CATEGORY_DEFAULT);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Read and write access to the URI is also granted explicitly to every activity that can
        // handle the install intent.
        List<ResolveInfo> resInfoList = context.getPackageManager()
                .queryIntentActivities(i, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : resInfoList) {
            String packageName = resolveInfo.activityInfo.packageName;
            context.grantUriPermission(packageName, uri,
                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                            | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        context.startActivity(i);
        // True means the installer was started, not that installation succeeded; onResume checks
        // the result.
        return true;


    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume but acts only after an installer launch. If the version name is
        // unchanged, the install counts as failed, the marker is cleared, and the update dialog or
        // login follows.
        if (!TextUtils.isEmpty(oldVersion)) {
            String version = Utils.getVersionName(this);
            if (version.equals(oldVersion)) {//安装失败,版本还是原来的
                oldVersion = null;
                Toast.makeText(this, "安装失败", Toast.LENGTH_SHORT).show();
                showDialogOrToLogin();

            }
        }


    }

    private void showDialogOrToLogin() {
        // Optional updates re-show the dialog so the user can retry or skip; for a forced update
        // the fallback is to continue with login.
        if (updateType == 0) {//正常更新
            if (ActivityUtils.getInstance().getLatestActivity() != null) {
                showUpdateDialog(updateType, mVersion, mInfo);
            }
        } else {//强制更新失败,正常登录
            loginRequest();
        }
    }
}
