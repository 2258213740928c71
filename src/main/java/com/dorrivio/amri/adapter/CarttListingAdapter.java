/*
 * Binds each CartItem to a row inflated from adapter_cartlist: name, colour text as the model
 * line, quantity, cost and an image loaded by Picasso. Tapping a row's remove label records the
 * row index in pos and starts AsySectionsRemove, which sends a DELETE for that item's key with the
 * stored session. On a "true" result the activity is finished and CartListActivity is started
 * again. The cart is then shown by a new screen rather than by editing this adapter's list.
 */
package com.dorrivio.amri.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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

import lannotix.dorrivio.com.payfortpay.CartListActivity;
import lannotix.dorrivio.com.payfortpay.Model;
import lannotix.dorrivio.com.payfortpay.R;

/**
 * Adapter for the cart rows; each row's remove icon deletes that row from the cart by its key.
 */
public class CarttListingAdapter extends BaseAdapter {
	Context context;
	private Activity activity;
	private ArrayList<CartItem> list;
	AppManager mAppmanager;
	private ProgressDialog pDialog;
	/**
	 * Static, so one value is shared by every adapter instance and task; it holds the last parse
	 * result.
	 */
	static String parserResp;
	/**
	 * Index of the row whose remove label was tapped. The click handler writes it on the UI thread
	 * and doInBackground reads it.
	 */
	int pos;
	private static LayoutInflater inflater = null;

	public CarttListingAdapter(Context c, Activity a, ArrayList<CartItem> items) {
		activity = a;
		context = c;
		list = items;
		// AppManager supplies the session that is sent with the delete.
		mAppmanager = AppManager.getInstance(activity);
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position itself, so ids shift whenever rows are removed.
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		// A fresh row view is inflated on every call; convertView is not reused.
		View vi = inflater.inflate(R.layout.adapter_cartlist, parent, false);
		TextView name = (TextView) vi.findViewById(R.id.pdtname);
		TextView model = (TextView) vi.findViewById(R.id.model);
		TextView quantity = (TextView) vi.findViewById(R.id.qty);
		TextView price = (TextView) vi.findViewById(R.id.pdtprice);
		ImageView image = (ImageView) vi.findViewById(R.id.imageview);
		TextView remove = (TextView) vi.findViewById(R.id.remove);
		name.setText(list.get(position).getItemName());
		model.setText(list.get(position).getitemcolor());
		quantity.setText("Qty: " + list.get(position).getitemQuantity());
		price.setText(list.get(position).getitemCost());
		// getitemImages must not be null. An empty string shows the launcher icon instead of
		// asking Picasso to load anything.
		if (list.get(position).getitemImages().equals("")) {
			image.setImageResource(R.drawable.ic_launcher);
		} else {
			Picasso.with(activity).load(list.get(position).getitemImages()).into(image);
		}
		remove.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Copies the final position parameter, so the background task knows which item to
				// delete.
				pos = position;
				new AsySectionsRemove().execute();
			}
		});
		return vi;
	}

	/**
	 * Removes the cart row at pos on the server, then reopens the cart.
	 */
	class AsySectionsRemove extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(activity);
			pDialog.setMessage("Please wait...");
			pDialog.setCancelable(false);
			pDialog.show();
		}

		@Override
		protected String doInBackground(String... args) {
			ServiceHandler sh = new ServiceHandler();
			// Example: a key of abc gives URLCartDetails + "&key=abc", sent as a DELETE with the
			// merchant id header and the current session.
			String jsonStr = sh.makeServiceCall1(configureURLS.URLCartDetails + "&key=" + list.get(pos).getproductkey(),
					ServiceHandler.DELETE, "456", mAppmanager.getSession());
			// A failed call leaves null, which onPostExecute treats as a failure.
			parserResp = jsonStr == null ? null : Parser.AddingCart(jsonStr);
			return null;
		}

		@Override
		protected void onPostExecute(String file_url) {
			pDialog.dismiss();
			// Comparing the constant against parserResp keeps a null result from throwing.
			if ("true".equals(parserResp)) {
				((Model) activity.getApplicationContext()).modelcart = "1";
				// finish runs before startActivity, so Back does not return to the screen that
				// held this list.
				activity.finish();
				activity.startActivity(new Intent(activity, CartListActivity.class));
			} else {
				alert("Deletion Failed");
			}
		}
	}

	/**
	 * Shows the message with a single Ok button that only closes the dialog.
	 */
	private void alert(final String responce) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("Alert");
		builder.setIcon(R.drawable.warning_blue);
		builder.setMessage(responce);
		builder.setPositiveButton("Ok", null);
		builder.create().show();
	}
}
