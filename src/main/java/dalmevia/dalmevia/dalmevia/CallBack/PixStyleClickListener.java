/*
 * Receives the adapter index of a tapped frame thumbnail.
 */
package dalmevia.dalmevia.dalmevia.CallBack;

public interface PixStyleClickListener {
    void onFilterClicked(int position);
}
