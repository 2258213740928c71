/*
 * Builds product rows for an Android list or grid from a list of CopyOfProductListItems, and the
 * flag passed at construction picks the layout: true gives the list row and false the grid row.
 * getView binds each position's name, prices, sale badge, image and rating. It also wires the
 * wishlist icon to an AsySectionsDelete task, which posts the product id with the AppManager
 * session. The task leaves its parsed answer in the static parserResp, and onPostExecute reads
 * that field to choose which toast to show.
 */
package com.dorrivio.amri.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dorrivio.Parsing.Parser;
import com.dorrivio.amri.Utilities.AppManager;
import com.dorrivio.amri.Utilities.CopyOfProductListItems;
import com.dorrivio.amri.Utilities.ServiceHandler;
import com.dorrivio.amri.Utilities.configureURLS;
import com.squareup.picasso.Picasso;

import java.util.List;

import lannotix.dorrivio.com.payfortpay.Model;
import lannotix.dorrivio.com.payfortpay.R;

public class CopyOfProductListAdapter extends BaseAdapter {

	private Activity activity;
	private LayoutInflater inflater = null;
	ViewHolder holder;
	Typeface tf1;
	Typeface tf2;
	String rating;
	int value;
	Boolean flagval;
	Context context;
	AppManager mAppmanager;
	static String parserResp;
	Model model;
	private List<CopyOfProductListItems> list;

