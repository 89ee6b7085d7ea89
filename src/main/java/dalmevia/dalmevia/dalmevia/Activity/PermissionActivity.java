/*
 * Shows a screen whose allow button requests the media-read permissions for the running Android
 * version. After each request result it opens MainActivity and closes if
 * SplashActivity.hasPermissions accepts them. Otherwise the screen stays and the button can be
 * tapped again.
 */
package dalmevia.dalmevia.dalmevia.Activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import dalmevia.dalmevia.dalmevia.R;

/**
 * Asks for the photo permissions that SplashActivity checks, then opens the main screen.
 */
public class PermissionActivity extends AppCompatActivity {
    private static final int REQUEST_PERMISSIONS = 1;

    private String[] permissions() {
        // Android 13 (TIRAMISU) and later ask for the two media permissions; older versions ask
        // for the storage read and write pair.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return new String[]{"android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO"};
        }
        return new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.permission_activity);
        findViewById(R.id.allow_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityCompat.requestPermissions(PermissionActivity.this, permissions(), REQUEST_PERMISSIONS);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Checks the current grant state, not grantResults or requestCode, so after a denial the
        // user stays on this screen.
        if (SplashActivity.hasPermissions(this, permissions())) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }
}
