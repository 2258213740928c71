/*
 * Shows order history as a list with one row per OderListitem, displaying the name, date, product
 * count, total and status. The row count is taken from the list's size when the adapter is built.
 * Each row is inflated fresh, given typefaces from assets and bound from the item at its position,
 * and a "Complete" status is drawn in green.
 */
package com.dorrivio.amri.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorrivio.amri.Utilities.AppManager;
import com.dorrivio.amri.Utilities.OderListitem;

import java.util.ArrayList;

import lannotix.dorrivio.com.payfortpay.R;

public class OderHistoryAdapter extends BaseAdapter {
    Typeface tf1,tf2;
    static String parserResp;
    private ArrayList<OderListitem> list;
    private LayoutInflater inflater=null;
    Context context;
    private Activity activity;
    String rating;
    int pos;
    int value;
    Boolean flagval;
    AppManager mAppmanager;
    public OderHistoryAdapter(Context myContext,Activity activity,ArrayList<OderListitem> itemsArray,Boolean flag) {
        this.context = myContext;
        this.activity = activity;
        // value is fixed here, so getCount keeps returning this size even if itemsArray later
        // grows or shrinks.
        this.value=itemsArray.size();
        this.list=itemsArray;
        this.flagval=flag;
        // Each instance keeps its own activity's inflater.
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        return value;

    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the OderListitem.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public static class ViewHolder{
        public TextView  name,stock,productqty,pdtdate,pdtprize,stock_status1;

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View vi=convertView;
        mAppmanager= AppManager.getInstance(activity);
        String fontpath1="Calibri.ttf";
        String fontpath2="Calibri Bold.ttf";
        // Both typefaces are loaded from the activity's assets on every getView call.
        tf1= Typeface.createFromAsset(activity.getAssets(), fontpath1);
        tf2= Typeface.createFromAsset(activity.getAssets(), fontpath2);
        // Every row is inflated and bound, whatever flagval says.

            vi=inflater.inflate(R.layout.oder_adapter, parent, false);
            final  ViewHolder holder = new ViewHolder();


            holder.name=(TextView) vi.findViewById(R.id.name);
            holder.pdtdate=(TextView) vi.findViewById(R.id.pdtdate);
            holder.productqty=(TextView) vi.findViewById(R.id.productqty);
            holder.pdtprize=(TextView) vi.findViewById(R.id.pdtprize);
            holder.stock=(TextView) vi.findViewById(R.id.stock_status);
            holder.stock_status1=(TextView) vi.findViewById(R.id.stock_status1);
            vi.setTag(holder);
            final ViewHolder holder1 = (ViewHolder) vi.getTag();
            holder1.name.setTypeface(tf2);
            holder1.pdtdate.setTypeface(tf1);
            holder1.stock.setTypeface(tf2);
            holder1.pdtprize.setTypeface(tf1);
            holder1.productqty.setTypeface(tf1);
            holder1.stock_status1.setTypeface(tf2);
            // The match is exact and case-sensitive, so only "Complete" turns green; "complete" or
            // any other status keeps the layout's text color. Each row is freshly inflated, so the
            // green never carries over to another row.
            if(list.get(position).getStatus().equals("Complete")){
                holder1.stock.setTextColor(Color.parseColor("#08a74c"));
                holder1.stock.setText(list.get(position).getStatus());
            }else{
                holder1.stock.setText(list.get(position).getStatus());
            }

            holder1.name.setText(list.get(position).getName());
            holder1.pdtdate.setText(list.get(position).getDate());
            // Two spaces and "no.s" follow the count, so 3 products reads "3  no.s".
            holder1.productqty.setText(list.get(position).getProducts()+"  no.s");

            holder1.pdtprize.setText(list.get(position).getTotal());




        return vi;
    }


}
