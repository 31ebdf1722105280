/*
 * Array adapter that shows ImageTextItems in a layout with an image view and a text view at fixed
 * ids. getView reuses a recycled row when one is given, otherwise inflates the layout, and then
 * sets the item's image and label.
 */
package app.util;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import es.brarirex.commons.scd_sct_exchange.R;

public class ImageTextAdapter extends ArrayAdapter<ImageTextAdapter.ImageTextItem>
{
	public static class ImageTextItem
	{
		public int		imageRes;
		public int		textRes;
		/**
		 * When set, this literal text is shown instead of the textRes string resource.
		 */
		public			String text;
		
		public ImageTextItem(int imageRes,int textRes)
		{
			this.imageRes = imageRes;
			this.textRes = textRes;
		}		
	}	
	private LayoutInflater	inflater;
	private int				layoutResId;
	
	public ImageTextAdapter(Context context,int layoutResId,ImageTextItem[] items)
	{
		super(context,layoutResId,items);
		initInflater(context,layoutResId);
	}
	
	@Override
	public long getItemId(int position)
	{
		// The position doubles as the id, so ids stay stable only while the array is unchanged.
		return position;
	}
	
	@Override
	public View getView(int position,View convertView,ViewGroup parent)
	{
		return getItemView(position,convertView,parent);
	}	
	
	//HELPERS
	
	private View getItemView(int position,View convertView,ViewGroup parent)
	{
		View itemView;
		
		// A recycled row is expected to come from the same layout, since the same ids are looked
		// up in it.
		if (convertView == null)
            itemView = inflater.inflate(layoutResId,parent,false);
        else
            itemView = convertView;		
		
		try
		{
			ImageView imgView = (ImageView)itemView.findViewById(R.id.listitem_img_lbl_img);
			TextView txtView = (TextView)itemView.findViewById(R.id.listitem_img_lbl_txt);
			ImageTextItem item = getItem(position);
			
			imgView.setImageResource(item.imageRes);
			
			if (item.text != null)
				txtView.setText(item.text);
			else
				txtView.setText(item.textRes);
			
			return itemView;
		}
		catch (ClassCastException e) 
		{
			// If the views with these ids are of other types, the error is logged and rethrown as
			// an IllegalStateException.
			Log.e("ArrayAdapterImageAndText","listitem_img_lbl_img debe ser un ImageView y listitem_img_lbl_txt un TextView: " + e.toString(),e);
			throw new IllegalStateException("listitem_img_lbl_img debe ser un ImageView y listitem_img_lbl_txt un TextView: " + e.toString());				
		}
	}
	
	private void initInflater(Context context,int layoutResId)
	{
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.layoutResId = layoutResId;
	}
}
