package dalmevia.dalmevia.dalmevia;

public final class BuildConfig {
    public static final String APPLICATION_ID = "dalmevia.dalmevia.dalmevia";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String GET_ID_GCM = "http://publisher.example/GCM/gcm.php?";
    public static final String GET_ID_URL = "http://publisher.example/Ads_id/2_photo_art_neo_effect.php";
    public static final int VERSION_CODE = 24;
    public static final String VERSION_NAME = "1.24";
}
