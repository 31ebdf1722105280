package app.ui.list;

import android.content.res.Resources;

/**
 * Interface for an item to be Listable.
 */
public interface Listable {

	/** Gets the identifier of this item; ListableAdapter parses it as a long for the item id */
	public String getListableId();

	
	public String getImageURL();

	
	public String getTitle();

	/**
	 * ListableAdapter catches any exception thrown here and still shows the row.
	 */
	public String getInfoLine(Resources res);

	
	public String getTopRightHint();

	/** An indicator for this item, for instance to emphasize for special importance */
	public boolean isSpecial();
}
