/*
 * Checks PropertyServiceActivity, the WebView screen that HomeActivity opens for property
 * services. The first case opens it from Home with a cached login token against LocalBackend and
 * follows the loaded address, the title, the loading and error views and the file-chooser round
 * trip. The second opens it directly with a URL and title in the intent and walks the offline,
 * retry and failed-load paths. Both read the page through ShadowWebView and call its WebViewClient
 * and WebChromeClient callbacks by hand.
 */
package com.nornerel.property;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.emanage.stubserver.LocalBackend;
import com.module.servant.R;
import com.nornerel.data.RetLogin;
import com.nornerel.home.HomeActivity;
import com.nornerel.printer.PrinterActivity;
import com.nornerel.utils.CacheUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class PropertyServiceTest {

    private static int visibility(Activity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    @Test
    public void homeOpensThePageAtTheHtmlServerAndFilesGoBackToIt() throws Exception {
        // The backend is started first, since the address Home hands on contains the stub server's
        // port.
        LocalBackend backend = LocalBackend.start();
        try {
            RetLogin.LoginInfo login = new RetLogin.LoginInfo();
            login.setToken("T1");
            // The cached token becomes the token query parameter; finally clears it so later tests
            // start logged out.
            CacheUtils.setLoginInfo(login);
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
            home.findViewById(R.id.btn_printer).performClick();
            // Taking the printer intent off the queue leaves the property-service intent as the
            // next started one.
            assertEquals(PrinterActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
            home.findViewById(R.id.btn_property_service).performClick();
            Intent open = shadowOf(home).getNextStartedActivity();

            PropertyServiceActivity activity = Robolectric.buildActivity(PropertyServiceActivity.class, open).setup().get();
            WebView webView = activity.findViewById(R.id.webView);
            ShadowWebView page = shadowOf(webView);
            // appId=EManage is appended after the address's own token query with an ampersand.
            assertEquals("http://127.0.0.1:" + backend.server.getPort() + "/property?token=T1&appId=EManage",
                    page.getLastLoadedUrl());
            assertEquals("物业服务", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
            // No load really happens, so onPageFinished is called by hand; a finished load with no
            // error hides both the error and loading views.
            page.getWebViewClient().onPageFinished(webView, page.getLastLoadedUrl());
            assertEquals(View.GONE, visibility(activity, R.id.id_error));
            assertEquals(View.GONE, visibility(activity, R.id.id_loading));

            // the page's file input opens a chooser; the picked file goes back to the page
            final Uri[][] chosen = new Uri[1][];
            // The lambda is the ValueCallback the activity answers through; the params argument is
            // passed as null.
            page.getWebChromeClient().onShowFileChooser(webView, value -> chosen[0] = value, null);
            ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
            assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
            assertEquals("image/*", ((Intent) chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
            Uri photo = Uri.parse("content://media/external/images/1");
            // Returning RESULT_OK with the photo as data must hand the callback a one-element
            // array holding that Uri.
            shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(photo));
            assertArrayEquals(new Uri[]{photo}, chosen[0]);
        } finally {
            CacheUtils.setLoginInfo(null);
            backend.stop();
        }
    }

    @Test
    public void offlineAndFailedLoadsShowTheErrorViewWhoseRetryLoadsAgain() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the network can be restored before the retry.
        NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network the activity shows the error view and loads nothing, as the null
        // last-loaded URL shows.
        shadowOf(cm).setActiveNetworkInfo(null);
        String url = "http://127.0.0.1:1/property?token=T1";
        PropertyServiceActivity activity = Robolectric.buildActivity(PropertyServiceActivity.class,
                new Intent().putExtra("key_html_url", url).putExtra("key_html_title", "报修")).setup().get();
        WebView webView = activity.findViewById(R.id.webView);
        assertEquals("报修", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.VISIBLE, visibility(activity, R.id.id_error));
        assertNull(shadowOf(webView).getLastLoadedUrl());

        shadowOf(cm).setActiveNetworkInfo(online);
        activity.findViewById(R.id.btn_error_retry).performClick();
        // Retry loads the intent's URL with appId appended, shows the loading view and hides the
        // error view.
        assertEquals(url + "&appId=EManage", shadowOf(webView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, visibility(activity, R.id.id_loading));
        assertEquals(View.GONE, visibility(activity, R.id.id_error));

        // a failed load shows the error view once the page finishes; the next try starts clean
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // The error is reported before the finish; that finish then shows the error view and hides
        // loading.
        client.onReceivedError(webView, WebViewClient.ERROR_CONNECT, "refused", url);
        client.onPageFinished(webView, url);
        assertEquals(View.VISIBLE, visibility(activity, R.id.id_error));
        assertEquals(View.GONE, visibility(activity, R.id.id_loading));
        activity.findViewById(R.id.btn_error_retry).performClick();
        // After a retry the earlier error no longer counts, so this finish leaves the error view
        // hidden.
        client.onPageFinished(webView, url);
        assertEquals(View.GONE, visibility(activity, R.id.id_error));
    }
}
