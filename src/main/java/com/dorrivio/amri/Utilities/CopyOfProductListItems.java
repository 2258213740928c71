/*
 * Holds one product listing as strings and offers three orderings for sorting lists of them.
 * compareTo and COMPARE_BY_price both parse the price text as a double and order ascending by that
 * number. COMPARE_BY_Rate orders by the rate text, descending. The reviews and images arrays have
 * no accessors.
 */
package com.dorrivio.amri.Utilities;

import java.util.Comparator;

public class CopyOfProductListItems implements Comparable<CopyOfProductListItems> {
	String minimum;
	String pdtid;
	String pdtdescptn;
	String pdtname;
	String pdtoffer;
	String pdtstockstatus;
	String stockstatus;
	String tag;
	String pdtprice;
	String pdtviews;
	String rate;
	String pdtmanufacturer;
	String pdtmodel;
	String pdtformat;
	String totalReviews;
	String[] reviews;
	String[] images;
	String Pdtimage;
	String ratingvalue;

	public String getproductimage() {
		return Pdtimage;
	}

	public void setproductimage(String productimage) {
		this.Pdtimage = productimage;
	}
	public String getproductMinimum() {
		return minimum;
	}

	public void setproductMinimum(String minimum) {
		this.minimum= minimum;
	}

	public String getproductid() {
		return pdtid;
	}

	public void setproductid(String productid) {
		this.pdtid = productid;
	}

	public String getproductdiscription() {
		return pdtdescptn;
	}

	public void setproductdiscription(String productdis) {
		this.pdtdescptn = productdis;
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
	
	public String getproductratingvalue() {
		return ratingvalue;
	}

	public void setproductratingvalue(String ratingvalue) {
		this.ratingvalue = ratingvalue;
	}
	
	public String getproductrate() {
		return rate;
	}

	public void setproductrate(String rate) {
		this.rate = rate;
	}
	public String getproductstockstatus() {
		return stockstatus;
	}

	public void setproductstockstatus(String stockstatus) {
		this.stockstatus = stockstatus;
	}

	public void setproductstotalReviews(String totalReviews) {
		this.totalReviews = totalReviews;
	}

	public String getproducttotalReviews() {
		return totalReviews;
	}

	public void setproducttag(String tag) {
		this.tag = tag;
	}

	public String getproducttag() {
		return tag;
	}
	
	
	/**
	 * Compares numbers rather than text: the prices "9.5" and "10" parse to 9.5 and 10.0, so 9.5
	 * sorts first, whereas comparing the strings would put "10" first. A null price throws
	 * NullPointerException and non-numeric text throws NumberFormatException, either of which
	 * aborts the sort.
	 */
	public static Comparator<CopyOfProductListItems> COMPARE_BY_price = new Comparator<CopyOfProductListItems>() {
		public int compare(CopyOfProductListItems one, CopyOfProductListItems other) {
			return Double.compare(Double.parseDouble(one.getproductprice()),
					Double.parseDouble(other.getproductprice()));
		}
	};
	/**
	 * Compares other against one, reversing String order so that higher rates come first. The
	 * comparison is by characters, not by value: "4.5" precedes "3", and "9" precedes "10" because
	 * '9' is greater than '1'. A null rate on either side throws NullPointerException.
	 */
	public static Comparator<CopyOfProductListItems> COMPARE_BY_Rate = new Comparator<CopyOfProductListItems>() {
		public int compare(CopyOfProductListItems one, CopyOfProductListItems other) {
			return other.getproductrate().compareTo(one.getproductrate());
		}
	};

	/**
	 * Natural ordering, identical to COMPARE_BY_price, so sorting without a comparator orders by
	 * ascending price and fails on the same inputs.
	 */
	@Override
	public int compareTo(CopyOfProductListItems o) {
		return Double.compare(Double.parseDouble(getproductprice()),
				Double.parseDouble(o.getproductprice()));
	}
}
