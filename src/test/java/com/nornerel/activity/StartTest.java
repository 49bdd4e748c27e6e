/*
 * Robolectric tests cover the app's start. They exercise the splash LogoNewActivity's agreement
 * dialog, permission prompt and version check with a forced update, plus automatic login from
 * saved credentials. They also cover the login screen, the agreement pages and the handling of a
 * lost session. Tests that use the server start their own LocalBackend, and tearDown stops it only
 * if one was started. The agreement flag, saved password and granted permissions are set before
 * the splash is built, because the splash reads them during setup. nextStarted then drives the
 * main looper in 200 ms steps until the activity records its next start.
 */
package com.nornerel.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.emanage.stubserver.LocalBackend;
import com.lzy.okgo.model.Response;
import com.module.servant.R;
import com.nornerel.data.RetLogin;
import com.nornerel.data.RetVersionUpdate;
import com.nornerel.dialog.AgreementDialog;
import com.nornerel.dialog.DoubleButtonDialog;
import com.nornerel.dialog.PermissionPromptDialog;
import com.nornerel.dialog.UpdateDialog;
import com.nornerel.home.HomeActivity;
import com.nornerel.http.callback.VersionUpdateCallback;
import com.nornerel.utils.AgreeSharedPreferenceUtils;
import com.nornerel.utils.CacheUtils;
import com.nornerel.utils.IntentUtils;
import com.nornerel.utils.Utils;
import com.obsatro.emanage.base.ShadowRuntimePermissions;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/** The start: splash (agreement, version check, update, auto-login), login, agreement pages, home. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowRuntimePermissions.class)
public class StartTest {
    /**
     * Stays null in tests that never call the server; set either by the test or by
     * splashWithSavedLogin.
     */
    private LocalBackend backend;

    @After
    public void tearDown() {
        if (backend != null) {
            backend.stop();
        }
    }

    @Test
    public void agreementDisagreeThenThinkAgainOrLeave() throws Exception {
        // A launcher start over the running task only closes its splash.
        ActivityController<LogoNewActivity> over = Robolectric.buildActivity(LogoNewActivity.class);
        // setIsTaskRoot must act on the not-yet-created activity, before setup, so the splash's
        // creation already sees it is not the task root.
        shadowOf(over.get()).setIsTaskRoot(false);
        assertTrue(over.setup().get().isFinishing());
        assertNull(ShadowDialog.getLatestDialog());

        Activity splash = Robolectric.buildActivity(LogoNewActivity.class).setup().get();
        // The agreement dialog is the latest one right after setup, with no backend running.
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertTrue(agreement instanceof AgreementDialog && agreement.isShowing());

        // Declining opens a confirm dialog over the agreement, and its ok button returns to the
        // agreement, which is still showing.
        agreement.findViewById(R.id.btn_confirm_cancel).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm instanceof DoubleButtonDialog && confirm.isShowing());
        confirm.findViewById(R.id.tv_confirm_ok).performClick(); // 再想想
        assertTrue(agreement.isShowing());

        // The second decline is answered through the confirm dialog fetched earlier; cancelling
        // finishes the splash and leaves the agreement flag false.
        agreement.findViewById(R.id.btn_confirm_cancel).performClick();
        confirm.findViewById(R.id.tv_confirm_cancel).performClick(); // 仍不同意
        assertTrue(splash.isFinishing());
        assertFalse(AgreeSharedPreferenceUtils.getAgreementStatus());
    }

    @Test
    public void agreeThenVersionCheckGoesToLogin() throws Exception {
        backend = LocalBackend.start();
        Activity splash = Robolectric.buildActivity(LogoNewActivity.class).setup().get();
        Dialog agreement = ShadowDialog.getLatestDialog();
        TextView info = agreement.findViewById(R.id.tv_confirm_info);
        ((Spanned) info.getText()).getSpans(0, 32, ClickableSpan.class)[0].onClick(info); // 《用户服务协议》
        // nextStarted consumes this start, so the later check sees only the LoginActivity start.
        assertEquals(AgreementActivity.class.getName(), nextStarted(splash).getComponent().getClassName());

        agreement.findViewById(R.id.btn_confirm_ok).performClick();
        assertTrue(AgreeSharedPreferenceUtils.getAgreementStatus());
        // With no permissions granted, agreeing shows the permission prompt; cancelling it still
        // leads on to LoginActivity, as no login is saved.
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt instanceof PermissionPromptDialog && prompt.isShowing());
        prompt.findViewById(R.id.tv_confirm_cancel).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
    }

    @Test
    public void forcedUpdateDownloadsFromServerAndHandsItToInstaller() throws Exception {
        // The backend offers version 9.0.0 as forced. Permissions and the agreement are set up
        // front so the splash reaches the version check without dialogs.
        backend = LocalBackend.start("9.0.0", true);
        grantPermissions();
        AgreeSharedPreferenceUtils.putAgreementStatus(true);
        Activity splash = Robolectric.buildActivity(LogoNewActivity.class).setup().get();
        LocalBackend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        Dialog update = ShadowDialog.getLatestDialog();
        // A forced update hides the cancel button, so tv_ok is the only way on.
        assertEquals(View.GONE, update.findViewById(R.id.tv_cancel).getVisibility());

        update.findViewById(R.id.tv_ok).performClick();
        // The installer is started only after the download. It views a content URI with the APK
        // MIME type, and the saved file must hold exactly the bytes the backend served.
        Intent install = nextStarted(splash);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("content", install.getData().getScheme());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(splash.getExternalFilesDir("Download"), "emanage_qwy.apk");
        assertArrayEquals(new byte[]{'P', 'K', 5, 6}, Files.readAllBytes(apk.toPath()));
    }

    @Test
    public void savedCredentialsLogInByThemselves() throws Exception {
        Activity splash = splashWithSavedLogin("123456");
        Intent home = nextStarted(splash);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // Five more seconds of looper time start nothing else, so no later splash timer opens a
        // second screen after Home.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(splash).getNextStartedActivity());
        Activity homeActivity = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        // A non-empty user name on Home shows the auto-login's data reached it.
        assertFalse(((TextView) homeActivity.findViewById(R.id.tv_user_name)).getText().toString().isEmpty());
    }

    @Test
    public void backOnHomeAsksBeforeEndingTheAppAndBackOnLoginEndsIt() throws Exception {
        Activity splash = splashWithSavedLogin("123456");
        Activity home = Robolectric.buildActivity(HomeActivity.class, nextStarted(splash)).setup().get();

        // Back shows a confirm dialog; cancel keeps Home and the process, while ok finishes Home
        // and kills the process, checked through ShadowProcess for this pid.
        home.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertEquals("确定要退出应用吗？", ((TextView) exit.findViewById(R.id.tv_input_title)).getText().toString());
        exit.findViewById(R.id.btn_cancel).performClick();
        assertFalse(exit.isShowing() || home.isFinishing() || ShadowProcess.wasKilled(android.os.Process.myPid()));
        home.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        assertTrue(home.isFinishing() && ShadowProcess.wasKilled(android.os.Process.myPid()));

        // Clears the kill recorded for Home, so the login check below cannot pass on it.
        ShadowProcess.reset();
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.onBackPressed();
        assertTrue(login.isFinishing() && ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void failedAutoLoginGoesToLogin() throws Exception {
        // The saved password 654321 differs from the seeded 123456, so the auto-login fails and
        // the splash opens LoginActivity.
        Activity splash = splashWithSavedLogin("654321");
        assertEquals(LoginActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
    }

    @Test
    public void loginChecksFieldsAndPasswordThenSavesCredentialsAndGoesHome() throws Exception {
        backend = LocalBackend.start();
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText account = login.findViewById(R.id.et_account);
        EditText password = login.findViewById(R.id.et_password);
        View button = login.findViewById(R.id.btn_login);

        // Empty fields are checked first by exact toast: the account before the password.
        button.performClick();
        assertEquals(login.getString(R.string.info_account_none), ShadowToast.getTextOfLatestToast());
        account.setText("13800000001");
        button.performClick();
        assertEquals(login.getString(R.string.info_password_none), ShadowToast.getTextOfLatestToast());

        password.setText("000000");
        button.performClick();
        // The wrong-password toast comes from the server's reply and is matched by prefix, since
        // the server's code may follow it.
        LocalBackend.waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith(login.getString(R.string.error_password)));

        password.setText("123456");
        button.performClick();
        Intent home = nextStarted(login);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // A successful login saves account and password, read back as a two-element array.
        assertArrayEquals(new String[]{"13800000001", "123456"}, Utils.getPassword(login));

        login.findViewById(R.id.tv_forget_password).performClick();
        Intent register = shadowOf(login).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), register.getComponent().getClassName());
        // Defaulting to true makes this fail if the forgot-password link leaves out
        // KEY_IS_REGISTER_ACCOUNT.
        assertFalse(register.getBooleanExtra(IntentUtils.KEY_IS_REGISTER_ACCOUNT, true));
    }

    @Test
    public void agreementPagesLoadTheirAssetsAndSwipeBack() {
        Activity agreement = Robolectric.buildActivity(AgreementActivity.class).setup().get();
        Activity privacy = Robolectric.buildActivity(PrivacyAgreementActivity.class).setup().get();
        // Each page loads its own HTML file from the APK's assets.
        assertEquals("file:///android_asset/agreement.html",
                shadowOf((WebView) agreement.findViewById(R.id.webView)).getLastLoadedUrl());
        assertEquals("file:///android_asset/privacy.html",
                shadowOf((WebView) privacy.findViewById(R.id.webView)).getLastLoadedUrl());

        // A 55 px swipe (x 5 to 60) leaves the page open, and a 295 px swipe (5 to 300) finishes
        // it, so the page's threshold lies between the two.
        agreement.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 200, 0));
        agreement.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 60, 200, 0));
        assertFalse(agreement.isFinishing());
        agreement.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_DOWN, 5, 200, 0));
        agreement.dispatchTouchEvent(MotionEvent.obtain(0, 150, MotionEvent.ACTION_UP, 300, 200, 0));
        assertTrue(agreement.isFinishing());
    }

    @Test
    public void lostSessionGoesBackToLogin() {
        // Any live page serves as the callback's page; code 000 leaves the session set by
        // setLoginInfo in place.
        Activity page = Robolectric.buildActivity(AgreementActivity.class).setup().get();
        RetLogin.LoginInfo session = new RetLogin.LoginInfo();
        session.setToken("t1");
        CacheUtils.setLoginInfo(session);
        RetVersionUpdate ret = new RetVersionUpdate();
        ret.setCode("000");
        new VersionUpdateCallback(page).onSuccess(Response.success(ret));
        assertTrue(CacheUtils.isLogin());

        // 10000: a request without a page (a background one) only ends the session...
        ret.setCode("10000");
        new VersionUpdateCallback(null).onSuccess(Response.success(ret));
        // isLogin false and an empty token show the session was cleared, even with no page to
        // close.
        assertFalse(CacheUtils.isLogin());
        assertEquals("", CacheUtils.getToken());
        // ...one from a page also closes it for the login screen.
        CacheUtils.setLoginInfo(session);
        // The session was restored just before, so this call has one to end; this time the page
        // starts LoginActivity and finishes.
        new VersionUpdateCallback(page).onSuccess(Response.success(ret));
        assertFalse(CacheUtils.isLogin());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(page.isFinishing());
    }

    /** Starts the splash from the launcher with the agreement accepted and a saved login. */
    private Activity splashWithSavedLogin(String password) throws Exception {
        // The backend, permissions, agreement flag and saved password all come before the splash
        // is built, because it reads them during setup.
        backend = LocalBackend.start();
        grantPermissions();
        AgreeSharedPreferenceUtils.putAgreementStatus(true);
        Utils.savePassword(RuntimeEnvironment.getApplication(), "13800000001", password);
        return Robolectric.buildActivity(LogoNewActivity.class).setup().get();
    }

    private static void grantPermissions() {
        Application app = RuntimeEnvironment.getApplication();
        // Granted before the splash is built; agreeThenVersionCheckGoesToLogin grants none and
        // gets the permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
    }

    /** Runs the main looper and the splash's timers until the activity starts another. */
    private static Intent nextStarted(Activity activity) throws InterruptedException {
        // Each poll moves the looper 200 ms so delayed posts such as splash timers run;
        // getNextStartedActivity removes what it returns, so two calls never see the same start.
        Intent[] next = new Intent[1];
        LocalBackend.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            next[0] = shadowOf(activity).getNextStartedActivity();
            return next[0] != null;
        });
        return next[0];
    }
}
