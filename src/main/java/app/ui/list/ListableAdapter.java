/*
 * Binds a list of Listable items to list_row views. getView reuses recycled rows and fills the
 * title, info line, hint, image and title colour from the item. It also either hides and narrows
 * the right-hand arrow or makes it clickable. The adapter shares the caller's list, so
 * replaceItems, which ends in notifyDataSetChanged, is the way to change what is shown.
 */
package app.ui.list;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import es.brarirex.commons.scd_sct_exchange.R;

import java.util.List;

import app.ui.dialog.AppAlertDialog;
import app.util.ActivityTools;
import app.util.ImageLoader;

/**
 * Adapter to represent elements in a list using views.
 * Every entry must get its info from gets of the items by
 * calling the methods of the Listable interface.
 */
public class ListableAdapter extends BaseAdapter {

	private Activity activity;
	private List<Listable> items;
	/**
	 * Fixed for the adapter's life; chooses whether rows hide and shrink the arrow or let it open
	 * the context menu.
	 */
	private boolean compact;
	private String label;

	private ImageLoader imageLoader;
	private LayoutInflater inflater = null;

	/**
	 * The list is kept by reference, so replaceItems changes the caller's list in place. It must
	 * therefore be mutable.
	 */
	public ListableAdapter(Activity activity, List<Listable> items, String label, boolean compact) {
		this.activity = activity;
		this.items = items;
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Built once per adapter, so every row and loadImage use the same loader.
		imageLoader = new ImageLoader(this.activity, R.drawable.ic_action_warning, R.dimen.thumbnail_size_dp);
		this.label = label;
		this.compact = compact;
	}

	/**
	 * Helper method to load image in the imageLoader, from an external source,
	 * using raw byte array
	 */
	public void loadImage(String key, byte[] imageBytes) {
		imageLoader.putRaw(key, imageBytes);
	}

	/**
	 * Helper method to replace the underlying list with other content
	 */
	public void replaceItems(List<? extends Listable> newItems) {
		// The caller's list is emptied and refilled in place, so any other holder of that list
		// sees the new content too.
		items.clear();
		items.addAll(newItems);
		// Views show the new content only after this call.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as empty, giving zero rows.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for a null or empty list. Otherwise an out-of-range position throws.
		return items == null || items.isEmpty() ? null : items.get(position);
	}

	/**
	 * Returns the item's listable id parsed as a long, or the position if the list is empty
	 */
	@Override
	public long getItemId(int position) {
		// Ids must be numeric strings: "42" gives 42, and "abc" throws NumberFormatException.
		return items.isEmpty() ? position : Long.parseLong(items.get(position).getListableId());
	}

	@Override
	@SuppressLint("InflateParams") public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row keeps whatever the previous bind set, so each view state changed in one
		// branch below is reset in the other.
		View vi = convertView;
		if (vi == null) {
			// The null parent is why InflateParams is suppressed. The row root's layout params are
			// not resolved against a parent.
			vi = inflater.inflate(R.layout.list_row, null);
		}

		TextView title = (TextView) vi.findViewById(R.id.title);
		TextView infoLine = (TextView) vi.findViewById(R.id.artist);
		TextView topRightHint = (TextView) vi.findViewById(R.id.duration);
		ImageView imageView = (ImageView) vi.findViewById(R.id.list_image);
		ImageView rightView = (ImageView) vi.findViewById(R.id.btn_right);
		// option. Hide the drop down or compact the item if it is a compact list
		if (compact) {
			rightView.setVisibility(View.INVISIBLE);
			ViewGroup.LayoutParams params = rightView.getLayoutParams();
			// An INVISIBLE view still takes space, so its width is shrunk to 5 dp.
			params.width = ActivityTools.dpToPx(activity, 5.0F);
		} else {
			// A new listener is set on each bind; the click opens the activity's context menu
			// anchored at the arrow view.
			rightView.setOnClickListener(new View.OnClickListener() {
				@Override public void onClick(View clickedView) {
					activity.openContextMenu(clickedView);
				}
			});
			// Undoes the compact setup if this row view carries it, restoring visibility and a
			// wrap-content width.
			if (rightView.getVisibility() == View.INVISIBLE) {
				rightView.setVisibility(View.VISIBLE);
				ViewGroup.LayoutParams params = rightView.getLayoutParams();
				params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
			}
		}

		// The position must be below getCount; getView does no null or range check of its own.
		final Listable item = items.get(position);

		title.setText(item.getTitle());
		// If building the info line fails, a debug dialog is shown and the row still renders,
		// with an empty info line rather than a recycled row's text.
		try {
			// The row's resources are passed so the item can resolve strings from them.
			infoLine.setText(item.getInfoLine(vi.getResources()));
		} catch (Exception e) {
			infoLine.setText("");
			AppAlertDialog.showDebug(activity, R.string.app_name, R.string.common_err_Load, e);
		}
		topRightHint.setText(item.getTopRightHint());
		// Called on every bind, so a recycled image view is pointed at the new item's URL.
		imageLoader.displayImage(item.getImageURL(), imageView);

		// Both colours are set explicitly because a recycled row may carry the other one.
		int textColor = item.isSpecial()
		                ? vi.getResources().getColor(R.color.scd_c_red)
		                : vi.getResources().getColor(R.color.scd_c_black);
		title.setTextColor(textColor);

		return vi;
	}
}
