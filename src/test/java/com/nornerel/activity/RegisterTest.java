/*
 * Robolectric tests cover registering and resetting a password the way LoginActivity opens them.
 * RegisterActivity sends and checks a verification code against a fresh LocalBackend, and then
 * PasswordActivity sets the password and returns to login. openFromLogin builds the screen from
 * the intent login actually started. verify goes from the code request to the password page, and
 * setPassword finishes it. verify must run first, because the password page needs the ACCOUNT
 * extra it passes on. The static helpers type and toast are package-visible and are also used by
 * BindTest.
 */
package com.nornerel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.emanage.stubserver.LocalBackend;
import com.module.servant.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    /**
     * A number the backend has no account for, so it can register; registerWrongInputs uses
     * 13800000001 as the number that already has one.
     */
    private static final String NEW_TEL = "13900000009";
    private LocalBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = LocalBackend.start();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * setText also fires the field's text watchers, which is how the tests see buttons become
     * enabled or disabled; the cast fails if id is not an EditText.
     */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Waits for the toast of resId (ErrorUtils may add the server's code after it). */
    static void toast(Activity activity, int resId) throws Exception {
        // The expected text comes from the activity's resources. Only the latest toast counts, so
        // waiting twice in a row for the same text would pass at once; the tests put a different
        // toast between repeats.
        String text = activity.getString(resId);
        LocalBackend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith(text));
    }

    /** The register or forgot-password screen as LoginActivity opens it. */
    private static RegisterActivity openFromLogin(int linkId) {
        // A fresh LoginActivity for each call; its click starts RegisterActivity with the extras
        // that tell registration from the forgot-password mode, which hides tv_agreement.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(linkId).performClick();
        return Robolectric.buildActivity(RegisterActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
    }

    /** Gets a code for account, types it and goes on to the password page, which it returns. */
    private PasswordActivity verify(RegisterActivity screen, String account) throws Exception {
        type(screen, R.id.et_account, account);
        Button getAuth = screen.findViewById(R.id.btn_getauth);
        // Fails if the button is disabled, for example while a countdown from an earlier send is
        // still running.
        assertTrue(getAuth.isEnabled());
        getAuth.performClick();
        toast(screen, R.string.register_send_code_ok);
        type(screen, R.id.et_authcode, backend.codeFor(account));
        screen.findViewById(R.id.btn_next).performClick();
        // btn_next checks the code and then starts PasswordActivity; this waits for that start,
        // and the account must travel on as ACCOUNT.
        LocalBackend.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(account, next.getStringExtra("ACCOUNT"));
        return Robolectric.buildActivity(PasswordActivity.class, next).setup().get();
    }

    /** Sets the password and waits until the page returns to login. */
    private static void setPassword(PasswordActivity page, String password) throws Exception {
        type(page, R.id.et_password, password);
        type(page, R.id.et_password_confirm, password);
        page.findViewById(R.id.btn_commit).performClick();
        // After a successful commit the page starts LoginActivity. The start is only recorded, not
        // run, so its class name is compared.
        LocalBackend.waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void registerLogInAndResetPassword() throws Exception {
        RegisterActivity register = openFromLogin(R.id.tv_register);
        Button getAuth = register.findViewById(R.id.btn_getauth);
        PasswordActivity page = verify(register, NEW_TEL);
        // The countdown holds the button for 180 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(90));
        assertFalse(getAuth.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(91));
        assertTrue(getAuth.isEnabled());

        setPassword(page, "secret1");
        // logsIn asks the backend directly, so the new password is checked without going through
        // LoginActivity.
        assertTrue(LocalBackend.logsIn(NEW_TEL, "secret1"));

        RegisterActivity forget = openFromLogin(R.id.tv_forget_password);
        // The forgot-password mode reuses RegisterActivity without the agreement text. After the
        // reset on the now registered number, only the new password logs in.
        assertEquals(View.GONE, forget.findViewById(R.id.tv_agreement).getVisibility());
        setPassword(verify(forget, NEW_TEL), "secret2");
        assertFalse(LocalBackend.logsIn(NEW_TEL, "secret1"));
        assertTrue(LocalBackend.logsIn(NEW_TEL, "secret2"));
    }

    @Test
    public void registerUploadsLocationAndLinksAgreements() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The permission and a last-known GPS fix are set before the screen is built, so
        // RegisterActivity can read them while it is set up.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.5);
        fix.setLongitude(121.25);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        RegisterActivity register = openFromLogin(R.id.tv_register);
        // The backend keeps each upload as a string array. Entries 1 and 2 are joined and
        // compared, e.g. 31.5 and 121.25 give "31.5,121.25".
        LocalBackend.waitFor(() -> !backend.server.data.locations.isEmpty());
        String[] location = backend.server.data.locations.get(0);
        assertEquals("31.5,121.25", location[1] + "," + location[2]);

        TextView agreement = register.findViewById(R.id.tv_agreement);
        assertEquals(View.VISIBLE, agreement.getVisibility());
        Spanned text = (Spanned) agreement.getText();
        ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
        // Exactly two links are expected. Each span is clicked, the exact text it covers chooses
        // the expected page, and getNextStartedActivity consumes the start so the next span is
        // checked against its own.
        assertEquals(2, spans.length);
        for (ClickableSpan span : spans) {
            span.onClick(agreement);
            String words = text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString();
            Class<?> page = words.equals("《隐私保护政策》") ? PrivacyAgreementActivity.class : words.equals("《E管家用户服务协议》") ? AgreementActivity.class : null;
            assertEquals(page.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void registerWrongInputs() throws Exception {
        RegisterActivity screen = openFromLogin(R.id.tv_register);
        Button getAuth = screen.findViewById(R.id.btn_getauth);
        getAuth.performClick();
        // An empty number gets register_account_none, a 10-digit number only leaves the button
        // disabled, and 12345678901 gets register_tel_error.
        toast(screen, R.string.register_account_none);
        type(screen, R.id.et_account, "1380000000");
        assertFalse(getAuth.isEnabled());
        type(screen, R.id.et_account, "12345678901");
        getAuth.performClick();
        toast(screen, R.string.register_tel_error);
        // A number that has an account already.
        type(screen, R.id.et_account, "13800000001");
        getAuth.performClick();
        toast(screen, R.string.error_user_exsit);

        type(screen, R.id.et_account, NEW_TEL);
        // Pressing next before any code was sent gets register_code_none, and no request is needed
        // for that check.
        screen.findViewById(R.id.btn_next).performClick();
        toast(screen, R.string.register_code_none);
        getAuth.performClick();
        toast(screen, R.string.register_send_code_ok);
        type(screen, R.id.et_authcode, "x");
        screen.findViewById(R.id.btn_next).performClick();
        toast(screen, R.string.error_code_error);

        // A new code, sent more than 180 s ago.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(181));
        // The countdown from the first send ended during the 181 s above, so the button sends
        // again.
        getAuth.performClick();
        toast(screen, R.string.register_send_code_ok);
        // Moves the stored issue time back by 181 000 ms, which is 181 s, so the correct code is
        // now older than 180 s and gets error_code_timeout.
        backend.server.data.codes.get(NEW_TEL).issuedAt -= 181_000L;
        type(screen, R.id.et_authcode, backend.codeFor(NEW_TEL));
        screen.findViewById(R.id.btn_next).performClick();
        toast(screen, R.string.error_code_timeout);
        // No PasswordActivity start was recorded during the whole test, so none of the refused
        // codes let the user through.
        assertNull(shadowOf(screen).peekNextStartedActivity());
    }

    @Test
    public void passwordWrongInputs() throws Exception {
        // Builds the page directly with ACCOUNT and TYPE "1" and skips verification, so only the
        // page's own field checks are exercised.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PasswordActivity.class)
                .putExtra("ACCOUNT", NEW_TEL).putExtra("TYPE", "1");
        PasswordActivity page = Robolectric.buildActivity(PasswordActivity.class, intent).setup().get();
        page.findViewById(R.id.btn_commit).performClick();
        // Empty fields get info_password_none, and two different values get
        // info_password_not_same.
        toast(page, R.string.info_password_none);
        type(page, R.id.et_password, "secret1");
        type(page, R.id.et_password_confirm, "secret2");
        page.findViewById(R.id.btn_commit).performClick();
        toast(page, R.string.info_password_not_same);
    }
}
