/*
 * Holds one cart line as plain strings: product key and id, image, name, colour, delivery date and
 * type, quantity, cost and special price. Every value, numbers included, is kept as the text it
 * was given, so any arithmetic on quantity or cost needs parsing by the caller. Fields that were
 * never set read back as null.
 */
package com.dorrivio.amri.Utilities;

public class CartItem {
	String pdtkey;
	String pdtid;
	String itemImages;
	String ItemName;
	String itemcolor;
	String deliveryDate;
	String itemQuantity;
	String deliveryType;
	String itemCost;
	String pspecilaprice;
	/**
	 * totalheader and totals have no accessors, so they are reachable only from code in this
	 * package.
	 */
	String totalheader;
	String totals;

	public String getItemName() {
		return ItemName;
	}

	public void setItemName(String ItemName) {
		this.ItemName = ItemName;
	}

	public String getitemcolor() {
		return itemcolor;
	}

	public void setitemcolor(String itemcolor) {
		this.itemcolor = itemcolor;
	}

	public String getdeliveryDate() {
		return deliveryDate;
	}

	public void setdeliveryDate(String deliveryDate) {
		this.deliveryDate = deliveryDate;
	}

	public String getitemQuantity() {
		return itemQuantity;
	}

	public void setitemQuantity(String itemQuantity) {
		this.itemQuantity = itemQuantity;
	}

	public String getitemCost() {
		return itemCost;
	}

	public void setitemCost(String itemCost) {
		this.itemCost = itemCost;
	}

	public String getdeliveryType() {
		return deliveryType;
	}

	public void setdeliveryType(String deliveryType) {
		this.deliveryType = deliveryType;
	}

	public String getitemImages() {
		return itemImages;
	}

	public void setitemImages(String itemImages) {
		this.itemImages = itemImages;
	}

	/**
	 * Reads pdtid; the product key is held separately in pdtkey.
	 */
	public String getproductid() {
		return pdtid;
	}

	public void setproductid(String productid) {
		this.pdtid = productid;
	}
	public String getproductspecial() {
		return pspecilaprice;
	}

	public void setproductspecial(String productspeclprice) {
		this.pspecilaprice = productspeclprice;
	}
	

	public String getproductkey() {
		return pdtkey;
	}

	public void setproductkey(String productkey) {
		this.pdtkey = productkey;
	}
	
}
