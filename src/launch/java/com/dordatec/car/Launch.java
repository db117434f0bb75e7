package com.dordatec.car;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as Android would, with Robolectric as its host: starts the REST server stand-in
 * and points the app at it, resolves the manifest's launcher activity, creates it through the
 * application class and follows the screens the app opens by itself. For each screen it prints the
 * activity, any dialog and the texts shown, and saves a PNG of each window to launch-shots/.
 * Run: mvn test -Dtest=Launch (see README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    /**
     * Screenshots go to launch-shots under the working directory, and the running shot number
     * makes them sort in the order they were taken.
     */
    private final File shots = new File("launch-shots");
    private int shot;

    @Test
    public void launch() throws Exception {
        // Port 0 lets the stub server pick a free port, so the real address is only known from
        // baseUrl().
        StubServer server = StubServer.start(0);
        // The app reads its server address from this property, so it is set before any activity is
        // built.
        System.setProperty("car.baseUrl", server.baseUrl());
        try {
            android.content.Context app = RuntimeEnvironment.getApplication();
            // the host's part: no Huawei device-id service here, and a default handler for
            // uncaught exceptions, which the app's crash reporters hand on to
            shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.uodis.opendevice.OPENIDS_SERVICE");
            Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
            Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            shots.mkdirs();
            // Follows at most six screens, and stops sooner when a screen starts no further
            // activity and the intent comes back null.
            for (int screen = 0; screen < 6 && intent != null; screen++) {
                // Only the first screen comes from the launcher lookup; later ones need an
                // explicit component in the intent that was started.
                String name = screen == 0 ? info.activityInfo.name : intent.getComponent().getClassName();
                // setup() runs create, start and resume and makes the window visible, so the views
                // have been laid out before they are read.
                Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
                // let the screen's animations, timers and network answers run
                for (int i = 0; i < 10; i++) {
                    // Each round moves the looper on one second and sleeps 100 ms of real time:
                    // about 10 s for the app's timers in 1 s of wall clock, which lets network
                    // threads deliver their answers.
                    ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
                    Thread.sleep(100);
                }
                System.out.println("== activity " + name);
                show(activity.getWindow().getDecorView(), activity.getClass().getSimpleName());
                // The list can still hold dialogs that were dismissed, so only those still showing
                // are printed.
                for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                    if (dialog.isShowing()) {
                        System.out.println("== dialog " + dialog.getClass().getName());
                        show(dialog.getWindow().getDecorView(), dialog.getClass().getSimpleName());
                    }
                }
                // Only the first activity this screen started is followed.
                intent = shadowOf(activity).getNextStartedActivity();
            }
        } finally {
            // Runs even when a screen throws, so the server port is always given back.
            server.stop();
        }
    }

    private void show(View root, String label) throws Exception {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        for (String text : texts) System.out.println("   " + text);
        // A window that was never laid out has size 0, and createBitmap needs positive sizes, so
        // it falls back to 1080 x 1920.
        int w = root.getWidth() > 0 ? root.getWidth() : 1080, h = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The counter runs across screens and dialogs, so the third window with label X is saved
        // as 03-X.png.
        File file = new File(shots, String.format("%02d-%s.png", ++shot, label));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   (saved " + file + ")");
    }

    private void collect(View view, List<String> texts) {
        // A hidden view drops its whole subtree, children included.
        if (view.getVisibility() != View.VISIBLE) return;
        // Empty texts are left out, and the depth-first walk keeps the texts in view-tree order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
