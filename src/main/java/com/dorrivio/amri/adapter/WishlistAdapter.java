/*
 * Shows wishlist CartItems as rows, in a list or a grid layout chosen by the flag given to the
 * constructor. getView fills each row from its CartItem and gives the row's delete icon a click
 * listener. A tap starts AsySectionsDelete with that item's product id. The task calls the delete
 * service with the AppManager session and parses the reply into the static parserResp. It then
 * reopens WishlistActivity on "true" and shows an alert otherwise. mAppmanager is first set in
 * getView, which always runs before any icon can be tapped.
 */
package com.dorrivio.amri.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrivio.Parsing.Parser;
import com.dorrivio.amri.Utilities.AppManager;
import com.dorrivio.amri.Utilities.CartItem;
import com.dorrivio.amri.Utilities.ServiceHandler;
import com.dorrivio.amri.Utilities.configureURLS;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import lannotix.dorrivio.com.payfortpay.R;
import lannotix.dorrivio.com.payfortpay.WishlistActivity;

public class WishlistAdapter extends BaseAdapter {
	/**
	 * Item count taken once in the constructor; getCount returns it, so later changes in the
	 * list's size are not seen.
	 */
	int value;
	Typeface tf1;
	AppManager mAppmanager;
	private ProgressDialog pDialog;
	Context context;
	private Activity activity;
	private ArrayList<CartItem>list;
	 String rating;
	 /**
	  * Static, so it is shared by every adapter and task: doInBackground writes it and
	  * onPostExecute reads it.
	  */
	 static String parserResp;
	private String[] ratingvalue;
	private Float[] ratevalue;
	private String productimage[];
	private String productname[];
	private String productoffer[];
	private String productprice[];
	/**
	 * True selects the list layout, false the grid; a null value would throw when getView unboxes
	 * it for the == test.
	 */
	Boolean flagval;
	 private LayoutInflater inflater=null;  
     /**
      * items must be non-null because its size is read here; activity supplies the inflater and
      * later the assets, dialogs and intents.
      */
     public WishlistAdapter(Context c,Activity a, ArrayList<CartItem>items, Boolean flag) {  
    		activity = a;
    		context = c;
    		value = items.size();
    		list = items;
    		flagval=flag;
    		inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }   
	@Override
	public int getCount() {
		return value;
	}
	@Override
	public Object getItem(int position) {
		return position;
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	/**
	 * A new row is inflated on every call, so the holder and the Calibri typeface are built afresh
	 * each time and convertView is only the starting value of vi.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {  
        View vi=convertView;  
        // The delete task reads the session through this field, so it must be set before any tap.
        mAppmanager = AppManager.getInstance(activity);
        String fontpath1 = "Calibri.ttf";
        tf1 = Typeface.createFromAsset(activity.getAssets(), fontpath1);
        // The list branch also applies the typeface and strikes the price through for offers; the
        // grid branch does neither.
        if(flagval==true) {
        vi = inflater.inflate(R.layout.wishlist_adapter_list, parent, false);
        final ViewHolder holder = new ViewHolder();
    	holder.name=(TextView)vi.findViewById(R.id.pdtname);  
    	holder.offer=(TextView)vi.findViewById(R.id.offer);
    	holder.image=(ImageView)vi.findViewById(R.id.imageview);
    	holder.deleteitem=(ImageView)vi.findViewById(R.id.wishlistdelete);
    	holder.stock=(TextView)vi.findViewById(R.id.stock_status);
    	holder.price=(TextView)vi.findViewById(R.id.pdtprice);  
    	 holder.wishlistadd=(ImageView)vi.findViewById(R.id.wishlistdelete);
    	 vi.setTag(holder);  
    	 ViewHolder holder1=(ViewHolder)vi.getTag();
    	 holder1.name.setTypeface(tf1);
    	 holder1.offer.setTypeface(tf1);
    	 holder1.stock.setTypeface(tf1);
    	 holder1.price.setTypeface(tf1);
    	 holder1.name.setText(list.get(position).getItemName());
    	 holder1.stock.setText(list.get(position).getdeliveryDate());
			// The string "false" means no special offer. Any other value is shown as the offer;
			// only the list layout also strikes the price through.
			if (!list.get(position).getproductspecial().equals("false")) {
				holder1.offer.setText(list.get(position).getproductspecial());
				holder1.price.setPaintFlags(holder1.price.getPaintFlags()
						| Paint.STRIKE_THRU_TEXT_FLAG);
			}
			// An empty image URL falls back to the launcher icon; otherwise Picasso loads the URL
			// into the view.
			if (list.get(position).getitemImages().equals("")) {
				holder1.image.setImageResource(R.drawable.ic_launcher);
			} else {
				Picasso
						.with(activity)
						.load(list.get(position).getitemImages())
						.into(holder1.image);
			}
			holder1.price.setText(list.get(position)
					.getitemCost());
        // The row position is stored on the icon so onClick can read it back; for example, a tap
        // on row 3's icon deletes list.get(3).getproductid().
        holder1.wishlistadd.setTag(position);
        holder1.wishlistadd.setOnClickListener(new OnClickListener() {
        public void onClick(final View v) {
      	  // The tapped row's product id goes with its own task, so a later tap cannot change it.
      	  final int positions = (Integer) v.getTag();
  			 AsySectionsDelete ocv=new AsySectionsDelete();
  			 ocv.execute(list.get(positions).getproductid());
        }
        });
       }
        else if(flagval==false) {
       	 // Grid branch: same binding without the typeface or strikethrough.
       	 vi = inflater.inflate(R.layout.wishlist_adapter_grid, parent, false);
       	 final ViewHolder holder = new ViewHolder();
       	 holder.name=(TextView)vi.findViewById(R.id.pdtname);  
       	 holder.offer=(TextView)vi.findViewById(R.id.offer);  
       	 holder.image=(ImageView)vi.findViewById(R.id.imageview);  
       	 holder.price=(TextView)vi.findViewById(R.id.pdtprice);
       	 holder.stock=(TextView)vi.findViewById(R.id.stock_status);
       	  holder.wishlistadd=(ImageView)vi.findViewById(R.id.wishlistdelete);
       	 vi.setTag(holder);
       	 ViewHolder holder1=(ViewHolder)vi.getTag();
       	 holder1.name.setText(list.get(position).getItemName());  
       	 // Only the offer text is set here; the price keeps its normal paint.
       	 if (!list.get(position).getproductspecial().equals("false")) holder1.offer.setText(list.get(position).getproductspecial());
       	 holder1.stock.setText(list.get(position).getdeliveryDate());
			if (list.get(position).getitemImages().equals("")) {
				holder1.image.setImageResource(R.drawable.ic_launcher);
			} else {
				Picasso
						.with(activity)
						.load(list.get(position).getitemImages())
						.into(holder1.image);
			}
			holder1.price.setText(list.get(position)
					.getitemCost());
       	 // Same tag-and-task pattern as the list branch.
       	 holder1.wishlistadd.setTag(position);
         holder1.wishlistadd.setOnClickListener(new OnClickListener() {
         public void onClick(final View v) {
         	  final int positions = (Integer) v.getTag();
     			 AsySectionsDelete ocv=new AsySectionsDelete();
     			 ocv.execute(list.get(positions).getproductid());
         }
         });	
       	 }
         return vi;  
    }  
	public static class ViewHolder  {
		public TextView name;
		public TextView offer;
		public ImageView image,wishlistadd,deleteitem;
		public TextView stock,price;
    }
	/**
	 * Deletes the wishlist item whose product id is passed to execute on the server. On success it
	 * reopens WishlistActivity, otherwise it shows an alert.
	 */
	class AsySectionsDelete extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Showing progress dialog
			pDialog = new ProgressDialog(activity);
			pDialog.setMessage("Please wait...");
			pDialog.setCancelable(false);
			pDialog.show();
		}
		@Override
		protected String doInBackground(String... args) {
			// Cleared first so that a result left by an earlier task is never read as this one's.
			parserResp = null;
			ServiceHandler sh = new ServiceHandler();
			// Making a request to url and getting response
			String jsonStr = sh.makeServiceCall1(
					configureURLS.URLWishlistDelete+
					args[0]
					, ServiceHandler.DELETE,"456",mAppmanager.getSession());
			// parserResp is cleared above, so with no response it stays null and the failure alert
			// shows.
			if (jsonStr != null) {
				try {
					// If parsing throws, parserResp stays null and the failure alert shows.
					parserResp = Parser.ProductlistFullDatawishlist(jsonStr);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The outcome travels in parserResp, so file_url in onPostExecute is always null.
			return null;
		}
		@Override
		protected void onPostExecute(String file_url) {
			pDialog.dismiss();
			// Only the exact string "true" counts as success; putting the literal first means a
			// null parserResp does not throw.
			if ("true".equals(parserResp)) {
				// The row is not removed from this adapter; list and value stay as they were, and
				// a new WishlistActivity is started.
				activity.startActivity(new Intent(activity,WishlistActivity.class));
			} else {
				pDialog.dismiss();
				alert("Deletion Failed");
			}
			pDialog.dismiss();
		}
	}
	/**
	 * Builds a titled alert with a warning icon and one Ok button whose listener does nothing, so
	 * pressing it only closes the dialog.
	 */
	private void alert(final String responce) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("Alert");
		builder.setIcon(R.drawable.warning_blue);
		builder.setMessage(responce);
		builder.setPositiveButton("Ok",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(final DialogInterface dialog,
							final int which) {
					}
				});
		final AlertDialog alert = builder.create();
		alert.show();
	}
}
