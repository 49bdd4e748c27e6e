/*
 * Robolectric tests drive Home's entries for binding a phone number, a personal email and an
 * enterprise email, and for editing the signature. Each test runs against a fresh LocalBackend
 * with account 13800000001 logged in. Every flow goes through open, which clicks a Home entry,
 * captures the for-result request and builds the target screen from its intent. returnToHome then
 * feeds that screen's result back to Home through the same request, so open must run before
 * returnToHome for each screen. Results are checked in CacheUtils' login info and in the personal
 * info Home hands to a newly opened signature screen.
 */
package com.nornerel.activity;

import static com.nornerel.activity.RegisterTest.toast;
import static com.nornerel.activity.RegisterTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.emanage.stubserver.LocalBackend;
import com.module.servant.R;
import com.nornerel.data.RetPersonalInfo;
import com.nornerel.home.HomeActivity;
import com.nornerel.utils.CacheUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BindTest {
    private LocalBackend backend;
    private HomeActivity home;
    /**
     * The last request captured by open; returnToHome reuses its intent, so every open replaces
     * what the next returnToHome reports to Home.
     */
    private ShadowActivity.IntentForResult request;

    @Before
    public void setUp() throws Exception {
        backend = LocalBackend.start();
        // The login runs before Home is built, so Home's setup already sees account 13800000001,
        // as bindPhoneFromHome checks through the ACCOUNT extra.
        LocalBackend.login("13800000001");
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** Clicks a Home entry and opens the screen it asked for. */
    private <T extends Activity> T open(int entryId, Class<T> screen) throws Exception {
        home.findViewById(entryId).performClick();
        // Waits until Home has queued a start-for-result; peek leaves it queued, and the get below
        // consumes it, so a later open only sees newer starts.
        LocalBackend.waitFor(() -> shadowOf(home).peekNextStartedActivityForResult() != null);
        request = shadowOf(home).getNextStartedActivityForResult();
        return Robolectric.buildActivity(screen, request.intent).setup().get();
    }

    /** Hands the screen's result back to Home, as the framework would. */
    private void returnToHome(Activity screen, int resultCode) {
        // Checks the screen's own result code before forwarding it; Home's result handler gets the
        // captured request intent, e.g. code 1 from the bind screens and 4 from the signature
        // screen.
        assertEquals(resultCode, shadowOf(screen).getResultCode());
        shadowOf(home).receiveResult(request.intent, resultCode, shadowOf(screen).getResultIntent());
    }

    /** The personal info the server returns now, as Home's signature entry passes it on. */
    private RetPersonalInfo.PersonalInfo personalInfo() throws Exception {
        // Each call consumes a new start from Home and leaves a built ChangeSignatureActivity
        // behind; the result is null if Home put no such extra.
        return (RetPersonalInfo.PersonalInfo) open(R.id.btn_signature, ChangeSignatureActivity.class).getIntent().getSerializableExtra("KEY_PERSONAL_INFO");
    }

    /**
     * The email entries open BindActivity with the auth-code row gone, so only the address and
     * btn_next are used, and Home receives code 1 as for the phone.
     */
    private void bindEmail(int entryId, String address) throws Exception {
        BindActivity bind = open(entryId, BindActivity.class);
        assertEquals(View.GONE, bind.findViewById(R.id.id_auth).getVisibility());
        type(bind, R.id.et_account, address);
        bind.findViewById(R.id.btn_next).performClick();
        LocalBackend.waitFor(bind::isFinishing);
        returnToHome(bind, 1);
    }

    @Test
    public void bindPhoneFromHome() throws Exception {
        BindActivity bind = open(R.id.btn_bind_phone, BindActivity.class);
        assertEquals("13800000001", bind.getIntent().getStringExtra("ACCOUNT"));
        type(bind, R.id.et_account, "13900000007");
        bind.findViewById(R.id.btn_getauth).performClick();
        toast(bind, R.string.register_send_code_ok);
        // The code is read straight from the backend for the new number, after the send toast
        // shows one was issued.
        type(bind, R.id.et_authcode, backend.codeFor("13900000007"));
        bind.findViewById(R.id.btn_next).performClick();
        LocalBackend.waitFor(bind::isFinishing);
        // The new number returns as the ACCOUNT result extra; once Home handles code 1 it appears
        // both in the cached login info and in the server's personal info.
        assertEquals("13900000007", shadowOf(bind).getResultIntent().getStringExtra("ACCOUNT"));
        returnToHome(bind, 1);
        assertEquals("13900000007", CacheUtils.getLoginInfo().getTel());
        assertEquals("13900000007", personalInfo().getTel());
        // the saved account still logs in at the next start
        assertTrue(LocalBackend.logsIn("13800000001", "123456"));
    }

    @Test
    public void bindEmailsFromHome() throws Exception {
        // The two emails are bound one after the other, and both getPEmail and getCEmail are
        // checked, so the second bind must not overwrite the first.
        bindEmail(R.id.btn_bind_personal_email, "me@mail.example");
        bindEmail(R.id.btn_bind_enterprise_email, "me@corp.example");
        assertEquals("me@mail.example", CacheUtils.getLoginInfo().getPEmail());
        assertEquals("me@corp.example", CacheUtils.getLoginInfo().getCEmail());
        RetPersonalInfo.PersonalInfo info = personalInfo();
        assertEquals("me@mail.example", info.getPEmail());
        assertEquals("me@corp.example", info.getCEmail());
    }

    @Test
    public void changeSignatureFromHome() throws Exception {
        ChangeSignatureActivity screen = open(R.id.btn_signature, ChangeSignatureActivity.class);
        type(screen, R.id.et_signature, "Always on duty");
        screen.findViewById(R.id.btn_next).performClick();
        LocalBackend.waitFor(screen::isFinishing);
        assertEquals("Always on duty", shadowOf(screen).getResultIntent().getStringExtra("RESULT_SAVE_SIGNATURE"));
        returnToHome(screen, 4);
        // Reopening the entry shows the saved text already filled in, so the value went from the
        // result into what Home passes on.
        ChangeSignatureActivity again = open(R.id.btn_signature, ChangeSignatureActivity.class);
        assertEquals("Always on duty", ((EditText) again.findViewById(R.id.et_signature)).getText().toString());
    }

    @Test
    public void bindWrongInputs() throws Exception {
        BindActivity bind = open(R.id.btn_bind_phone, BindActivity.class);
        View getAuth = bind.findViewById(R.id.btn_getauth);
        // Rejections are checked by toast in the screen's order: empty, same as the current
        // account, malformed, already registered, then a number that gets a code.
        getAuth.performClick();
        toast(bind, R.string.info_account_none);
        type(bind, R.id.et_account, "13800000001");
        getAuth.performClick();
        toast(bind, R.string.info_account_not_change);
        type(bind, R.id.et_account, "12345678901");
        getAuth.performClick();
        toast(bind, R.string.info_tel_error);
        type(bind, R.id.et_account, "13800000002");
        getAuth.performClick();
        toast(bind, R.string.error_tel_registered);
        type(bind, R.id.et_account, "13900000007");
        getAuth.performClick();
        toast(bind, R.string.register_send_code_ok);
        // A wrong code gets error_code_error and the screen stays open for the cooldown check
        // below.
        type(bind, R.id.et_authcode, "x");
        bind.findViewById(R.id.btn_next).performClick();
        toast(bind, R.string.error_code_error);
        // another number during the cooldown gets no second code
        type(bind, R.id.et_account, "13900000008");
        assertFalse(getAuth.isEnabled());

        // A second screen opens from the personal-email entry while the phone screen is still
        // alive; an address in the wrong form is refused with info_email_error.
        BindActivity email = open(R.id.btn_bind_personal_email, BindActivity.class);
        type(email, R.id.et_account, "not-an-address");
        email.findViewById(R.id.btn_next).performClick();
        toast(email, R.string.info_email_error);
    }

    @Test
    public void signatureWrongInputs() throws Exception {
        ChangeSignatureActivity screen = open(R.id.btn_signature, ChangeSignatureActivity.class);
        View save = screen.findViewById(R.id.btn_next);
        // performClick runs the listener even on a disabled view, so the screen's own empty-text
        // toast is still reached; typing any text enables the button.
        assertFalse(save.isEnabled());
        save.performClick();
        assertEquals("请输入个性签名", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.et_signature, "x");
        assertTrue(save.isEnabled());
    }
}
