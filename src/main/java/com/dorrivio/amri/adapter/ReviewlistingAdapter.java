/*
 * Lists product reviews with one row per Reviews item, showing the author prefixed by "by ", the
 * date, the review text and a star rating parsed from the item's rate string. The row count is the
 * list size captured in the constructor, and every getView call inflates and binds a new row.
 */
package com.dorrivio.amri.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dorrivio.amri.Utilities.AppManager;
import com.dorrivio.amri.Utilities.Reviews;

import java.util.ArrayList;

import lannotix.dorrivio.com.payfortpay.Model;
import lannotix.dorrivio.com.payfortpay.R;

public class ReviewlistingAdapter extends BaseAdapter {
	private Activity activity;
	private ArrayList<Reviews> list;
	private int length;

	/**
	 * Static, so constructing another ReviewlistingAdapter replaces the inflater all instances
	 * use.
	 */
	private static LayoutInflater inflater = null;
	String jsonStr;
	Context context;
	TextView tv1,tv2;
	CharSequence post;
	Typeface tf1,tf2;
	int pos,pos1;
	String fontpath2 = "Calibri Bold.ttf";
	String txt;
	Model model;
	AppManager mAppmanager;
	static String  parserResp;

	public ReviewlistingAdapter(Activity activity,ArrayList<Reviews> itemsArray) {
		list=itemsArray;
		// length is fixed here, so later changes to the list's size are not reflected in getCount.
		length=list.size();

		this.activity = activity;
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}


	@Override
	public int getCount() {

		System.out.println("fkfjhfhfh==="+length);
		return length;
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
	 * The annotation silences the lint warning about inflating a new view instead of reusing
	 * convertView.
	 */
	@SuppressLint("ViewHolder")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {


		View vi = inflater.inflate(R.layout.adapter_reviewlist, null);
		final ViewHolder holder = new ViewHolder();
		tf2 = Typeface.createFromAsset(activity.getAssets(), fontpath2);
		tf1 = Typeface.createFromAsset(activity.getAssets(),"Calibri.ttf");
		holder.tv_username=(TextView)vi.findViewById(R.id.username);
		holder.tv_date=(TextView)vi.findViewById(R.id.date);
		holder.tv_reviews=(TextView)vi.findViewById(R.id.reviews);
		holder.tv_ratig=(RatingBar)vi.findViewById(R.id.ratingBar);


		vi.setTag(holder);
		final ViewHolder holder1 = (ViewHolder) vi.getTag();
		holder1.tv_username.setTypeface(tf1);
		holder1.tv_date.setTypeface(tf1);
		holder1.tv_reviews.setTypeface(tf1);



		holder1.tv_username.setText("by "+list.get(position).getreviewAuther());
		holder1.tv_date.setText(list.get(position).getreviewDate());
		String ratevalue=list.get(position).getreviewrate();
		// The rate string becomes the star count, so "4" fills four stars. A non-numeric string
		// throws NumberFormatException and stops the row from being built.
		Float f = Float.parseFloat(ratevalue);
		holder1.tv_ratig.setRating(f);


		holder1.tv_reviews.setText(list.get(position).getreviewtext());



		return vi;
	}

	public static class ViewHolder{
		TextView tv_reviews;
		private TextView tv_username;
		private RatingBar tv_ratig;
		private TextView tv_date;
	}




}
