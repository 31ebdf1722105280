/*
 * Builds list dialogs whose rows pair an icon with a label. showImageListDialog fills an
 * AlertDialog from an ImageTextAdapter and asks createItemView for a custom title row.
 * createItemViewFromText inflates that row from the same list-item layout. When it returns null,
 * the dialog falls back to the plain title string.
 */
package app.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import es.brarirex.commons.scd_sct_exchange.R;

public class DialogTools
{
	public static void showImageListDialog(Activity a,int title,ImageTextAdapter.ImageTextItem[] items,DialogInterface.OnClickListener clickListener)
    {        	            
    	final ImageTextAdapter adapter = new ImageTextAdapter(a,R.layout.listitem_img_lbl,items);
		AlertDialog.Builder adb = new AlertDialog.Builder(a);
		
		adb.setAdapter(adapter,clickListener);

		// A null image id makes the title row hide its icon.
		View dialogTitle = DialogTools.createItemView(a,title,null);
		
		if (dialogTitle != null)
		{
			adb.setCustomTitle(dialogTitle);
		}
		else
		{
			adb.setTitle(title);
		}
		
		final AlertDialog dialog = adb.create();
  	  
		dialog.show();
    }
	
	public static View createItemView(Context ctx,int title,Integer imgResId)
	{
		return (createItemViewFromText(ctx,ctx.getText(title),imgResId));
	}
	
	public static View createItemViewFromText(Context ctx,CharSequence title,Integer imgResId)
	{
		// The custom header is built only on Lollipop or later and only when the package name
		// differs from the one compared here; otherwise the method returns null.
		boolean isSlotCardiary = "com.example.slotcardiary".equals(ctx.getApplicationInfo().packageName);
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && isSlotCardiary == false)		
		{
			LayoutInflater li = (LayoutInflater)ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			LinearLayout dialogTitle = (LinearLayout)li.inflate(R.layout.listitem_img_lbl,null);
			
			dialogTitle.setBackgroundColor(ctx.getResources().getColor(R.color.scd_c_black));
			
			TextView txtView = (TextView)dialogTitle.findViewById(R.id.listitem_img_lbl_txt);
			
			txtView.setText(title);			
			
			ImageView imgView = (ImageView)dialogTitle.findViewById(R.id.listitem_img_lbl_img);
			ViewGroup.LayoutParams layoutParams = imgView.getLayoutParams();
			
			//No Usamos imgen, la dejamos oculta pero reducida, para no interferir en el texto:
			if (imgResId == null)
			{
				((LinearLayout.LayoutParams)layoutParams).weight = 0.1f;
				// INVISIBLE keeps the image's small weighted slot in the row, unlike GONE, which
				// would remove it.
				imgView.setVisibility(View.INVISIBLE);
			}			
			else
				imgView.setImageResource(imgResId);
			
			return (dialogTitle);
		}
				
		return (null);
	}	
}
