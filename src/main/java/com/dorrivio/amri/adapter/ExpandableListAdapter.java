/*
 * Feeds an ExpandableListView with categories as groups and their sub-categories as children,
 * finding each group's children in a map keyed by its category name. A group row shows its title
 * in the bold font, with an arrow and separator that reflect whether the group is expanded and
 * whether it has children. Two fixed titles never show the arrow or separator. Tapping a title
 * with no children stores the category id and class id "4" in the Model and opens
 * ProductListingActivity, while a title with children is handed to the hosting SliderBaseActivity.
 */
package com.dorrivio.amri.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrivio.amri.Utilities.SelCategories;
import com.dorrivio.amri.Utilities.SelctdSubCategories;

import java.util.HashMap;
import java.util.List;

import lannotix.dorrivio.com.payfortpay.Model;
import lannotix.dorrivio.com.payfortpay.ProductListingActivity;
import lannotix.dorrivio.com.payfortpay.R;
import lannotix.dorrivio.com.payfortpay.SliderBaseActivity;

public class ExpandableListAdapter extends BaseExpandableListAdapter {
	private Context _context;
	private List<SelCategories> _listDataHeader; // header titles
	// child data in format of header title, child title
	private HashMap<String, List<SelctdSubCategories>> _listDataChild;
	private ImageView img;
	Model model;
	TextView txtTitle;
	private View v;
	Typeface tf1;
	Typeface tf2;
	/**
	 * fontpath1 is the bold file, used for group titles, and fontpath2 is the regular file, used
	 * for child rows.
	 */
	String fontpath1 = "Calibri Bold.ttf";
	String fontpath2 = "Calibri.ttf";

	public ExpandableListAdapter(Context context,
			List<SelCategories> listDataHeader,
			HashMap<String, List<SelctdSubCategories>> listChildData) {
		this._context = context;
		this._listDataHeader = listDataHeader;
		this._listDataChild = listChildData;
	}

	@Override
	public Object getChild(int groupPosition, int childPosititon) {
		return this._listDataChild.get(
				this._listDataHeader.get(groupPosition).getCategoryname()).get(
				childPosititon).getSubCategoryname();

	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		System.out.println("kkjkk===" + childPosition);
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		final String childText = (String) getChild(groupPosition, childPosition);
		// The regular font is loaded from assets on every child bind, while the child row itself
		// is reused whenever convertView is given.
		tf2 = Typeface.createFromAsset(_context.getAssets(), fontpath2);
		if (convertView == null) {
			LayoutInflater infalInflater = (LayoutInflater) this._context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(R.layout.list_item, null);
		}

		TextView txtListChild = (TextView) convertView
				.findViewById(R.id.lblListItem);

		txtListChild.setText(childText);
		txtListChild.setTypeface(tf2);
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return this._listDataChild.get(
				this._listDataHeader.get(groupPosition).getCategoryname())
				.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return this._listDataHeader.get(groupPosition).getCategoryname();
	}

	@Override
	public int getGroupCount() {
		return this._listDataHeader.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		System.out.println("lhkk===" + groupPosition);
		return groupPosition;
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// Group rows are always re-inflated, and both branches get the title click handling below.
		if (convertView == null) {
			LayoutInflater infalInflater = (LayoutInflater) this._context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(R.layout.drawer_list_item, null);
			tf1 = Typeface.createFromAsset(_context.getAssets(), fontpath1);
			txtTitle = (TextView) convertView
					.findViewById(android.support.design.R.id.title);

			img = (ImageView) convertView.findViewById(R.id.arrow);
			v = convertView.findViewById(R.id.seperation);
			// An expanded group with children shows down_arrow, and a collapsed one shows
			// left_arrow. A collapsed group without children hides both arrow and separator. In
			// this branch, an expanded childless group keeps the arrow visible with the layout's
			// own image.
			if (isExpanded) {
				if (getChildrenCount(groupPosition) == 0) {
					img.setVisibility(View.VISIBLE);

				} else {
					img.setVisibility(View.VISIBLE);
					img.setImageResource(R.drawable.down_arrow);
				}

			} else {
				if (getChildrenCount(groupPosition) == 0) {
					img.setVisibility(View.INVISIBLE);
					v.setVisibility(View.INVISIBLE);
				} else {
					img.setVisibility(View.VISIBLE);
					img.setImageResource(R.drawable.left_arrow);
				}
			}
			String headerTitle = (String) getGroup(groupPosition);
			// These two titles set arrow and separator to GONE after the rules above, so they
			// override whatever those rules chose.
			if (headerTitle.equals("HOME NEWS")
					|| headerTitle.equals("PERSONALIZE")) {
				img.setVisibility(View.GONE);
				v.setVisibility(View.GONE);
			}
			txtTitle.setText(headerTitle);
			txtTitle.setTypeface(tf1);

		} else {
			LayoutInflater infalInflater = (LayoutInflater) this._context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(R.layout.drawer_list_item, null);
			txtTitle = (TextView) convertView
					.findViewById(android.support.design.R.id.title);
			img = (ImageView) convertView.findViewById(R.id.arrow);
			v = convertView.findViewById(R.id.seperation);
			// Here an expanded childless group hides both arrow and separator, unlike in the first
			// branch.
			if (isExpanded) {
				if (getChildrenCount(groupPosition) == 0) {
					img.setVisibility(View.INVISIBLE);
					v.setVisibility(View.INVISIBLE);
				} else {
					img.setVisibility(View.VISIBLE);
					img.setImageResource(R.drawable.down_arrow);
				}

			} else {
				if (getChildrenCount(groupPosition) == 0) {
					img.setVisibility(View.INVISIBLE);
					v.setVisibility(View.INVISIBLE);
				} else {
					img.setVisibility(View.VISIBLE);
					img.setImageResource(R.drawable.left_arrow);
				}

			}

			final String headerTitle = (String) getGroup(groupPosition);
			if (headerTitle.equals("HOME NEWS")
					|| headerTitle.equals("PERSONALIZE")) {
				img.setVisibility(View.GONE);
				v.setVisibility(View.GONE);
			}
			txtTitle.setText(headerTitle);
			txtTitle.setTypeface(tf1);

		}
		// txtTitle, img and v are fields overwritten on every call. The listener therefore relies
		// only on the captured groupPosition, never on these fields.
		txtTitle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				model = (Model) _context.getApplicationContext();
				// For a childless category with id 12, sproductid becomes 12 before the listing
				// opens. The cast in the else branch requires _context to be a SliderBaseActivity,
				// and any other Context throws ClassCastException when a group with children is
				// tapped.
				if (getChildrenCount(groupPosition) == 0) {
					model.sproductid = _listDataHeader.get(groupPosition)
							.getCategoryid();
					model.classid = "4";
					_context.startActivity(new Intent(_context,
							ProductListingActivity.class));

				} else {
					((SliderBaseActivity) _context)
							.setOnClickGroupItemListener(groupPosition);
				}

			}
		});
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	public class HoldView {
		private TextView txtTitle;
		private ImageView img;
		private View v;

	}

}
