package app.ui.list;

import android.content.res.Resources;

/**
 * Simple implementation of a listable.
 */

public class SimpleListable implements Listable {

	private String listableId;
	private String imageURL;
	/**
	 * Not part of Listable, so ListableAdapter never reads it through the interface.
	 */
	private byte[] imageBytes;
	private String title;
	private String infoLine;
	private String topRightHint;

	public byte[] getImageBytes() { return imageBytes; }
	public void setImageBytes(byte[] imageBytes) { this.imageBytes = imageBytes; }
	
	public void setImageURL(String imageURL) { this.imageURL = imageURL;}
	public void setInfoLine(String infoLine) { this.infoLine = infoLine; }
	/**
	 * Must be a numeric string for ListableAdapter.getItemId when the list is not empty.
	 */
	public void setListableId(String listableId) { this.listableId = listableId; }
	public void setTitle(String title) { this.title = title; }
	public void setTopRightHint(String topRightHint) {this.topRightHint = topRightHint; }

	// Implement the interface
	
	@Override public String getImageURL() { return imageURL; }

	/**
	 * res is ignored, and the stored text is returned as is.
	 */
	@Override public String getInfoLine(Resources res) { return infoLine; }
	@Override public String getListableId() { return listableId; }
	@Override public String getTitle() { return title; }
	@Override public String getTopRightHint() { return topRightHint; }
	/**
	 * Always false, so ListableAdapter always draws the title in black.
	 */
	@Override public boolean isSpecial() { return false; }
}
