/*
 * Checks three image and network paths against live local servers. First, an image uploaded to the
 * stub backend shows through both GlideHelper and ImageLoadUtils, and ImageLoadUtils still serves
 * it from its cache directory after the backend stops, while an unknown address gets the fallback
 * drawable. Second, connectivity broadcasts reach a ConnectivityChangeReceiver only between
 * registerReceiver and unregisterReceiver. Third, getImageURI returns null for a download cut
 * short and fetches the whole image on the next call. Each test uses its own instance's activity
 * as the context for views, the cache directory and broadcasts.
 */
package com.nornerel.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;

import com.emanage.stubserver.LocalBackend;
import com.example.test.module_commonconstrution.Glide.GlideHelper;
import com.nornerel.receiver.ConnectivityChangeReceiver;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Scanner;

/**
 * Native graphics make the PNG decode into a real bitmap, so the loaded views end up with
 * drawables to check.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageAndNetworkTest {
    /** A 1x1 PNG. */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");
    /**
     * JUnit makes a new instance for every test method, so each test gets its own freshly set-up
     * activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void imagesFromTheServerAppearInTheirViews() throws Exception {
        LocalBackend backend = LocalBackend.start();
        // Login must come first, because the upload address carries the token that CacheUtils
        // holds after it.
        LocalBackend.login("13800000001");
        HttpURLConnection conn = (HttpURLConnection) new URL(ConfigUtils.SERVER_LOGIN + "/upload/image?name=a.png&token="
                + CacheUtils.getToken()).openConnection();
        conn.setDoOutput(true);
        conn.getOutputStream().write(PNG);
        // The start-of-input delimiter makes Scanner return the whole response as one token; its
        // data.url is the address both loaders then fetch.
        String url = new JSONObject(new Scanner(conn.getInputStream(), "UTF-8").useDelimiter("\\A").next())
                .getJSONObject("data").getString("url");

        ImageView glided = new ImageView(activity);
        // Glide waits for its target to have a size before loading, so the view is given 50x50 by
        // hand.
        glided.layout(0, 0, 50, 50);
        GlideHelper.getInstance().loadPicWithUrl(url, glided);
        LocalBackend.waitFor(() -> glided.getDrawable() != null);

        // The cache directory is set before the first asyncLoadImage so the downloaded copy is
        // stored where the offline load below can be served from.
        ImageLoadUtils.getInstance().setCacheDir(activity.getCacheDir().toString());
        ImageView loaded = new ImageView(activity);
        // Each finished load passes its status to the callback, so the list's size counts
        // completed loads and waiting on it keeps the three loads in order.
        List<Integer> statuses = new ArrayList<>();
        ImageLoadUtils.getInstance().asyncLoadImage(url, loaded, android.R.drawable.ic_delete, statuses::add);
        LocalBackend.waitFor(() -> statuses.size() == 1);
        assertNotNull(loaded.getDrawable());

        // With the server gone the cached copy still shows; an unknown image falls back.
        backend.stop();
        ImageLoadUtils.getInstance().asyncLoadImage(url, loaded, android.R.drawable.ic_delete, statuses::add);
        LocalBackend.waitFor(() -> statuses.size() == 2);
        ImageLoadUtils.getInstance().asyncLoadImage(url + "0", loaded, android.R.drawable.ic_delete, statuses::add);
        LocalBackend.waitFor(() -> statuses.size() == 3);
        assertEquals(android.R.drawable.ic_delete, shadowOf(loaded.getDrawable()).getCreatedFromResId());
        // The cached load after the stop reports 0 like the online one, while the address never
        // fetched reports 3 and leaves the ic_delete drawable checked above.
        assertEquals(Arrays.asList(0, 0, 3), statuses);
    }

    @Test
    public void connectivityChangesReachTheReceiverWhileRegistered() {
        List<Boolean> states = new ArrayList<>();
        ConnectivityChangeReceiver receiver = new ConnectivityChangeReceiver(states::add);
        NetworkUtils.registerReceiver(activity, receiver);
        ConnectivityManager manager = activity.getSystemService(ConnectivityManager.class);
        // DISCONNECTED then CONNECTED, so the receiver must report false then true, in that order.
        for (NetworkInfo.State state : new NetworkInfo.State[]{NetworkInfo.State.DISCONNECTED, NetworkInfo.State.CONNECTED}) {
            shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(null,
                    ConnectivityManager.TYPE_WIFI, 0, true, state));
            activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            // Broadcasts are delivered on the main looper, so it is idled after each one and the
            // receiver sees each state while it is still the active one.
            shadowOf(Looper.getMainLooper()).idle();
        }
        NetworkUtils.unregisterReceiver(activity, receiver);
        // Sent after unregistering; had it reached the receiver, states would hold a third entry.
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(false, true), states);
    }

    @Test
    public void anImageCutShortIsFetchedAgain() throws Exception {
        List<Integer> sent = new ArrayList<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/cut.png", exchange -> {
            // the first answer promises the whole image, but the link drops before its last chunk
            sent.add(sent.isEmpty() ? PNG.length - 12 : PNG.length);
            // The declared length is always the full PNG, so the first body ends 12 bytes short of
            // what the header promised.
            exchange.sendResponseHeaders(200, PNG.length);
            exchange.getResponseBody().write(PNG, 0, sent.get(sent.size() - 1));
            exchange.close();
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/cut.png";
        try {
            assertNull(ImageLoadUtils.getInstance().getImageURI(url, activity.getCacheDir().toString()));
            Uri uri = ImageLoadUtils.getInstance().getImageURI(url, activity.getCacheDir().toString());
            // The returned file has the full length, so the short copy from the first answer was
            // not what the second call handed back.
            assertEquals(PNG.length, new File(uri.getPath()).length());
            // Exactly two requests reached the server: the cut one and the complete retry.
            assertEquals(Arrays.asList(PNG.length - 12, PNG.length), sent);
        } finally {
            // Stopping with no delay frees the port even when an assertion above failed.
            server.stop(0);
        }
    }
}
