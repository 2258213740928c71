/*
 * Holds one featured product as strings, exposing id, image, name, offer, price and rate through
 * getter and setter pairs.
 */
package com.dorrivio.amri.Utilities;

public class FeaturedListItem {
	String pdtid;
	String pdtname;
	String pdtdescptn;
	String pdtoffer;
	String pdtstockstatus;
	/**
	 * A separate field from pdtid; getproductId and setproductId read and write pdtid, not this
	 * one.
	 */
	String productid;
	String pdtprice;
	String pdtviews;
	String rate;
	String pdtmanufacturer;
	String pdtmodel;
	String pdtformat;
	String[] reviews;
	String[] images;
	String Pdtimage;
	String ratingvalue;

	public String getproductId() {
		return pdtid;
	}

	public void setproductId(String productid) {
		this.pdtid = productid;
	}

	public String getproductimage() {
		return Pdtimage;
	}

	public void setproductimage(String productimage) {
		this.Pdtimage = productimage;
	}

	public String getProductname() {
		return pdtname;
	}

	public void setProductname(String Productname) {
		this.pdtname = Productname;
	}

	public String getProductoffer() {
		return pdtoffer;
	}

	public void setProductoffer(String Productoffer) {
		this.pdtoffer = Productoffer;
	}

	public String getproductprice() {
		return pdtprice;
	}

	public void setproductprice(String productprice) {
		this.pdtprice = productprice;
	}

	public String getproductrate() {
		return rate;
	}

	public void setproductrate(String rate) {
		this.rate = rate;
	}
}
