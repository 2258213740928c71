/*
 * Shows a list of AllCategories as one-line text rows using the platform layout
 * simple_list_item_1. ArrayAdapter inflates or reuses each row and fills it with the item's
 * toString, and getView then replaces that text with the category name.
 */
package com.dorrivio.amri.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dorrivio.amri.Utilities.AllCategories;

import java.util.List;

/**
 * Adapter for the search results: one row per product name.
 */
public class AutoCompleteAdapter extends ArrayAdapter<AllCategories> {

	public AutoCompleteAdapter(Activity activity, List<AllCategories> items) {
		super(activity, android.R.layout.simple_list_item_1, items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The cast holds because the root of simple_list_item_1 is a TextView. Passing convertView
		// lets ArrayAdapter reuse old rows.
		TextView view = (TextView) super.getView(position, convertView, parent);
		view.setText(getItem(position).getCategoryname());
		return view;
	}
}
