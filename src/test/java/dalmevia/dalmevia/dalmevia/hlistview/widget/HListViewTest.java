/*
 * Checks that HListView shows the adapter's views, adds and drops them on notifyDataSetChanged,
 * and hands an existing view back as convertView.
 */
package dalmevia.dalmevia.dalmevia.hlistview.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HListViewTest {

    private static View withText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        // The first matching view is returned, or null if there is none.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.isEmpty() ? null : found.get(0);
    }

    @Test
    public void showsTheAdapterItemsAndFollowsItsChanges() {
        final List<String> items = new ArrayList<>(Arrays.asList("a", "b"));
        BaseAdapter adapter = new BaseAdapter() {
            public int getCount() { return items.size(); }
            public Object getItem(int position) { return items.get(position); }
            public long getItemId(int position) { return position; }
            public View getView(int position, View convertView, ViewGroup parent) {
                // The adapter reuses convertView, which makes the recycling visible to the
                // assertSame below.
                TextView view = convertView != null ? (TextView) convertView : new TextView(parent.getContext());
                view.setText(items.get(position));
                return view;
            }
        };
        HListView list = new HListView(RuntimeEnvironment.getApplication());
        list.setAdapter(adapter);
        View first = withText(list, "a");
        assertNotNull(withText(list, "b"));

        items.add("c");
        adapter.notifyDataSetChanged();
        assertNotNull(withText(list, "c"));

        items.remove(0);
        adapter.notifyDataSetChanged();
        assertNull(withText(list, "a"));
        // The view that showed "a" was handed back as convertView and now shows "b".
        assertSame(first, withText(list, "b"));
        // The list's first child is a ViewGroup holding the item views, and after the removal
        // exactly two remain.
        assertEquals(2, ((ViewGroup) list.getChildAt(0)).getChildCount());
    }
}
