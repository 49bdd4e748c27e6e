/*
 * Each test calls start before using the app's network and stop afterwards; stop also clears the
 * system property so later tests do not reach a stopped server. The helpers block the test thread
 * but keep idling the Robolectric main looper, because answers posted there run only when it is
 * idled.
 */
package com.emanage.stubserver;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.excegroup.models.LoginModel;
import com.nornerel.utils.ConfigUtils;
import com.obsatro.emanage.base.EManageConfigBean;

import java.io.IOException;
import java.util.function.BooleanSupplier;

/**
 * Test side of the stub backend: starts one on 127.0.0.1 and points the app at it through the
 * emanage.server setting, logs in as the app does, and runs the main looper while requests are answered.
 */
public final class LocalBackend {
    public final StubServer server;

    private LocalBackend(StubServer server) {
        this.server = server;
    }

    /** A fresh backend with the seed data; the app's server bases now name it. */
    public static LocalBackend start() throws IOException {
        // No newest version means no update is offered and no package bytes are given to the
        // server.
        return start(null, false);
    }

    /** A fresh backend that offers newestVersion as an app update (forced or not). */
    public static LocalBackend start(String newestVersion, boolean force) throws IOException {
        StubServer server = new StubServer(0, newestVersion, force,
                newestVersion == null ? null : new byte[]{'P', 'K', 5, 6});
        server.start();
        // The URL uses the port the server reports after start, and the property is set before the
        // config bean is added.
        System.setProperty(ConfigUtils.KEY_LOCAL_SERVER, "http://127.0.0.1:" + server.getPort());
        ConfigUtils.getInstence().addConfigSettings(new EManageConfigBean());
        return new LocalBackend(server);
    }

    /** The verification code the server "texted" to account, or null. */
    public String codeFor(String account) {
        StubData.SmsCode code = server.data.codes.get(account);
        // A missing entry gives null, so a test can check that no code was sent.
        return code == null ? null : code.code;
    }

    public void stop() {
        server.stop();
        System.clearProperty(ConfigUtils.KEY_LOCAL_SERVER);
    }

    /** Logs in through LoginModel as the app does and waits for the answer: whether it logged in. */
    public static boolean logsIn(String account, String password) throws InterruptedException {
        LoginModel model = LoginModel.getInstance();
        model.login(account, password);
        // Waiting ends on either outcome, so a refused login returns false instead of timing out.
        waitFor(() -> model.isLogin() || model.isLoginFailed());
        return model.isLogin();
    }

    /** Logs in as a seeded user (password 123456); fails the test if the server refuses. */
    public static void login(String account) throws InterruptedException {
        if (!logsIn(account, "123456")) {
            throw new AssertionError(account + " did not log in");
        }
    }

    /** Runs the main looper until condition holds (answers arrive from OkGo's worker thread). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The 10000 ms deadline bounds every wait to ten seconds.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the server's answer");
            }
            // Idling runs the callbacks posted to the main looper, and the short sleep gives the
            // worker thread time to post more.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
