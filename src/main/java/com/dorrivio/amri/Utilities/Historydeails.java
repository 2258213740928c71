/*
 * Holds one order-history entry as strings: product details plus order id, date, amount, quantity,
 * contact email and phone, shipping and payment addresses, and username. Values are stored as
 * given with no parsing. Only fields with accessors are reachable outside the package.
 */
package com.dorrivio.amri.Utilities;

public class Historydeails {
	String pdtid;
	String pdtname;
	String pdtdescptn;
	String pdtoffer;
	String pdtstockstatus;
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
	String pdtdate;
	String pdtamnt;
	String pdtqty;
	String cntemail;
	String cntphone;
	String pdtorderid;
	String pdtstatus;
	String pdtshippingaddrs;
	String pdtpaymntaddrs;
	String username;
	String tag;
	String stockstatus;

	public String getproductimage() {
		return Pdtimage;
	}

	public void setproductimage(String productimage) {
		this.Pdtimage = productimage;
	}

	public String getproductDate() {
		return pdtdate;
	}

	public void setproductDate(String pdtdate) {
		this.pdtdate = pdtdate;
	}

	public String getproductQty() {
		return pdtqty;
	}

	/**
	 * Writes pdtqty, the field that getproductQty reads.
	 */
	public void setproductdQty(String pdtqty) {
		this.pdtqty = pdtqty;
	}

	public String getProductPdtmnt() {
		return pdtamnt;
	}

	/**
	 * Writes pdtamnt, the field that getProductPdtmnt reads.
	 */
	public void setProductPadtmnt(String pdtamnt) {
		this.pdtamnt = pdtamnt;
	}

	public String getProductPhone() {
		return cntphone;
	}

	public void setProductPhone(String cntphone) {
		this.cntphone = cntphone;
	}

	public String getproductEmail() {
		return cntemail;
	}

	public void setproductEmail(String cntemail) {
		this.cntemail = cntemail;
	}

	public String getproductOderid() {
		return pdtorderid;
	}

	public void setproductOderid(String pdtorderid) {
		this.pdtorderid = pdtorderid;
	}

	public String getproductName() {
		return pdtname;
	}

	public void setproductName(String pdtname) {
		this.pdtname = pdtname;
	}

	/**
	 * Despite its name, this getter reads pdtstatus, the field set by setproductstockstatus, and
	 * not stockstatus or pdtstockstatus.
	 */
	public String getproductstockstatus() {
		return pdtstatus;
	}

	public void setproductstockstatus(String pdtstatus) {
		this.pdtstatus = pdtstatus;
	}
	public void setproductShadress(String pdtshippingaddrs) {
		this.pdtshippingaddrs = pdtshippingaddrs;
	}
	public String getproductShadress() {
		return pdtshippingaddrs;
	}
	
	public void setproductPymntAdress(String pdtpaymntaddrs) {
		this.pdtpaymntaddrs = pdtpaymntaddrs;
	}
	
	public String getproductPymntAdress() {
		return pdtpaymntaddrs;
	}
	public void setproductUsername(String username) {
		this.username = username;
	}
	
	public String getproductUsername() {
		return username;
	}
	
}
