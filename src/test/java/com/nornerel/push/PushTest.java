/*
 * Exercises push handling end to end. A Getui payload arriving through
 * GetuiIntentService.onReceiveMessageData or through the PUSH_MESSAGE broadcast becomes a
 * notification, with a sound for the ticket sound name, and tapping it routes by whether any app
 * activity is alive. setUp registers media info for the default notification URI and collects
 * every ShadowMediaPlayer created, so played() can tell whether a sound started. Later cases
 * follow a notification carrying h5Url through HomeActivity into PropertyServiceActivity,
 * including a cold start through LogoNewActivity's saved-password login, and check that the client
 * id is sent to the backend only when logged in.
 */
package com.nornerel.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.provider.Settings;
import android.webkit.WebView;

import com.emanage.stubserver.LocalBackend;
import com.excegroup.models.LoginModel;
import com.igexin.sdk.message.GTTransmitMessage;
import com.lzy.okgo.OkGo;
import com.module.servant.R;
import com.nornerel.activity.LogoNewActivity;
import com.nornerel.home.HomeActivity;
import com.nornerel.property.PropertyServiceActivity;
import com.nornerel.utils.ActivityUtils;
import com.nornerel.utils.AgreeSharedPreferenceUtils;
import com.nornerel.utils.CacheUtils;
import com.nornerel.utils.ConfigUtils;
import com.nornerel.utils.PermissionSharedPreferenceUtils;
import com.nornerel.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Dispatcher;

