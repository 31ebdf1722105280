/*
 * Builds a ListableAdapter over two SimpleListables. It checks that a row shows the item's title,
 * info line, hint and image, and that the item id is the numeric listable id. replaceItems must
 * notify observers exactly once and must rebind a recycled row to the new item.
 */
package app.ui.list;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.DataSetObserver;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import es.brarirex.commons.scd_sct_exchange.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ListableAdapterTest {
    private static SimpleListable item(String id, int image, String title) {
        SimpleListable s = new SimpleListable();
        s.setListableId(id);
        // The image URL is a drawable resource id written as decimal text; the row must show that
        // drawable.
        s.setImageURL(String.valueOf(image));
        s.setTitle(title);
        s.setInfoLine("info " + title);
        s.setTopRightHint("hint " + title);
        return s;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void rowsShowEachListableAndReplaceItemsRefreshesThem() {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        List<Listable> items = new ArrayList<>();
        items.add(item("7", R.drawable.casco2, "Pista"));
        items.add(item("8", R.drawable.circuito, "Piloto"));
        ListableAdapter adapter = new ListableAdapter(act, items, "perfil", false);
        final int[] changes = {0};
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override public void onChanged() { changes[0]++; }
        });
        FrameLayout parent = new FrameLayout(act);

        View row = adapter.getView(1, null, parent);
        assertEquals("Piloto", text(row, R.id.title));
        assertEquals("info Piloto", text(row, R.id.artist));
        assertEquals("hint Piloto", text(row, R.id.duration));
        ImageView img = row.findViewById(R.id.list_image);
        assertEquals(R.drawable.circuito, shadowOf(img.getDrawable()).getCreatedFromResId());
        // The listable id "8" becomes the row id 8L.
        assertEquals(8L, adapter.getItemId(1));

        adapter.replaceItems(Collections.singletonList(item("9", R.drawable.coche3b, "Coche")));
        // One onChanged call, so replaceItems notifies once for the whole replacement.
        assertEquals(1, changes[0]);
        assertEquals(1, adapter.getCount());
        // Passing the old row as convertView reuses it. img was found in that row earlier, so its
        // new drawable only checks out if the adapter rebinds the same view.
        row = adapter.getView(0, row, parent);
        assertEquals("Coche", text(row, R.id.title));
        assertEquals("info Coche", text(row, R.id.artist));
        assertEquals(R.drawable.coche3b, shadowOf(img.getDrawable()).getCreatedFromResId());
    }
}
