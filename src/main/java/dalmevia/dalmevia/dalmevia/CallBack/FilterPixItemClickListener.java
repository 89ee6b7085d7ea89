/*
 * Receives the photofilters Filter behind a tapped filter thumbnail.
 */
package dalmevia.dalmevia.dalmevia.CallBack;

import com.zomato.photofilters.imageprocessors.Filter;

public interface FilterPixItemClickListener {
    void onFilterClicked(Filter filter);
}
