package com.emanage.stubserver;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.nornerel.utils.ConfigUtils;
import com.obsatro.emanage.base.EManageConfigBean;

import java.io.IOException;
import java.util.function.BooleanSupplier;

/**
 * Test side of the stub backend: starts one on 127.0.0.1 and points the app at it through the
 * emanage.server setting, and runs the main looper while requests are answered.
 */
public final class LocalBackend {
    public final StubServer server;

    private LocalBackend(StubServer server) {
        this.server = server;
    }

    /** A fresh backend with the seed data; the app's server bases now name it. */
    public static LocalBackend start() throws IOException {
        return start(null, false);
    }

    /** A fresh backend that offers newestVersion as an app update (forced or not). */
    public static LocalBackend start(String newestVersion, boolean force) throws IOException {
        StubServer server = new StubServer(0, newestVersion, force,
                newestVersion == null ? null : new byte[]{'P', 'K', 5, 6});
        server.start();
        System.setProperty(ConfigUtils.KEY_LOCAL_SERVER, "http://127.0.0.1:" + server.getPort());
        ConfigUtils.getInstence().addConfigSettings(new EManageConfigBean());
        return new LocalBackend(server);
    }

    /** The verification code the server "texted" to account, or null. */
    public String codeFor(String account) {
        StubData.SmsCode code = server.data.codes.get(account);
        return code == null ? null : code.code;
    }

    /** What the server keeps (users, codes, locations...), for a test to read or age. */
    public StubData data() {
        return server.data;
    }

    public void stop() {
        server.stop();
        System.clearProperty(ConfigUtils.KEY_LOCAL_SERVER);
    }

    /** Runs the main looper until condition holds (answers arrive from OkGo's worker thread). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the server's answer");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
