/*
 * Shows products from a list of ProductListItems either as list rows or as grid cells, chosen by
 * the flag passed to the constructor. getCount returns the count the caller supplies, not the
 * list's size. getView inflates the layout that matches the flag and binds the name, offer, a
 * drawable resource for the image, the price and a star rating parsed from the item's rate string.
 * Only the list layout also sets the rating value as text.
 */
package com.dorrivio.amri.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dorrivio.amri.Utilities.ProductListItems;

import java.util.ArrayList;

import lannotix.dorrivio.com.payfortpay.R;

public class ProductListAdapter extends BaseAdapter {
    private String[] productname;
    private String[] productoffer;
    private Float[] ratevalue;
    private String[] ratingvalue;
    private String[] productimage;
    private String[] productprice;
    private ArrayList<ProductListItems> list;
    /**
     * Static, so each new ProductListAdapter replaces the inflater used by every instance.
     */
    private static LayoutInflater inflater=null;
    Context context;
    private Activity activity;
    String rating;
    int value;
    Boolean flagval;
    public ProductListAdapter(Context myContext,Activity activity,ArrayList<ProductListItems> itemsArray,int count,Boolean flag) {
        this.context = myContext;
        this.activity = activity;
        // count must not exceed itemsArray.size(), or list.get in getView throws
        // IndexOutOfBoundsException for the extra positions.
        this.value=count;
        this.list=itemsArray;
        this.flagval=flag;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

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

    public static class ViewHolder{
        public ImageView image,wishlistadd;

        public RatingBar rating;
        public TextView offer,name,price,ratevalue;


    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View vi=convertView;
        // Every row is inflated anew; convertView is never reused.
        if(flagval){

            vi=inflater.inflate(R.layout.adapter_productlist, parent, false);
            final  ViewHolder holder = new ViewHolder();


            holder.name=(TextView) vi.findViewById(R.id.pdtname);
            holder.offer=(TextView) vi.findViewById(R.id.offer);
            holder.image=(ImageView) vi.findViewById(R.id.imageview);
            holder.rating=(RatingBar)vi.findViewById(R.id.ratingBar);
            holder.price=(TextView) vi.findViewById(R.id.pdtprice);
            holder.ratevalue=(TextView) vi.findViewById(R.id.rating);
            holder.wishlistadd=(ImageView)vi.findViewById(R.id.wishlistadd);
            vi.setTag(holder);
            ViewHolder holder1 = (ViewHolder) vi.getTag();


            holder1.name.setText(list.get(position).getProductname());
            holder1.offer.setText(list.get(position).getProductoffer());
            // getproductimage is used as a drawable resource id and set as the view's background,
            // not as its image content.
            holder1.image.setBackgroundResource(list.get(position).getproductimage());
            holder1.price.setText(list.get(position).getproductprice());
            holder1.ratevalue.setText(list.get(position).getproductratingvalue());
            rating=list.get(position).getproductrate();
            System.out.println("rating value=="+rating);
            // Float.parseFloat turns the rate string into stars, so "3.5" gives three and a half.
            // A non-numeric string throws NumberFormatException, and null throws
            // NullPointerException.
            Float f = Float.parseFloat(rating);
            holder1.rating.setRating(f);
        }
        else if(flagval==false){
            // The grid row looks up neither a wishlist button nor a rating-value text, so those
            // fields stay null.
            vi=inflater.inflate(R.layout.adapter_gridcartlist, parent, false);
            final  ViewHolder holder = new ViewHolder();


            holder.name=(TextView) vi.findViewById(R.id.pdtname);
            holder.offer=(TextView) vi.findViewById(R.id.offer);
            holder.image=(ImageView) vi.findViewById(R.id.imageview);
            holder.rating=(RatingBar)vi.findViewById(R.id.ratingBar);
            holder.price=(TextView) vi.findViewById(R.id.pdtprice);
            holder.ratevalue=(TextView) vi.findViewById(R.id.rating);
            vi.setTag(holder);
            ViewHolder holder1 = (ViewHolder) vi.getTag();


            // Binds the same values as the list branch, except that the rating value text is left
            // unset.
            holder1.name.setText(list.get(position).getProductname());
            holder1.offer.setText(list.get(position).getProductoffer());
            holder1.image.setBackgroundResource(list.get(position).getproductimage());
            holder1.price.setText(list.get(position).getproductprice());
            rating=list.get(position).getproductrate();
            System.out.println("rating value=="+rating);
            // Same parsing as the list branch, with the same exceptions on non-numeric or null
            // rate strings.
            Float f = Float.parseFloat(rating);
            holder1.rating.setRating(f);

        }

        return vi;
    }


}