	public CopyOfProductListAdapter(Context c, Activity a,
			List<CopyOfProductListItems> items, Boolean flag) {
		this.activity = a;
		this.context = c;
		// value is items.size() taken once here, so getCount keeps reporting that size even if the
		// list is changed after construction.
		this.value = items.size();
		this.list = items;
		this.flagval = flag;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {

		return value;
	}

	/**
	 * Returns the position itself rather than the list element, so a caller that needs the product
	 * must index list directly.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Each call inflates a new row and does not use convertView. The two fonts, the AppManager and
	 * the Model are also fetched again on every call.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {

		View vi = convertView;
		String fontpath2 = "Calibri Bold.ttf";
		String fontpath1 = "Calibri.ttf";
		tf1 = Typeface.createFromAsset(activity.getAssets(), fontpath1);
		tf2 = Typeface.createFromAsset(activity.getAssets(), fontpath2);
		mAppmanager = AppManager.getInstance(activity);
		model = (Model) activity.getApplicationContext();
		holder = new ViewHolder();
		// When flagval is true the row uses adapter_productlist, which also has the rates view.
		// Otherwise it uses the grid layout, where holder.rates stays null.
		if (flagval) {
			vi = inflater.inflate(R.layout.adapter_productlist, parent, false);
			holder.name = (TextView) vi.findViewById(R.id.pdtname);
			holder.offer = (TextView) vi.findViewById(R.id.offer);
			holder.image = (ImageView) vi.findViewById(R.id.imageview);
			holder.rating = (RatingBar) vi.findViewById(R.id.ratingBar);
			holder.price = (TextView) vi.findViewById(R.id.pdtprice);
			holder.ratevalue = (TextView) vi.findViewById(R.id.rating);
			holder.rates = (TextView) vi.findViewById(R.id.ratings);
			holder.wishlistadd = (ImageView) vi.findViewById(R.id.wishlistadd);
			holder.frame = (FrameLayout) vi.findViewById(R.id.frame);
			holder.sale = (TextView) vi.findViewById(R.id.sale);
			vi.setTag(holder);
			holder.name.setTypeface(tf1);
			holder.offer.setTypeface(tf1);
			holder.price.setTypeface(tf1);
			holder.ratevalue.setTypeface(tf1);
			holder.rates.setTypeface(tf1);
			holder.sale.setTypeface(tf2);
			// The tag was set to this same holder just above, so reading it back leaves holder
			// unchanged.
			holder = (ViewHolder) vi.getTag();
			holder.name.setText(list.get(position).getProductname());
			holder.price.setText("AED " + list.get(position).getproductprice());
			// With a non-empty offer, the offer text is shown and the regular price is struck
			// through. model.productoffer keeps the offer of the last such row bound: binding rows
			// with offers 50 and then 40 leaves it as "AED 40".
			if (!list.get(position).getProductoffer().equals("")) {
				holder.offer.setText("AED "
						+ list.get(position).getProductoffer());
				model.productoffer = "AED "
						+ list.get(position).getProductoffer();
				holder.price.setPaintFlags(holder.price.getPaintFlags()
						| Paint.STRIKE_THRU_TEXT_FLAG);
			}
			// The badge frame shows for any non-empty tag, and the label always reads SALE
			// whatever the tag text is. An empty tag hides the frame.
			if (!list.get(position).getproducttag().equals("")
					|| list.get(position).getproducttag().equals("SALE")) {
				holder.frame.setVisibility(View.VISIBLE);
				holder.sale.setText("SALE");
			} else {
				holder.frame.setVisibility(View.GONE);
			}

			// An empty image URL sets the launcher icon as the background. Any other value is
			// handed to Picasso as the URL to load into the image.
			if (list.get(position).getproductimage().equals("")) {
				holder.image.setBackgroundResource(R.drawable.ic_launcher);

			} else {
				Picasso.with(activity)
						.load(list.get(position).getproductimage())
						.into(holder.image);
			}

			holder.ratevalue.setText(list.get(position).getproductratingvalue());
			// The rate must be text that Float.parseFloat accepts, such as "3.5". Other text
			// throws NumberFormatException out of getView, and a null rate throws
			// NullPointerException.
			rating = list.get(position).getproductrate();
			Float f = Float.parseFloat(rating);

			holder.rating.setRating(f);
			// The row's position is stored on the icon's tag, and the click handler reads it back
			// to find the product.
			holder.wishlistadd.setTag(position);
			holder.wishlistadd.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					int positions = (Integer) v.getTag();
					// The tapped row's product id goes with its own task, so a later tap cannot
					// change it.
					AsySectionsDelete asyn = new AsySectionsDelete();
					asyn.execute(list.get(positions).getproductid());

				}
			});

		} else if (!flagval) {

			// Grid rows are inflated with no parent. Unlike list rows, they hide the offer view
			// when the item has no offer.
			vi = inflater.inflate(R.layout.adapter_gridcartlist, null);
			holder.name = (TextView) vi.findViewById(R.id.pdtname);
			holder.offer = (TextView) vi.findViewById(R.id.offer);
			holder.image = (ImageView) vi.findViewById(R.id.imageview);
			holder.rating = (RatingBar) vi.findViewById(R.id.ratingBar);
			holder.price = (TextView) vi.findViewById(R.id.pdtprice);
			holder.ratevalue = (TextView) vi.findViewById(R.id.rating);
			holder.wishlistadd = (ImageView) vi.findViewById(R.id.wishlistadd);
			holder.frame = (FrameLayout) vi.findViewById(R.id.frame);
			holder.sale = (TextView) vi.findViewById(R.id.sale);
			vi.setTag(holder);

			holder = (ViewHolder) vi.getTag();
			holder.sale.setTypeface(tf2);
			holder.name.setTypeface(tf1);
			holder.offer.setTypeface(tf1);
			holder.price.setTypeface(tf1);

			holder.name.setText(list.get(position).getProductname());
			if (list.get(position).getProductoffer().equals("")) {
				holder.offer.setVisibility(View.GONE);
			} else {
				holder.offer.setText("AED "
						+ list.get(position).getProductoffer());
				holder.price.setPaintFlags(holder.price.getPaintFlags()
						| Paint.STRIKE_THRU_TEXT_FLAG);
			}
			if (!list.get(position).getproducttag().equals("")
					|| list.get(position).getproducttag().equals("SALE")) {
				holder.frame.setVisibility(View.VISIBLE);
				holder.sale.setText("SALE");
			} else {
				holder.frame.setVisibility(View.GONE);
			}

			if (list.get(position).getproductimage().equals("")) {
				holder.image.setImageResource(R.drawable.ic_launcher);

			} else {
				Picasso.with(activity)
						.load(list.get(position).getproductimage())
						.into(holder.image);

			}
			// Setting the price text after the strike-through flag does not clear the flag,
			// because the flag lives on the paint and not in the text.
			holder.price.setText("AED " + list.get(position).getproductprice());
			rating = list.get(position).getproductrate();
			Float f = Float.parseFloat(rating);
			holder.rating.setRating(f);
			holder.wishlistadd.setTag(position);
			holder.wishlistadd.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					int positions = (Integer) v.getTag();
					AsySectionsDelete asyn = new AsySectionsDelete();
					asyn.execute(list.get(positions).getproductid());

				}
			});

		}

		return vi;
	}

	/**
	 * Posts the product whose id is passed to execute to the wishlist, using the session from
	 * AppManager. A parse result of exactly "true" means the product was added. Any other outcome,
	 * including a null response or a parse failure, shows the already-exists message.
	 */
	class AsySectionsDelete extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected String doInBackground(String... args) {
			parserResp = null;
			ServiceHandler sh = new ServiceHandler();
			// The product id is appended to the wishlist URL and sent by POST with the current
			// session. A null reply skips parsing, so parserResp stays null.
			String jsonStr = sh.makeServiceCall1(configureURLS.URLWishlistAdd
					+ args[0], ServiceHandler.POST, "456",
					mAppmanager.getSession());
			System.out.println("pppppp===" + args[0]);
			if (jsonStr != null) {
				System.out.println("nncnncnc===" + jsonStr);
				try {
					// parserResp is cleared above, so a value from an earlier call cannot survive
					// when this call gets no response or fails to parse.
					parserResp = Parser.ProductlistFullDatawishlist(jsonStr);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
			// The task's own result is always null, and the outcome reaches onPostExecute only
			// through parserResp.
			return null;
		}

		protected void onPostExecute(String file_url) {
			// Calling equals on the literal means a null parserResp takes the else branch instead
			// of throwing.
			if ("true".equals(parserResp)) {
				Toast.makeText(activity.getApplicationContext(),
						"Product is added to wishlist", Toast.LENGTH_LONG)
						.show();
			} else {
				Toast.makeText(activity.getApplicationContext(),
						"This Product is already exists in wishlist",
						Toast.LENGTH_LONG).show();

			}
		}

	}

	/**
	 * Holds the views of one row. rates is filled only for list rows, and every other field is
	 * filled in both layouts.
	 */
	public static class ViewHolder {
		public TextView name;
		public TextView rates;
		public TextView offer;
		public ImageView image;
		public ImageView wishlistadd;
		public RatingBar rating;
		public TextView price;
		public TextView ratevalue;
		public TextView sale;
		public FrameLayout frame;

	}

}
