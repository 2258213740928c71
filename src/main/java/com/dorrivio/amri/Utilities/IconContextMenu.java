/*
 * Rows are appended by addItem in call order, so a row sits at the same position in titles and in
 * actions. The listener is a single field that any later setOnClickListener call replaces.
 */
package com.dorrivio.amri.Utilities;

import android.app.Activity;
import android.content.res.Resources;

import java.util.ArrayList;
import java.util.List;

/** Holds an icon menu's rows (titles and action ids) and its click listener. */
public class IconContextMenu {

	public interface IconContextMenuOnClickListener {
		void onClick(int menuId);
	}

	private final List<String> titles = new ArrayList<String>();
	private final List<Integer> actions = new ArrayList<Integer>();
	private IconContextMenuOnClickListener clickHandler;

	public IconContextMenu(Activity parent, int id) {
	}

	/**
	 * Appends title and actionTag together, so both lists always keep the same length; a duplicate
	 * tag is kept as a separate row.
	 */
	public void addItem(Resources res, String title, int imageResourceId, int actionTag) {
		titles.add(title);
		actions.add(actionTag);
	}

	/**
	 * Replaces any listener set earlier; null is accepted and stored as is.
	 */
	public void setOnClickListener(IconContextMenuOnClickListener listener) {
		clickHandler = listener;
	}
}
