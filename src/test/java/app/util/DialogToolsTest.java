/*
 * Opens an image list dialog through DialogTools. It checks the custom title row, each list row's
 * text and image, and that tapping a row passes its position to the listener. The title reuses the
 * row's view ids, with the image view hidden.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import es.brarirex.commons.scd_sct_exchange.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class DialogToolsTest {
    @Test
    public void imageListDialogShowsRowsUnderTheCustomTitleAndReportsTheTappedRow() {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        // A text resource of 0 with text set directly gives a free-text row; the other item takes
        // its text from the string resource.
        ImageTextAdapter.ImageTextItem free = new ImageTextAdapter.ImageTextItem(R.drawable.circuito, 0);
        free.text = "Libre";
        ImageTextAdapter.ImageTextItem[] items = {
                new ImageTextAdapter.ImageTextItem(R.drawable.casco2, R.string.firstHlp_ok), free};
        final List<Integer> tapped = new ArrayList<>();
        DialogTools.showImageListDialog(act, R.string.firstHlp_title, items, (d, which) -> tapped.add(which));

        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        TextView title = d.findViewById(R.id.listitem_img_lbl_txt);
        assertEquals(act.getString(R.string.firstHlp_title), title.getText().toString());
        // The title uses the same ids as a row, so its image view must be hidden rather than show
        // an icon.
        assertEquals(View.INVISIBLE, ((View) d.findViewById(R.id.listitem_img_lbl_img)).getVisibility());

        ListView list = d.getListView();
        String[] texts = {act.getString(R.string.firstHlp_ok), "Libre"};
        for (int i = 0; i < 2; i++) {
            // Rows come straight from the list's adapter, with no layout pass on the list.
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(texts[i], ((TextView) row.findViewById(R.id.listitem_img_lbl_txt)).getText().toString());
            ImageView img = row.findViewById(R.id.listitem_img_lbl_img);
            assertEquals(items[i].imageRes, shadowOf(img.getDrawable()).getCreatedFromResId());
        }
        // Tapping position 1 must call the listener with which equal to 1.
        shadowOf(list).performItemClick(1);
        assertEquals("[1]", tapped.toString());
    }
}
