/*
 * Receives the file path of a tapped saved photo.
 */
package dalmevia.dalmevia.dalmevia.CallBack;

public interface PhotoPixClickListener {
    void onPhotoPixClick(String path);
}
