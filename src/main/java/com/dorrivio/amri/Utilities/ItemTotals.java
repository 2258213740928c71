/*
 * Holds one label and value pair for a totals row, both as text; itemImages has no accessor.
 */
package com.dorrivio.amri.Utilities;

public class ItemTotals {
	String totalheader;
	String totals;
	String itemImages;

	public String getitemtotal() {
		return totals;
	}

	public void setitemtotal(String itemtotal) {
		this.totals = itemtotal;
	}

	public String getitemtotalheader() {
		return totalheader;
	}

	public void setitemtotalheader(String itemtotalheading) {
		this.totalheader = itemtotalheading;
	}
}
