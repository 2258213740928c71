/*
 * Builds the "Best Sellers" home-screen section as a single list row: a header, a "View all" link
 * and one product card per entry in Parser.getProdctListBS(). Each card stacks an image, a
 * one-line name and the raw price string in a vertical layout a third of the screen wide, and is
 * appended to linearLayout1 from the row layout. Card images and the header link pass their
 * selection to the next screen through the application-wide Model. An image click sets the product
 * id and opens ProductDetailsActivity; "View all" sets a class id and opens
 * ProductListingActivity.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrivio.Parsing.Parser;
import com.dorrivio.amri.Utilities.HomepageListItems;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import lannotix.dorrivio.com.payfortpay.Model;
import lannotix.dorrivio.com.payfortpay.ProductDetailsActivity;
import lannotix.dorrivio.com.payfortpay.ProductListingActivity;
import lannotix.dorrivio.com.payfortpay.R;

public class ListAdapter1 extends BaseAdapter {
    private String[] restaurant;
    private String[] cuisine;
    private String[] location;
    private String[] service;
    private String[] rating;
    private String[] cost;
    private int length;
    private Activity activity;
    private ArrayList<HomepageListItems> list;
    /**
     * Static, so each new ListAdapter1 replaces the inflater shared by all instances of this
     * class.
     */
    private static LayoutInflater inflater=null;
    String fontpath2="Calibri Bold.ttf";
    String fontpath1="Calibri.ttf";
    TextView tv1,tv2;
    Typeface tf1,tf2;
    Context context;
    Model model;
    int pos;
    public ListAdapter1(Context myContext,Activity activity,ArrayList<HomepageListItems> itemsArray, int count) {
        this.list=itemsArray;
        this.context = myContext;
        // getCount always returns 1; the count argument is ignored, and itemsArray is kept but
        // not used for the cards.
        length=1;

        this.activity = activity;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not an element of list.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public static class ViewHolder{

        private TextView tv_location;
        private TextView tv_restaurant;
        LinearLayout linearLayout1;

    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh view is inflated on every call and convertView is ignored, so the cards are
        // rebuilt whenever the row is drawn.
        View vi = inflater.inflate(R.layout.home_list_item1, null);
        final ViewHolder holder = new ViewHolder();
        tf1 = Typeface.createFromAsset(context.getAssets(), fontpath1);
        tf2= Typeface.createFromAsset(context.getAssets(), fontpath2);
        // The handlers below write their selection into this application object, so the
        // application class must be Model.
        model=(Model)activity.getApplicationContext();
        holder.tv_restaurant=(TextView) vi.findViewById(R.id.items_title);
        holder.tv_location=(TextView) vi.findViewById(R.id.view_all);
        holder.linearLayout1=(LinearLayout)vi.findViewById(R.id.linearLayout1);
        vi.setTag(holder);
        ViewHolder holder1 = (ViewHolder) vi.getTag();

        holder1.tv_restaurant.setText("Best Sellers");
        holder1.tv_location.setText( "View all");
        holder1.tv_restaurant.setTypeface(tf2);
        holder1.tv_location.setTypeface(tf2);

        // An empty best-seller list runs this loop zero times, leaving only the header and its
        // link.
        for (int x=0;x<Parser.getProdctListBS().size();x++) {
            final LinearLayout linearLayoutinner = new LinearLayout(context);
            linearLayoutinner.setOrientation(LinearLayout.VERTICAL);

            linearLayoutinner.setBackgroundResource(R.drawable.rectangle_bg);

            // On a 720 × 1280 display each card is 240 px wide and its image is 236 px high (1280
            // / 5 = 256, minus 20).
            DisplayMetrics metrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int width = metrics.widthPixels;
            int height = metrics.heightPixels;
            int imgheight = height / 5-20;


            final ImageView image = new ImageView(context);
            LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(width / 3, LinearLayout.LayoutParams.WRAP_CONTENT);
            ll.setMargins(0, 0, 3, 0);
            image.setPadding(0, 10, 10, 10);
            image.setLayoutParams(new ActionBar.LayoutParams(width / 3, imgheight));

            // An empty image URL falls back to the launcher icon; any other value is loaded
            // asynchronously by Picasso.
            if (Parser.getProdctListBS().get(x).getproductimage().equals("")) {
                image.setImageResource(R.drawable.ic_launcher);
            } else {
                Picasso.with(activity)
                        .load(Parser.getProdctListBS().get(x).getproductimage())
                        .into(image);
            }

            // the item index is read back by the click listener
            image.setTag(x);
            // pos follows the card being built. After getView returns, it holds the last card's
            // index until an image click overwrites it.
            pos=x;
            linearLayoutinner.addView(image);

            tv1 = new TextView(context);
            tv1.setText(Parser.getProdctListBS().get(x).getProductname());
            tv1.setGravity(Gravity.CENTER);
            tv1.setTextColor(Color.parseColor("#000000"));
            tv1.setVisibility(View.VISIBLE);
            tv1.setTextSize(13);
            tv1.setMaxLines(1);
            tv1.setTypeface(tf2);
            linearLayoutinner.addView(tv1);

            tv2 = new TextView(context);
            // Unlike the featured row, the price is shown exactly as the parser returns it, with
            // no currency prefix.
            tv2.setText(Parser.getProdctListBS().get(x).getproductprice());
            tv2.setGravity(Gravity.CENTER);
            tv2.setTextColor(Color.parseColor("#000000"));
            tv2.setVisibility(View.VISIBLE);
            tv2.setTextSize(12);
            tv2.setTypeface(tf1);
            linearLayoutinner.addView(tv2);

            holder1.linearLayout1.addView(linearLayoutinner,ll);

            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The index comes from the image's tag. Both Model fields are filled before
                    // the details screen is started.
                    int position = (Integer) v.getTag();
                    pos = position;
                    model.productid= Parser.getProdctListBS().get(position).getproductid();
                    System.out.println("aaaaaa==="+model.productid);
                    model.classid="5";

                    activity.startActivity(new Intent(activity, ProductDetailsActivity.class));

                }
            });
        }
        holder1.tv_location.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {
                Log.v("OpenDbListAdapter ", "List View Clicked");
                System.out.println("kjvjj");
                // The best-sellers link uses class id "42", where the featured row uses "49".
                model.classid="42";
                activity.startActivity(new Intent(activity, ProductListingActivity.class));
            }
        });

        // A tap on the row outside the cards and link only logs.
        vi.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {
                Log.v("OpenDbListAdapter ", "List View Clicked");
                System.out.println("kjvjj");

            }
        });

        return vi;
    }






}
