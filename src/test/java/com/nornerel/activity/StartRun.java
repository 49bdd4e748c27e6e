/*
 * Runs the app's whole start under Robolectric with native graphics, as a walk-through that prints
 * and saves screens rather than asserting. It starts LocalBackend, launches the manifest's
 * launcher activity and answers each dialog the way a user would. The emanage.start property
 * decides whether the backend offers an update and whether it is forced. With an update the run
 * ends after the download. Otherwise it logs in, opens the next screen, runs the Application's
 * onCreate again and launches a second time to show the saved login. awaitNext runs the looper
 * between steps, and screen draws each activity with its showing dialogs into a numbered PNG.
 */
package com.nornerel.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.emanage.stubserver.LocalBackend;
import com.module.servant.R;
import com.nornerel.dialog.PermissionPromptDialog;
import com.nornerel.dialog.UpdateDialog;
import com.obsatro.emanage.base.ShadowRuntimePermissions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;

/**
 * The README's start: a stub server on 127.0.0.1 and the app from the manifest's Application and
 * launcher activity, answered as a person would (agree, allow, log in as the seeded user, start again).
 * Each screen's texts are printed and its picture saved to target/screens/NN-Activity.png.
 * Not a test of the normal run: mvn -q test -Dtest=StartRun [-Demanage.start="2.1.0 --force"]
 * (the property offers that app update, forced or not).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = ShadowRuntimePermissions.class)
public class StartRun {
    private static final String ACCOUNT = "13800000001";
    private static final String PASSWORD = "123456";

    private final File screens = new File("target/screens");
    /**
     * Counts the calls to screen, so the files sort in order: 01-, 02-, and so on, followed by the
     * activity's simple name.
     */
    private int shot;

    @Test
    public void start() throws Exception {
        // Without the property the split yields one empty word, so version is null and no update
        // is offered; "2.1.0 --force" gives version 2.1.0, forced, and any other second word
        // leaves the update optional.
        String[] args = System.getProperty("emanage.start", "").trim().split("\\s+");
        String version = args[0].isEmpty() ? null : args[0];
        LocalBackend backend = LocalBackend.start(version, args.length > 1 && args[1].equals("--force"));
        try {
            // mkdirs runs first because listFiles returns null for a missing directory; emptying
            // the folder keeps pictures from an earlier run out of the numbering.
            screens.mkdirs();
            for (File old : screens.listFiles()) {
                old.delete();
            }
            Application app = RuntimeEnvironment.getApplication();
            System.out.println("Application: " + app.getClass().getSuperclass().getName()
                    + " (hosted by " + app.getClass().getSimpleName() + ")");
            Activity splash = launch(app);
            screen(splash);
            click(ShadowDialog.getLatestDialog(), R.id.btn_confirm_ok); // 同意
            // If agreeing opened the permission prompt, its confirm button leads to a system
            // permission request, which grantRequested answers.
            if (ShadowDialog.getLatestDialog() instanceof PermissionPromptDialog) {
                screen(splash);
                click(ShadowDialog.getLatestDialog(), R.id.tv_confirm_ok);
                grantRequested(splash);
            }
            // Either an update dialog shows or the splash starts its next activity; the update
            // path returns here, and finally still stops the backend.
            Object next = awaitNext(splash);
            if (next instanceof UpdateDialog) {
                update(splash, (UpdateDialog) next);
                return;
            }
            // Login is built from the intent the splash started, and the seeded credentials are
            // typed before the picture so the PNG shows them.
            Activity login = open((Intent) next);
            ((EditText) login.findViewById(R.id.et_account)).setText(ACCOUNT);
            ((EditText) login.findViewById(R.id.et_password)).setText(PASSWORD);
            screen(login);
            login.findViewById(R.id.btn_login).performClick();
            open((Intent) awaitNext(login));

            System.out.println("-- next start: the saved credentials log in by themselves");
            // Runs the Application's startup again on the same instance before the second launch,
            // so that launch starts with the credentials the login saved.
            app.onCreate();
            Activity second = launch(app);
            screen(second);
            open((Intent) awaitNext(second));
        } finally {
            backend.stop();
        }
    }

    /** The update dialog: accept it, allow storage if asked, and hand the download to the installer. */
    private void update(Activity splash, UpdateDialog dialog) throws Exception {
        screen(splash);
        click(dialog, R.id.tv_ok);
        // The latest alert dialog may be absent or an older, closed one, hence both checks. When
        // it shows, its positive button leads to a system request, and tv_ok is clicked again
        // after granting.
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        if (ask != null && ask.isShowing()) {
            screen(splash);
            ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            grantRequested(splash);
            click(dialog, R.id.tv_ok);
        }
        Intent install = (Intent) awaitNext(splash);
        // The APK is read from the app's external Download folder under the name the app saves it
        // as, and its size is printed with the installer intent.
        File apk = new File(splash.getExternalFilesDir("Download"), "emanage_qwy.apk");
        System.out.println("downloaded " + apk + " (" + apk.length() + " bytes); installer: "
                + install.getAction() + " " + install.getData() + " " + install.getType());
    }

    private static Activity launch(Application app) throws Exception {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        System.out.println("Launcher activity: " + intent.getComponent().getClassName());
        return build(intent);
    }

    private static Activity build(Intent intent) throws Exception {
        // The class is loaded from the intent's component name, so any started activity can be
        // built; asSubclass throws if it is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private Activity open(Intent intent) throws Exception {
        Activity activity = build(intent);
        screen(activity);
        return activity;
    }

    /** The system's permission prompt, answered "allow" for what the activity asked. */
    private static void grantRequested(Activity activity) {
        // The request is read before the queued start is removed. That start is the system prompt,
        // and if it stayed, awaitNext would take it as the next screen.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        shadowOf(activity).getNextStartedActivity(); // the system's prompt
        System.out.println("   system asks for " + String.join(", ", request.requestedPermissions) + ": allowed");
        // Grants at the application level first, so checks inside the callback see the
        // permissions, then reports every entry as granted, e.g. two permissions give {GRANTED,
        // GRANTED}.
        shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    /** Runs the looper and the splash's timers until activity starts another or an update dialog shows. */
    private static Object awaitNext(Activity activity) throws InterruptedException {
        // A one-element array lets the lambda hand out its result. Each poll moves the looper 200
        // ms so timers fire, and a showing UpdateDialog wins over a started activity.
        Object[] next = new Object[1];
        LocalBackend.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Dialog dialog = ShadowDialog.getLatestDialog();
            next[0] = dialog instanceof UpdateDialog && dialog.isShowing()
                    ? dialog : shadowOf(activity).getNextStartedActivity();
            return next[0] != null;
        });
        return next[0];
    }

    private static void click(Dialog dialog, int id) {
        View view = dialog.findViewById(id);
        // Prints the clicked view's label; the cast throws if the view is not a TextView.
        System.out.println("   click " + ((TextView) view).getText());
        view.performClick();
    }

    /** Prints the visible texts of the activity and its showing dialogs, and saves their picture. */
    private void screen(Activity activity) throws Exception {
        // Idles first so pending layout and posted work are done before the decor's size is read
        // and drawn.
        shadowOf(Looper.getMainLooper()).idle();
        View decor = activity.getWindow().getDecorView();
        String name = String.format("%02d-%s.png", ++shot, activity.getClass().getSimpleName());
        System.out.println("== " + name);
        // The bitmap takes the decor's laid-out size, and createBitmap throws on a zero width or
        // height, so the activity must be laid out.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        printTexts(decor);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                View window = dialog.getWindow().getDecorView();
                System.out.println(" + " + dialog.getClass().getSimpleName());
                // Each showing dialog dims what is drawn so far and is drawn centred over it, e.g.
                // 300 px wide on a 720 px decor shifts by (720 - 300) / 2 = 210; restore undoes
                // the shift for the next dialog.
                canvas.drawColor(0x99000000);
                canvas.save();
                canvas.translate((decor.getWidth() - window.getWidth()) / 2f, (decor.getHeight() - window.getHeight()) / 2f);
                window.draw(canvas);
                canvas.restore();
                printTexts(window);
            }
        }
        try (FileOutputStream out = new FileOutputStream(new File(screens, name))) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void printTexts(View view) {
        // A view that is not visible is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // Text goes through the view's transformation method, so password fields print masked
            // as they look on screen.
            CharSequence text = textView.getTransformationMethod() == null ? textView.getText()
                    : textView.getTransformationMethod().getTransformation(textView.getText(), view);
            // An empty EditText prints its hint in brackets instead; a null hint prints as [null].
            if (text.length() == 0 && view instanceof EditText) {
                text = "[" + ((EditText) view).getHint() + "]";
            }
            if (text.length() > 0) {
                System.out.println("   " + text);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
