package com.nornerel.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.nornerel.data.RetLogin;
import com.nornerel.http.callback.LoginCallback;
import com.nornerel.http.present.LoginPresent;
import com.nornerel.utils.ConfigUtils;
import com.obsatro.emanage.base.EManageConfigBean;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * The login request as LogoNewActivity/LoginModel send it: LoginPresent's URL and form through OkGo to
 * a server on 127.0.0.1, answered into LoginCallback.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RequestExchangeTest {
    private HttpServer server;

    @After
    public void tearDown() {
        System.clearProperty(ConfigUtils.KEY_LOCAL_SERVER);
        if (server != null) {
            server.stop(0);
        }
    }

    private static List<Object> send(String account, String pwd) {
        final List<Object> events = new ArrayList<>();
        LoginPresent present = new LoginPresent();
        OkGo.<RetLogin>post(present.getUrl()).tag("test").params(present.setParams(account, pwd, "1.0"))
                .execute(new LoginCallback(null) {
                    @Override
                    public void onSuccess(Response<RetLogin> response) {
                        super.onSuccess(response);
                        events.add(response.body());
                    }

                    @Override
                    public void onError(Response<RetLogin> response) {
                        super.onError(response);
                        events.add(response.getException());
                    }

                    @Override
                    public void onFinish() {
                        assertEquals(Looper.getMainLooper(), Looper.myLooper());
                        events.add("finish");
                    }
                });
        long end = System.currentTimeMillis() + 10000;
        while (events.size() < 2 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        assertEquals("finish", events.get(1));
        return events;
    }

    private static void register() {
        EManageConfigBean bean = new EManageConfigBean();
        bean.setOPlusEvnSettings(2);
        ConfigUtils.getInstence().addConfigSettings(bean);
    }

    @Test
    public void loginReachesTheLocalServerAndComesBackParsed() throws Exception {
        OkGo.getInstance().init(RuntimeEnvironment.getApplication());
        final String[] form = new String[1];
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/user/login", exchange -> {
            form[0] = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next();
            byte[] answer = ("{\"code\":\"000\",\"describe\":\"ok\",\"data\":{\"id\":\"u1\",\"token\":\"tk\","
                    + "\"projectList\":[{\"projectName\":\"一期\"}],\"custList\":[]}}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        System.setProperty(ConfigUtils.KEY_LOCAL_SERVER, "http://127.0.0.1:" + server.getAddress().getPort());
        register();
        assertEquals(System.getProperty(ConfigUtils.KEY_LOCAL_SERVER), ConfigUtils.URL_BASE_WALLET);

        RetLogin ret = (RetLogin) send("13800000000", "secret").get(0);

        assertTrue(form[0].contains("account=13800000000"));
        // the password travels as its MD5
        assertTrue(form[0].contains("userPwd=5ebe2294ecd0e0f08eab7690d2a6ee69"));
        assertEquals("000", ret.getCode());
        assertEquals("tk", ret.getLoginInfo().getToken());
        assertEquals("一期", ret.getLoginInfo().getProject().get(0).getProjectName());
        assertEquals(0, ret.getLoginInfo().getIdentity().size());
    }

    @Test
    public void refusedConnectionReachesOnError() throws Exception {
        OkGo.getInstance().init(RuntimeEnvironment.getApplication());
        int port;
        try (ServerSocket socket = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"))) {
            port = socket.getLocalPort();
        }
        System.setProperty(ConfigUtils.KEY_LOCAL_SERVER, "http://127.0.0.1:" + port);
        register();

        assertNotNull((Throwable) send("13800000000", "secret").get(0));
    }

    @Test
    public void withoutTheSettingTheEnvironmentsAddressesStand() {
        register();
        EManageConfigBean bean = new EManageConfigBean();
        bean.setOPlusEvnSettings(2);
        assertEquals(bean.getSERVER_HTTPS(), ConfigUtils.SERVER_LOGIN);
        assertEquals(bean.getSERVER_HTTPS(), ConfigUtils.SERVER_TICKET);
        assertNull(ConfigUtils.URL_BASE_WALLET);
        assertTrue(ConfigUtils.isCodeSearchCompanyEnabled());
    }
}
