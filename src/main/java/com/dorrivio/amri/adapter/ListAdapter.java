/*
 * Builds a home-screen section that is a single list row: a "Featured" header with a "View all"
 * link above a row of product cards, one for each entry in Parser.getProdctListfeatured(). getView
 * inflates the row, then for each entry builds a vertical card with an image, a one-line name and
 * an "AED"-prefixed price, and appends it to linearLayout1 from the layout. Clicking a card's
 * image stores that product's id and a class id in the application-wide Model and opens
 * ProductDetailsActivity. Clicking "View all" stores a different class id and opens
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
import com.dorrivio.amri.Utilities.CopyOfProductListItems;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import lannotix.dorrivio.com.payfortpay.Model;
import lannotix.dorrivio.com.payfortpay.ProductDetailsActivity;
import lannotix.dorrivio.com.payfortpay.ProductListingActivity;
import lannotix.dorrivio.com.payfortpay.R;

public class ListAdapter extends BaseAdapter {
    String fontpath2="Calibri Bold.ttf";
    String fontpath1="Calibri.ttf";
    TextView tv1,tv2;
    Typeface tf1,tf2;
    private String[] restaurant;
    private String[] cuisine;
    private String[] location;
    private String[] service;
    private String[] rating;
    private String[] cost;
    private int length;
    private Activity activity;
    private ArrayList<CopyOfProductListItems> list;
    /**
     * Static, so each new ListAdapter replaces the inflater that every instance of this class
     * uses.
     */
    private static LayoutInflater inflater=null;
    Context context;
    Model model;
    private int pos;
    /**
     * The count argument is ignored and length is fixed at 1, so the list shows exactly one row.
     * itemsArray is kept in list, but the cards come from the parser's featured list.
     */
    public ListAdapter(Context myContext,Activity activity,ArrayList<CopyOfProductListItems> itemsArray, int count) {
        this.list=itemsArray;
        this.context = myContext;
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
        // Returns the position itself, boxed as an Integer, not an element of list.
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
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view is inflated on every call and convertView is not consulted, so all cards are
        // rebuilt each time the row is drawn.
        View vi = inflater.inflate(R.layout.home_list_item, null);
        final  ViewHolder holder = new ViewHolder();

        // The click handlers below hand their choice to the next screen through fields of this
        // application object, so the application class must be Model for the cast to succeed.
        model=(Model)activity.getApplicationContext();
        tf1 = Typeface.createFromAsset(context.getAssets(), fontpath1);
        tf2= Typeface.createFromAsset(context.getAssets(), fontpath2);
        holder.tv_restaurant=(TextView) vi.findViewById(R.id.items_title);
        holder.tv_location=(TextView) vi.findViewById(R.id.view_all);
        holder.linearLayout1=(LinearLayout)vi.findViewById(R.id.linearLayout1);
        vi.setTag(holder);
        ViewHolder holder1 = (ViewHolder) vi.getTag();

        holder1.tv_restaurant.setTypeface(tf2);
        holder1.tv_location.setTypeface(tf2);

        holder1.tv_restaurant.setText("Featured");
        holder1.tv_location.setText("View all");


        // With an empty featured list no cards are added, but the header and its "View all" link
        // still show.
        if(Parser.getProdctListfeatured().size()!= 0){
            for (int x = 0; x < Parser.getProdctListfeatured().size(); x++) {
                final LinearLayout linearLayoutinner = new LinearLayout(context);
                linearLayoutinner.setOrientation(LinearLayout.VERTICAL);


                linearLayoutinner.setBackgroundResource(R.drawable.rectangle_bg);




                // Cards are a third of the screen wide, and the image is a fifth of the screen
                // height less 20 px. On a 1080 × 1920 display each card is 360 px wide and its
                // image is 364 px high (1920 / 5 = 384, minus 20).
                DisplayMetrics metrics = new DisplayMetrics();
                activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                int width = metrics.widthPixels;
                int height = metrics.heightPixels;
                int imgheight=height/5-20;


                final ImageView image = new ImageView(context);

                // These params apply to the card inside linearLayout1: a third of the screen wide,
                // content height, and a 3 px right margin that separates neighbouring cards.
                LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(width / 3, LinearLayout.LayoutParams.WRAP_CONTENT);
                ll.setMargins(0, 0, 3, 0);
                image.setPadding(0, 10, 10, 10);
                // Adding the image to linearLayoutinner turns these into LinearLayout parameters
                // with the same width and height.
                image.setLayoutParams(new ActionBar.LayoutParams(width/3,imgheight));

                // An empty image URL shows the launcher icon; otherwise Picasso loads the URL into
                // the image asynchronously.
                if (Parser.getProdctListfeatured().get(x).getproductimage().equals("")) {
                    image.setImageResource(R.drawable.ic_launcher);
                } else {
                    Picasso.with(activity)
                            .load(Parser.getProdctListfeatured().get(x).getproductimage())
                            .into(image);
                }

                // the item index is read back by the click listener
                image.setTag(x);

                linearLayoutinner.addView(image);

                // tv1 and tv2 are fields overwritten for every card, so after the loop they point
                // only to the last card's texts.
                tv1 = new TextView(context);
                tv1.setText(Parser.getProdctListfeatured().get(x).getProductname());
                tv1.setGravity(Gravity.CENTER);
                tv1.setTextColor(Color.parseColor("#000000"));
                tv1.setVisibility(View.VISIBLE);

                tv1.setTextSize(13);
                tv1.setTypeface(null, Typeface.BOLD);
                tv1.setMaxLines(1);
                tv1.setTypeface(tf2);

                linearLayoutinner.addView(tv1);

                tv2 = new TextView(context);
                // The currency label is joined without a space, so a price of "120" reads
                // "AED120".
                tv2.setText("AED"+Parser.getProdctListfeatured().get(x).getproductprice());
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

                        // The tag stored as an int comes back boxed. pos keeps the index of the
                        // most recent click.
                        int position = (Integer) v.getTag();
                        pos = position;
                        // Both Model fields are set before startActivity, so they already hold
                        // this product when the details screen starts.
                        model.productid= Parser.getProdctListfeatured().get(position).getproductid();
                        System.out.println("aaaaaa==="+model.productid);
                        model.classid="5";

                        activity.startActivity(new Intent(activity, ProductDetailsActivity.class));

                    }
                });
            }
        }
        // This header link sets class id "49"; the best-sellers row in ListAdapter1 sets "42" for
        // its own link.
        holder1.tv_location.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {
                Log.v("OpenDbListAdapter ", "List View Clicked");
                System.out.println("kjvjj");
                model.classid="49";
                activity.startActivity(new Intent(activity, ProductListingActivity.class));
            }
        });
        // A tap elsewhere on the row only logs and starts no screen.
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
