/*
 * Carries one product row's image as an int and its price, name, offer, rate and rating value as
 * text. There are no setters, so only the constructor fills these from outside the package.
 */
package com.dorrivio.amri.Utilities;

public class ProductListItems {
	int Pdtimage;
	String pdtprice;
	String pdtname;
	String pdtoffer;
	String rate;
	String ratingvalue;

	/**
	 * Arguments are stored in the order image, price, name, offer, rate, rating value, with no
	 * null or format checks.
	 */
	public ProductListItems(int image, String price, String name, String offer, String rate, String ratingvalue) {
		this.Pdtimage = image;
		this.pdtprice = price;
		this.pdtname = name;
		this.pdtoffer = offer;
		this.rate = rate;
		this.ratingvalue = ratingvalue;
	}

	public int getproductimage() {
		return Pdtimage;
	}

	public String getproductprice() {
		return pdtprice;
	}

	public String getProductname() {
		return pdtname;
	}

	public String getProductoffer() {
		return pdtoffer;
	}

	public String getproductrate() {
		return rate;
	}

	public String getproductratingvalue() {
		return ratingvalue;
	}
}
