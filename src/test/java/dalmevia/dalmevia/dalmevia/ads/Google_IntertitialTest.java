/*
 * With no ad loaded in the test, Show_Intertitial_Ad is expected to clear Load and leave close
 * false, so callers carry on.
 */
package dalmevia.dalmevia.dalmevia.ads;

import static org.junit.Assert.assertFalse;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class Google_IntertitialTest {
    @Test
    public void withNoAdTheCallersGoOn() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Google_Intertitial.Load_Google_Intertitial(activity);
        ShadowLooper.idleMainLooper();
        // Load is forced true so the show path runs even though nothing was loaded.
        Google_Intertitial.Load = true;
        Google_Intertitial.Show_Intertitial_Ad(activity);
        assertFalse(Google_Intertitial.Load);
        assertFalse(Google_Intertitial.close);
    }
}
