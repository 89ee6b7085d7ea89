/*
 * Each step waits with nextStarted for the intent the current screen starts, builds that class
 * from the intent by reflection, and draws it with screenshot. The loop ends at MainActivity.
 * nextStarted is public and static, so other tests can use the same wait.
 */
package dalmevia.dalmevia.dalmevia;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import dalmevia.dalmevia.dalmevia.Activity.MainActivity;
import dalmevia.dalmevia.dalmevia.Activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app in its host as a user would: SplashActivity with the photo permissions granted,
 * then each activity it starts, up to the main screen. Each screen reached is written as a
 * PNG to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void splashLeadsToTheMainScreen() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO");
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        int screen = 1;
        screenshot(activity, screen);
        // A screen that starts nothing within 10 s makes the assert fail with that screen's class
        // name.
        while (!(activity instanceof MainActivity)) {
            Intent next = nextStarted(activity, 10000);
            assertNotNull("stopped at " + activity.getClass().getSimpleName(), next);
            // asSubclass throws if the named class is not an Activity; the intent itself is passed
            // so the new screen sees its extras.
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
            screenshot(activity, ++screen);
        }
    }

    /** The intent the activity starts within the time given, running its looper and tasks. */
    public static Intent nextStarted(Activity activity, long millis) throws InterruptedException {
        // Each check is followed by a 20 ms sleep so background threads can post their work, and
        // null is returned once the deadline passes.
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; Thread.sleep(20)) {
            ShadowLooper.idleMainLooper();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
        }
        return null;
    }

    static void screenshot(Activity activity, int number) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Exact 1080x1920 specs give every PNG the same size, whatever the configured device.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        // Native graphics mode makes this draw real pixels into the bitmap.
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // Names such as 03-MainActivity.png sort in visiting order while there are fewer than 100
        // screens.
        try (FileOutputStream out = new FileOutputStream(new File(dir,
                String.format("%02d-%s.png", number, activity.getClass().getSimpleName())))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
