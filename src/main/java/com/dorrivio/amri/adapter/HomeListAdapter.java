/*
 * Shows the home screen's category strip as a single list row. getView fills that row's
 * linearLayout1 with one tile per category, taken from the static Parser.getCategories(). Each
 * tile stacks a circular category image over the category name. Tapping a tile stores that
 * category's id and class id "4" in the Model, then opens ProductListingActivity.
 */
package com.dorrivio.amri.adapter;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrivio.Parsing.Parser;
import com.dorrivio.amri.Utilities.Categories;
import com.dorrivio.amri.Utilities.CircularImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import lannotix.dorrivio.com.payfortpay.Model;
import lannotix.dorrivio.com.payfortpay.ProductListingActivity;
import lannotix.dorrivio.com.payfortpay.R;

public class HomeListAdapter extends BaseAdapter {

	private Activity activity;

	private LayoutInflater inflater = null;
	Typeface tf1;
	Typeface tf2;
	String fontpath2 = "Calibri Bold.ttf";
	String fontpath1 = "Calibri.ttf";
	private ArrayList<Categories> list;
	private int length;
	private int pos;
	Context context;
	private String[] restaurant;
	private String[] location;
	private String[] rating;
	private String[] cuisine;
	private String[] cost;
	private String[] service;
	TextView tv1;
	TextView tv2;
	Model model;

	public HomeListAdapter(Context c, Activity a,
			ArrayList<Categories> database, int all) {
		this.list = database;
		this.context = c;
		// length is fixed at 1 whatever the categories are, so the adapter always produces one row
		// that holds all the tiles.
		this.length = 1;
		this.activity = a;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return length;
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		// The row is inflated fresh on every call, so tiles go into a new linearLayout1 and do not
		// pile up from an earlier bind.
		View vi = inflater.inflate(R.layout.home_list_categories, null);
		ViewHolder holder = new ViewHolder();
		model = (Model) activity.getApplicationContext();
		tf1 = Typeface.createFromAsset(context.getAssets(), fontpath1);
		tf2 = Typeface.createFromAsset(context.getAssets(), fontpath2);
		holder.tv_restaurant = (TextView) vi.findViewById(R.id.items_title);
		holder.tv_location = (TextView) vi.findViewById(R.id.view_all);
		holder.linearLayout1 = (LinearLayout) vi
				.findViewById(R.id.linearLayout1);
		
		vi.setTag(holder);
		holder = (ViewHolder) vi.getTag();
		holder.tv_restaurant.setTypeface(tf2);
		holder.tv_location.setTypeface(tf2);
		// The header title and the view-all text are both hidden, so only the tile strip shows.
		holder.tv_location.setVisibility(View.GONE);
		holder.tv_restaurant.setVisibility(View.GONE);

		if (Parser.getCategories().size() != 0) {
			for (int x = 0; x < Parser.getCategories().size(); x++) {
				LinearLayout linearLayoutinner = new LinearLayout(context);
				linearLayoutinner.setOrientation(LinearLayout.VERTICAL);
				// Sizes come from the screen. On a 1080 x 1920 display a tile is 1080/4.5 = 240 px
				// wide, the image asks for 360 x 240 (width/3 by height/8), and each tile gets a 6
				// px right margin.
				DisplayMetrics metrics = new DisplayMetrics();
				activity.getWindowManager().getDefaultDisplay()
						.getMetrics(metrics);
				int width = metrics.widthPixels;
				int height = metrics.heightPixels;
				int imgheight = height / 8;
				CircularImageView image = new CircularImageView(context);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						(int) (width / 4.5), LinearLayout.LayoutParams.WRAP_CONTENT);
				layoutParams.setMargins(0, 0, 6, 0);
				image.setPadding(0, 0, 0, 0);
				image.setLayoutParams(new ActionBar.LayoutParams(width / 3, imgheight));
				// A category image equal to the literal text "null" gets the launcher icon. Any
				// other value is loaded by Picasso as a URL.
				if (Parser.getCategories().get(x).getcategory_image()
						.equals("null")) {
					image.setImageResource(R.drawable.ic_launcher);
				} else {
					Picasso.with(activity)
							.load(Parser.getCategories().get(x)

							.getcategory_image()).into(image);
				}
				// The tile's index goes into its tag so the click handler can find its category.
				linearLayoutinner.setTag(x);
				linearLayoutinner.addView(image);
				tv1 = new TextView(context);
				tv1.setText(Parser.getCategories().get(x).getCategoryname());
				tv1.setGravity(Gravity.CENTER);
				tv1.setTextColor(Color.parseColor("#000000"));
				tv1.setVisibility(View.VISIBLE);
				tv1.setTextSize(15);
				tv1.setTypeface(null, Typeface.BOLD);
				tv1.setMaxLines(1);
				// This call replaces the bold style set two lines above, so category names end up
				// in the tf1 font.
				tv1.setTypeface(tf1);
				linearLayoutinner.addView(tv1);
				holder.linearLayout1.addView(linearLayoutinner, layoutParams);
				
				linearLayoutinner.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						model.classid = "4";
						int positions = (Integer) v.getTag();
						pos = positions;
						// The category is read from Parser again at tap time, at the tagged index,
						// so it reflects the list as it stands when the tile is tapped.
						model.sproductid = Parser.getCategories().get(pos)
								.getCategoryid();
						System.out.println("aaaaaa===" + model.sproductid);
						activity.startActivity(new Intent(activity,
								ProductListingActivity.class));

					}
				});

			}
		}

		// A click on the row itself only writes log output, and navigation happens only through
		// the tiles.
		vi.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.v("OpenDbListAdapter ", "List View Clicked");
				System.out.println("kjvjj");
			}
		});

		return vi;
	}

	/**
	 * Holds one row's title, its view-all text and the container that receives the category tiles.
	 */
	public static class ViewHolder {
		private TextView tv_restaurant;
		private TextView tv_location;
		LinearLayout linearLayout1;

	}

}
