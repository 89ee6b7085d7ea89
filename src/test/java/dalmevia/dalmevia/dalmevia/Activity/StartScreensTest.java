/*
 * Robolectric tests of the launch flow and the home screen. They cover SplashActivity's offline
 * dialog and its hand-off to MainActivity or PermissionActivity, the permission screen's request
 * and answer, the remove-ads prompt, and the home tiles that open the collage, neon-crop and
 * saved-photos screens. StartApp.nextStarted(activity, limit) returns the next activity started
 * within the limit, or null when none is started, which lets tests observe screens started from
 * background work. Each test grants the media permissions it needs through the shadow application
 * and sets any Glob flags it relies on.
 */
package dalmevia.dalmevia.dalmevia.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;

import dalmevia.dalmevia.dalmevia.Glob;
import dalmevia.dalmevia.dalmevia.R;
import dalmevia.dalmevia.dalmevia.StartApp;
import dalmevia.dalmevia.dalmevia.TestMediaStore;
import dalmevia.dalmevia.dalmevia.billing.Share;
import dalmevia.dalmevia.dalmevia.photocollage.CrossGridFrames;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;

@RunWith(RobolectricTestRunner.class)
public class StartScreensTest {
    /**
     * The application whose permissions and connectivity service the tests change.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * With both of these granted the splash moves on to MainActivity. With neither granted it
     * opens PermissionActivity, as the third test shows.
     */
    private static final String[] MEDIA = {"android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO"};

    @Test
    public void offlineShowsTheDialogUntilRetryFindsTheNetwork() throws Exception {
        shadowOf(app).grantPermissions(MEDIA);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Keeps the default network so it can be restored for the successful retry.
        android.net.NetworkInfo network = cm.getActiveNetworkInfo();
        // A null active network makes the splash see no connection and show the offline dialog.
        shadowOf(cm).setActiveNetworkInfo(null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // img_views works as the retry button. While offline it only shows a toast and keeps the
        // dialog open.
        dialog.findViewById(R.id.img_views).performClick();
        assertEquals("Turn On Intenet Connection", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        shadowOf(cm).setActiveNetworkInfo(network);
        dialog.findViewById(R.id.img_views).performClick();
        assertFalse(dialog.isShowing());
        // A generous limit, since the splash reaches MainActivity only after its own startup work.
        Intent next = StartApp.nextStarted(splash, 10000);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    /**
     * A config answer that is not JSON, and a resume before the splash moves on, still start the
     * next screen once.
     */
    @Test
    public void splashStartsTheNextScreenOnce() throws Exception {
        shadowOf(app).grantPermissions(MEDIA);
        // Port 0 asks the system for a free port, and a backlog of 0 selects the default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every path gets status 200 with a body that is not JSON, so the splash's config answer
        // cannot be parsed.
        server.createContext("/", exchange -> {
            byte[] body = "<html>".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // These properties route the JVM's plain-HTTP connections through the local server, so an
        // HTTP config request made by the splash receives the "<html>" answer.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        try {
            ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
            // Pausing and resuming before the splash moves on would show up as a second
            // MainActivity if the resume started the hand-off again.
            splash.pause().resume();
            assertEquals(MainActivity.class.getName(), StartApp.nextStarted(splash.get(), 10000).getComponent().getClassName());
            // After the first start, a shorter wait is enough to show that no second screen
            // follows.
            assertNull(StartApp.nextStarted(splash.get(), 1000));
            assertTrue(splash.get().isFinishing());
        } finally {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
            server.stop(0);
        }
    }

    @Test
    public void withoutPermissionsThePermissionScreenAsksThenOpensMain() throws Exception {
        // No permissions are granted here, so the splash goes to PermissionActivity.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = StartApp.nextStarted(splash, 10000);
        assertEquals(PermissionActivity.class.getName(), next.getComponent().getClassName());

        PermissionActivity permission = Robolectric.buildActivity(PermissionActivity.class, next).setup().get();
        permission.findViewById(R.id.allow_button).performClick();
        assertNotNull(shadowOf(permission).getLastRequestedPermission());
        // Under Robolectric, requestPermissions appears as a started activity with this action.
        // Nothing answers it, so the callback is invoked by hand below.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(permission).getNextStartedActivity().getAction());

        shadowOf(app).grantPermissions(MEDIA);
        // Request code 1 with two results of 0, which is PERMISSION_GRANTED, simulates the user
        // allowing both media permissions.
        permission.onRequestPermissionsResult(1, MEDIA, new int[]{0, 0});
        assertEquals(MainActivity.class.getName(), shadowOf(permission).getNextStartedActivity().getComponent().getClassName());
        assertTrue(permission.isFinishing());
    }

    @Test
    public void removeAdsAsksThenTheStoreAnswersUnpaid() {
        // Turns on the RemoveAds view. It is reset to 0 at the end so later tests see the default.
        Glob.premiumbutton_on = 1;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View removeAds = main.findViewById(R.id.RemoveAds);
        assertEquals(View.VISIBLE, removeAds.getVisibility());
        removeAds.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button starts the purchase. After the looper runs, isNeedToAdShow must
        // still be true, because nothing was bought.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(Share.isNeedToAdShow(main));
        Glob.premiumbutton_on = 0;
    }

    @Test
    public void tilesOpenTheirScreens() throws Exception {
        TestMediaStore.install();
        Glob.start_savebutton_click = 1;
        // Creates an image file under the app's external files directory, adds it to the test
        // media store, and returns the Uri that the picker hands back below.
        Uri photo = TestMediaStore.addImage(new File(app.getExternalFilesDir(null), "DCIM/p.jpg"),
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.layout_collage).performClick();
        assertEquals(CrossGridFrames.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        main.findViewById(R.id.layout_neon_effect).performClick();
        Intent picker = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, picker.getAction());
        // Sends the picked photo back as the result data for the chooser request.
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(photo));
        // The crop screen is started with "Effect" set to "Neon" and "cropUri" set to the picked
        // Uri.
        Intent crop = StartApp.nextStarted(main, 2000);
        assertEquals(CropPhotoActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals("Neon", crop.getStringExtra("Effect"));
        assertEquals(photo.toString(), crop.getStringExtra("cropUri"));
        // a later pick that is cancelled opens nothing
        main.findViewById(R.id.layout_neon_effect).performClick();
        // A cancelled result with no data: within 500 the test expects no screen to be started.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertNull(StartApp.nextStarted(main, 500));

        main.findViewById(R.id.photo_created).performClick();
        assertEquals(PhotoCreatedActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The exit dialog is an AppCompat AlertDialog, unlike the platform AlertDialog used by the
        // remove-ads prompt, so it needs that cast.
        main.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        ((androidx.appcompat.app.AlertDialog) exit).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(main.isFinishing());
    }
}
