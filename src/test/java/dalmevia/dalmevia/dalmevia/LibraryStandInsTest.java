package dalmevia.dalmevia.dalmevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.zomato.photofilters.FilterPack;
import com.zomato.photofilters.imageprocessors.Filter;
import com.zomato.photofilters.utils.ThumbnailItem;
import com.zomato.photofilters.utils.ThumbnailsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import es.dmoral.prefs.Prefs;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LibraryStandInsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void prefsKeepAValueForTheNextReader() {
        assertNull(Prefs.with(context).read("DATE", null));
        Prefs.with(context).write("DATE", "2030-01-01 10:00:00");
        assertEquals("2030-01-01 10:00:00", Prefs.with(context).read("DATE", null));
    }

    @Test
    public void thumbnailsAreSmallFilteredCopiesAndLeaveTheSourceAlone() {
        int orange = Color.rgb(230, 120, 30);
        Bitmap source = Bitmap.createBitmap(800, 400, Bitmap.Config.ARGB_8888);
        source.eraseColor(orange);
        ThumbnailsManager.clearThumbs();
        ThumbnailItem normal = new ThumbnailItem();
        normal.image = source;
        ThumbnailsManager.addThumb(normal);
        Filter mono = FilterPack.getFilterPack(context).get(0);
        ThumbnailItem filtered = new ThumbnailItem();
        filtered.image = source;
        filtered.filter = mono;
        ThumbnailsManager.addThumb(filtered);

        List<ThumbnailItem> thumbs = ThumbnailsManager.processThumbs(context);

        assertEquals(2, thumbs.size());
        assertTrue(thumbs.get(1).image.getWidth() < 800);
        assertEquals(orange, thumbs.get(0).image.getPixel(5, 5));
        int grey = thumbs.get(1).image.getPixel(5, 5);
        assertEquals(Color.red(grey), Color.blue(grey));
        assertNotEquals(orange, grey);
        assertEquals(orange, source.getPixel(5, 5));
    }
}
