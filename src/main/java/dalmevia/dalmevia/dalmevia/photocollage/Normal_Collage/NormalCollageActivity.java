package dalmevia.dalmevia.dalmevia.photocollage.Normal_Collage;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Grid collage chooser: hosts NormalCollageHomeFragment (a tab per frame count, each a grid of
 * layout thumbnails) and shows its title in the action bar.
 */
public class NormalCollageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new NormalCollageHomeFragment()).commit();
        }
    }
}
