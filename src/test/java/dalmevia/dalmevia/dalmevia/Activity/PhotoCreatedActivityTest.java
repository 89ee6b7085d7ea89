/*
 * Robolectric tests that drive the saved-photos screen from start to finish. Each test writes a
 * JPEG under the public Pictures directory and registers it with SupportedClass.addImageToGallery,
 * then builds PhotoCreatedActivity and checks its RecyclerView and the data_not_found view. The
 * first test follows one photo from a tap in the list into ViewPhotoCreatedActivity, through the
 * share chooser and the delete dialog. It then hands the viewer's RESULT_OK back to the list,
 * which must end up empty. setUp must run before each test because it installs TestMediaStore,
 * moves external storage and resets the shared Glob counter that the screens read.
 */
package dalmevia.dalmevia.dalmevia.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import dalmevia.dalmevia.dalmevia.Glob;
import dalmevia.dalmevia.dalmevia.TestMediaStore;
import dalmevia.dalmevia.dalmevia.R;
import dalmevia.dalmevia.dalmevia.Util.SupportedClass;

@RunWith(RobolectricTestRunner.class)
public class PhotoCreatedActivityTest {
    /**
     * The application context used to register each saved file in the media store.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Installed before anything is saved, because savePhoto registers every file through the
        // media store.
        TestMediaStore.install();
        // As on a device, Pictures lies in the external storage (the FileProvider's external-path).
        ShadowEnvironment.setExternalStorageDirectory(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getParentFile().toPath());
        // The shared click counter: the next tap is a plain one (no interstitial).
        Glob.start_savebutton_click = 1;
    }

    /** Saves a JPEG the way the effect screens do: a file under Pictures, then a MediaStore row. */
    private File savePhoto(String folder, String name) throws Exception {
        // The folder name matters. A photo under "Neon Photo Effect" is listed, but one under
        // "Camera" is not, as the two tests show.
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), folder);
        // mkdirs returns false when the folder already exists, so its result is not needed here.
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A blank 40x30 bitmap is enough: the tests only need a file that decodes, because the
            // viewer's ImageView must get a drawable from it.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Adds the media-store row for the file, in the same way as after an effect is saved.
        SupportedClass.addImageToGallery(app, file.getAbsolutePath());
        return file;
    }

    private static RecyclerView list(Activity activity) {
        // Runs the work the activity has posted to the main thread, so the adapter count reflects
        // the latest load. This is also why list is called again after receiveResult.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.findViewById(R.id.recyclerView);
    }

    @Test
    public void savedPhotoIsListedViewedSharedAndDeleted() throws Exception {
        File photo = savePhoto("Neon Photo Effect", "Neon_1.jpg");
        PhotoCreatedActivity photos = Robolectric.buildActivity(PhotoCreatedActivity.class).setup().get();
        RecyclerView recyclerView = list(photos);
        assertEquals(1, recyclerView.getAdapter().getItemCount());
        assertEquals(View.GONE, photos.findViewById(R.id.data_not_found).getVisibility());

        // The holder for position 0 exists only because setup() laid out the view and list() idled
        // the looper.
        recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The viewer is started for result, and this request intent is kept so that the same
        // intent can be passed to receiveResult at the end.
        ShadowActivity.IntentForResult opened = shadowOf(photos).getNextStartedActivityForResult();
        assertEquals(ViewPhotoCreatedActivity.class.getName(), opened.intent.getComponent().getClassName());
        // The "uriImage" extra carries the absolute file path, not a content Uri.
        assertEquals(photo.getAbsolutePath(), opened.intent.getStringExtra("uriImage"));

        // The viewer is built from the exact intent the list screen sent, the same way the system
        // would launch it.
        ViewPhotoCreatedActivity viewer = Robolectric.buildActivity(ViewPhotoCreatedActivity.class, opened.intent).setup().get();
        assertNotNull(((ImageView) viewer.findViewById(R.id.iv_image)).getDrawable());

        viewer.findViewById(R.id.img_share).performClick();
        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The file is shared through the FileProvider authority as a content Uri. Its path ends
        // with folder and name because setUp placed Pictures under the provider's external-path
        // root.
        assertEquals("dalmevia.dalmevia.dalmevia.provider", stream.getAuthority());
        assertTrue(stream.getPath().endsWith("/Neon Photo Effect/Neon_1.jpg"));

        // "No" keeps the photo; "Yes" removes file and row and answers RESULT_OK.
        viewer.findViewById(R.id.img_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_no).performClick();
        assertTrue(photo.exists());
        assertFalse(viewer.isFinishing());
        // A second delete tap opens a new dialog, and getLatestDialog returns that new one, not
        // the dismissed one.
        viewer.findViewById(R.id.img_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        assertFalse(photo.exists());
        assertTrue(viewer.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(viewer).getResultCode());

        // Hands RESULT_OK back with the original request intent. This makes the list reload, so it
        // drops from 1 item to 0 and shows the empty view.
        shadowOf(photos).receiveResult(opened.intent, Activity.RESULT_OK, null);
        assertEquals(0, list(photos).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, photos.findViewById(R.id.data_not_found).getVisibility());
    }

    @Test
    public void emptyFolderShowsNoItemsEvenWithPhotosElsewhere() throws Exception {
        // The only photo is in "Camera", outside the folder the screen lists.
        savePhoto("Camera", "IMG_1.jpg");
        PhotoCreatedActivity photos = Robolectric.buildActivity(PhotoCreatedActivity.class).setup().get();
        assertEquals(0, list(photos).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, photos.findViewById(R.id.data_not_found).getVisibility());
    }
}