/**
 * Pushes as the Getui SDK hands them in: the intent service's pass-through callback and the
 * broadcast to PushDemoReceiver (its manifest action), then the tap on the notification.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    /**
     * The sound name that, in these cases, makes a notification play a sound.
     */
    private static final String TICKET = "new_ticket_male.caf";
    /**
     * Filled by the create listener; cleared between deliveries so played() sees only new players.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The system notification sound, audible (a Ringtone plays on the ring stream): a started
        // player is a played sound.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Settings.System.DEFAULT_NOTIFICATION_URI),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        // The listener runs when a player is created, before any start, so players that never
        // start are recorded too.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_RING, 5, 0);
    }

    private static byte[] payload(String title, String content, String sound) {
        // The text goes under the key context, not content, and page is always wo_accept_list;
        // values are spliced in unescaped, so they must hold no quotes.
        return ("{\"title\":\"" + title + "\",\"context\":\"" + content + "\",\"sound\":\"" + sound
                + "\",\"page\":\"wo_accept_list\"}").getBytes();
    }

    private void sendToReceiver(int action, String key, Object value) {
        // The package makes the broadcast explicit so it reaches the app's receiver; in these
        // tests action 10001 carries a payload and 10002 a client id.
        Intent intent = new Intent("com.igexin.sdk.action.PUSH_MESSAGE").setPackage(app.getPackageName())
                .putExtra("action", action);
        // The payload extra is a byte array and the others are strings, so the extra is put with
        // the matching type.
        if (value instanceof byte[]) {
            intent.putExtra(key, (byte[]) value);
        } else {
            intent.putExtra(key, (String) value);
        }
        app.sendBroadcast(intent);
        // Runs the main looper so the receiver has finished before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void sendToIntentService(byte[] payload) {
        // A fresh service for every message; the payload may be null, which must show nothing.
        Robolectric.buildService(GetuiIntentService.class).create().get().onReceiveMessageData(app,
                new GTTransmitMessage("appid", "task", "msg", payload, app.getPackageName(), "cid"));
    }

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private Notification last() {
        List<Notification> all = notifications();
        // The most recently shown notification; callers use it only after one was shown.
        return all.get(all.size() - 1);
    }

    private boolean played() {
        for (ShadowMediaPlayer player : players) {
            if (player.getState() == ShadowMediaPlayer.State.STARTED) {
                return true;
            }
        }
        return false;
    }

    /** The app closed: no activity of it is left alive. */
    private static void closeApp() {
        // Removes the latest activity until none is alive, the state in which a tap is handled as
        // a dead app.
        while (ActivityUtils.getInstance().isAlive()) {
            ActivityUtils.getInstance().removeActivity(ActivityUtils.getInstance().getLatestActivity());
        }
    }

    private Intent tap(Notification notification) throws Exception {
        // Sends the PendingIntent as a tap would; idling lets the resulting start be recorded
        // before it is read back.
        notification.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void payloadAtEitherEntryShowsNotificationAndPlaysTicketSound() {
        sendToIntentService(payload("新工单", "3号楼报修", TICKET));
        Notification shown = last();
        assertEquals("新工单", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("3号楼报修", shown.extras.getString(Notification.EXTRA_TEXT));
        // The notification's channel id is the app name string.
        assertEquals(app.getString(R.string.app_name), shown.getChannelId());
        assertTrue(played());

        // Cleared so the next check sees only players created by the broadcast delivery.
        players.clear();
        sendToReceiver(10001, "payload", payload("工单", "5号楼", TICKET));
        // Each push adds a notification rather than replacing the previous one.
        assertEquals(2, notifications().size());
        assertEquals("5号楼", last().extras.getString(Notification.EXTRA_TEXT));
        assertTrue(played());
    }

    @Test
    public void otherSoundsShowSilentlyAndNoPayloadShowsNothing() {
        sendToIntentService(payload("通知", "停水", "default"));
        // A default sound name and an empty one both show a notification without starting a
        // player.
        sendToReceiver(10001, "payload", payload("通知", "停电", ""));
        assertEquals(2, notifications().size());
        assertFalse(played());

        // A broadcast with no payload and a message with a null payload add nothing, so the count
        // stays at 2.
        sendToReceiver(10001, "taskid", "task");
        sendToIntentService(null);
        assertEquals(2, notifications().size());
    }

    @Test
    public void tapWithAppAliveBringsHomeForward() throws Exception {
        // Home is alive when the tap comes, so the tap brings HomeActivity forward with the
        // PushInfo as an extra.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        sendToReceiver(10001, "payload", payload("新工单", "3号楼报修", TICKET));
        Intent started = tap(last());
        assertEquals(HomeActivity.class.getName(), started.getComponent().getClassName());
        ParserPushData.PushInfo info = (ParserPushData.PushInfo) started.getSerializableExtra(PushNotification.KEY_PUSH_INFO);
        assertEquals("新工单", info.getTitle());
        assertTrue(info.isTicketNotice());
        // Destroyed so later tests do not find it alive.
        home.destroy();
    }

    @Test
    public void tapWithAppDeadKeepsInfoAndStartsLogo() throws Exception {
        // With no activity alive, the tap starts LogoNewActivity and leaves the push info in
        // CacheUtils for after launch.
        closeApp();
        sendToReceiver(10001, "payload", payload("第一条", "a", ""));
        Notification first = last();
        sendToReceiver(10001, "payload", payload("第二条", "b", ""));
        // Each notification keeps its own info.
        Intent started = tap(first);
        assertEquals(LogoNewActivity.class.getName(), started.getComponent().getClassName());
        // Tapping the older notification caches its own info, not the latest one's.
        assertEquals("第一条", CacheUtils.getPushInfo().getTitle());
    }

    /** Sets up the Home that intent starts; the address loaded by the page it opened, or null. */
    private String pageOpenedBy(Intent intent) {
        assertEquals(HomeActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, intent).setup();
        // The page Home opened, if any, is the next started intent.
        Intent open = shadowOf(app).getNextStartedActivity();
        home.recreate(); // e.g. turned: the page is not opened again
        assertNull(shadowOf(app).getNextStartedActivity());
        // Building PropertyServiceActivity from that intent gives the URL it loaded.
        return open == null ? null : shadowOf((WebView) Robolectric.buildActivity(PropertyServiceActivity.class, open)
                .setup().get().findViewById(R.id.webView)).getLastLoadedUrl();
    }

    @Test
    public void tappedMessageWithH5UrlOpensItsPageFromHomeOnce() throws Exception {
        LocalBackend backend = LocalBackend.start();
        try {
            String url = ConfigUtils.SERVER_HTML + "/property?token=T1";
            // The URL already has a query, so the opened page should get appId appended with an
            // ampersand.
            byte[] withPage = ("{\"title\":\"通知\",\"h5Url\":\"" + url + "\"}").getBytes();
            // Home is alive here, so the tap goes straight to Home.
            Robolectric.buildActivity(HomeActivity.class).setup();
            sendToReceiver(10001, "payload", withPage);
            assertEquals(url + "&appId=EManage", pageOpenedBy(tap(last())));
            sendToReceiver(10001, "payload", payload("通知", "停水", ""));
            // A payload without h5Url opens no page.
            assertNull(pageOpenedBy(tap(last())));

            // closed: the splash logs in with the saved password, then hands the kept message to Home
            closeApp();
            sendToReceiver(10001, "payload", withPage);
            Intent splash = tap(last());
            // The agreement flag, the permission-display flag and the saved password are what the
            // splash needs here to log in by itself.
            AgreeSharedPreferenceUtils.putAgreementStatus(true);
            PermissionSharedPreferenceUtils.putDisplayPermissionStatus(true);
            Utils.savePassword(app, "13800000001", "123456");
            Robolectric.buildActivity(LogoNewActivity.class, splash).setup();
            // Login finishes asynchronously against the backend; the three seconds of main-looper
            // time then let the splash's timed hand-off to Home run.
            LocalBackend.waitFor(() -> LoginModel.getInstance().isLogin());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            assertEquals(url + "&appId=EManage", pageOpenedBy(shadowOf(app).getNextStartedActivity()));
            // Once Home has taken the kept message, the cache is empty, so it is not handled
            // again.
            assertNull(CacheUtils.getPushInfo());
        } finally {
            backend.stop();
        }
    }

    @Test
    public void clientIdIsBoundToLoggedInAccount() throws Exception {
        LocalBackend backend = LocalBackend.start();
        try {
            // Logs the account in; the backend keeps it as user U001, whose record is checked
            // below.
            LocalBackend.login("13800000001");
            sendToReceiver(10002, "clientid", "cid-0001");
            // Binding goes out as an HTTP call, so the test waits until the backend's user record
            // holds the client id.
            LocalBackend.waitFor(() -> "cid-0001".equals(backend.server.data.users.get("U001").cid));
        } finally {
            backend.stop();
        }
    }

    @Test
    public void loggedOutSendsNoClientId() throws Exception {
        Dispatcher dispatcher = OkGo.getInstance().getOkHttpClient().dispatcher();
        // Waits for calls left over from earlier tests to end, so any call counted below comes
        // from this broadcast.
        LocalBackend.waitFor(() -> dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() == 0);
        CacheUtils.setLoginInfo(null);
        sendToReceiver(10002, "clientid", "cid-0002");
        // Checked right after the receiver ran: a call it had queued would still be counted, so
        // zero means none was made.
        assertEquals(0, dispatcher.runningCallsCount() + dispatcher.queuedCallsCount());
    }
}
