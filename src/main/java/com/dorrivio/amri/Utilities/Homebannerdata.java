/*
 * Holds one home-page banner: an image reference, a title and a link. The title is read and
 * written through getitemtotalheader and setitemtotalheader.
 */
package com.dorrivio.amri.Utilities;

public class Homebannerdata {

	String itemImage;
	String title;
	String itemlink;
	public void setitemImage(String itemimage) {
		itemImage = itemimage;
	}
	public String getitemimage(){
		return itemImage;
	}
	public String getitemtotalheader() {
		return title;
	}

	public void setitemtotalheader(String itemname) {
		title = itemname;
	}
	
	public String getitemlink() {
		return itemlink;
	}

	public void setitemlink(String itemlink) {
		this.itemlink = itemlink;
	}
}
