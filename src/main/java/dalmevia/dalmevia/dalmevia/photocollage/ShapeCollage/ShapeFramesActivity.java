package dalmevia.dalmevia.dalmevia.photocollage.ShapeCollage;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import dalmevia.dalmevia.dalmevia.R;

/**
 * Shape collage chooser: hosts ShapeHomeFragment, whose tabs hold the shape thumbnails.
 */
public class ShapeFramesActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.moreframes_layout_new);

        findViewById(R.id.back_page).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // A restored activity gets its fragment back from the fragment manager.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_layout, new ShapeHomeFragment())
                    .commit();
        }
    }
}
