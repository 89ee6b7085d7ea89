/*
 * Robolectric tests of the photo-art screens against a local PhotoArtServer that stands behind the
 * JVM's HTTP proxy settings, with TestMediaStore answering image queries. One test checks that a
 * refused photo permission is not requested again straight away. The other builds each screen from
 * the intent the previous one started: crop, home, frame list, effect, then save, album. waitFor
 * polls while background work finishes, and next drains delayed posts before reading the started
 * intent. Colours are compared with a small tolerance, so drift from scaling and encoding does not
 * fail a check.
 */
package dalmevia.dalmevia.dalmevia.PhotoArt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import dalmevia.dalmevia.dalmevia.Activity.ResultActivity;
import dalmevia.dalmevia.dalmevia.Glob;
import dalmevia.dalmevia.dalmevia.TestMediaStore;
import dalmevia.dalmevia.dalmevia.R;
import dalmevia.dalmevia.dalmevia.Activity.CropPhotoActivity;
import es.dmoral.prefs.Prefs;
import photoartserver.PhotoArtServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoArtFlowTest {
    /**
     * Opaque mid grey with alpha FF: the centre of a framed result should keep this colour while
     * the border takes the frame's.
     */
    private static final int PHOTO = 0xFF808080;
    private final Application app = RuntimeEnvironment.getApplication();
    private PhotoArtServer server;

    @Before
    public void setUp() throws Exception {
        // getPort is read back below, so the proxy settings point at this server instance.
        server = new PhotoArtServer(0);
        // With http.proxyHost and http.proxyPort set, plain-HTTP requests made through java.net in
        // this JVM go to the local server, whatever host they name, including the URL fetched near
        // the end of the main test.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        TestMediaStore.install();
        // What PermissionActivity has obtained before the app gets here (API 33+).
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        Glob.start_savebutton_click = 1;
    }

    @After
    public void tearDown() {
        // The properties are JVM-wide, so they are cleared; otherwise later tests would still send
        // HTTP traffic to a stopped server.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop();
    }

    /** Runs the main looper until the background work of the screens has come back. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds of a 20 ms real sleep, about ten seconds, so background threads can
        // run; each idle then runs the callbacks they posted to the main thread.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The condition is checked once more, so a timeout fails the test here instead of
        // returning quietly.
        assertTrue(done.getAsBoolean());
    }

    private static Intent next(android.app.Activity from, Class<?> expected) {
        // Advancing the looper clock by 300 ms runs launches that were posted with a delay before
        // the next started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static void assertColor(int expected, int actual) {
        // The red, green and blue differences are added and alpha is ignored: 0x808080 against
        // 0x8a7f80 gives 10+1+0 = 11, which is under 30 and passes.
        int d = Math.abs(Color.red(expected) - Color.red(actual)) + Math.abs(Color.green(expected) - Color.green(actual))
                + Math.abs(Color.blue(expected) - Color.blue(actual));
        assertTrue(String.format("%08x vs %08x", expected, actual), d < 30);
    }

    /** A refused photo permission is not asked for again at once, which would loop for good. */
    @Test
    public void refusedPermissionIsNotAskedAgainAtOnce() {
        // With the image permission denied, the gallery click must start something, and after the
        // denial comes back with request code 1 nothing more may start.
        shadowOf(app).denyPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.btn_gallary).performClick();
        assertNotNull(shadowOf(home).getNextStartedActivity());
        home.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_MEDIA_IMAGES},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void cropWithFrame3IsSavedAndListedInTheAlbum() throws Exception {
        // A flat 300x300 grey PNG in the cache dir, handed to the crop screen as a file Uri.
        Bitmap photo = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(PHOTO);
        File file = new File(app.getCacheDir(), "art.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The crop screen gets the picture through the cropUri extra and the effect kind through
        // Effect.
        CropPhotoActivity crop = Robolectric.buildActivity(CropPhotoActivity.class, new Intent(app, CropPhotoActivity.class)
                .putExtra("cropUri", Uri.fromFile(file).toString()).putExtra("Effect", "Art")).setup().get();
        crop.findViewById(R.id.button1_1).performClick();
        crop.findViewById(R.id.buttonDone).performClick();
        // The intent started by the crop screen is passed to buildActivity, so Home receives its
        // extras.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next(crop, HomeActivity.class)).setup().get();

        // The session from the server is stored with its validity time.
        waitFor(() -> Prefs.with(app).read("TOKEN", null) != null);
        // DATE must parse with this pattern and lie in the future.
        long validUntil = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(Prefs.with(app).read("DATE", null)).getTime();
        assertTrue(validUntil > System.currentTimeMillis());

        home.findViewById(R.id.btn_gallary).performClick();
        SetEffect frames = Robolectric.buildActivity(SetEffect.class, next(home, SetEffect.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = frames.findViewById(R.id.rvNumbers);
        // The grid holds exactly as many frames as the server offers, so the list is built from
        // the server's answer.
        assertEquals(PhotoArtServer.FRAMES, grid.getAdapter().getItemCount());
        // Adapter position 2 is the third frame, which is why f3.png is the image compared below.
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();

        EffectActivity effect = Robolectric.buildActivity(EffectActivity.class, next(frames, EffectActivity.class)).setup().get();
        // The progress bar being GONE is taken as the sign that the effect image has been applied.
        waitFor(() -> effect.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        Bitmap shown = ((BitmapDrawable) ((ImageView) effect.findViewById(R.id.effect_image)).getDrawable()).getBitmap();
        Bitmap f3;
        // Fetched through the proxy from the same server, so these are the frame bytes the app
        // used.
        try (InputStream in = new URL("http://photoart-server.example/Frames/photo_art_effect/f3.png").openStream()) {
            f3 = BitmapFactory.decodeStream(in);
        }
        // Pixel (2,2) lies in the frame border, while the centre must still show the grey photo.
        assertColor(f3.getPixel(2, 2), shown.getPixel(2, 2));
        assertColor(PHOTO, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));

        effect.findViewById(R.id.img_save).performClick();
        String path = next(effect, ResultActivity.class).getStringExtra("uriImage");
        Bitmap saved;
        try (InputStream in = new FileInputStream(path)) {
            saved = BitmapFactory.decodeStream(in);
        }
        assertNotNull(saved);
        // The saved file is checked the same way, so saving keeps both the frame and the photo.
        assertColor(f3.getPixel(2, 2), saved.getPixel(3, 3));
        assertColor(PHOTO, saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2));

        // Home is still alive, so its album button is clicked directly.
        home.findViewById(R.id.btn_albume).performClick();
        AlbumeActivity album = Robolectric.buildActivity(AlbumeActivity.class, next(home, AlbumeActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView albumList = album.findViewById(R.id.recyclerView);
        // Exactly one entry: the image just saved, since each setUp installs a new TestMediaStore
        // with an empty table.
        assertEquals(1, albumList.getAdapter().getItemCount());
        albumList.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Tapping the entry must pass the same absolute path on as uriImage.
        assertEquals(new File(path).getAbsolutePath(), shadowOf(album).getNextStartedActivity().getStringExtra("uriImage"));
    }
}
