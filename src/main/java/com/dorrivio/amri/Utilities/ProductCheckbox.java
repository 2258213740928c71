/*
 * Holds one selectable product option as strings: its product-option-value id, option-value id,
 * colour, price and type.
 */
package com.dorrivio.amri.Utilities;

public class ProductCheckbox {
	String product_option_value_id;
	String option_value_id;
	String PdtColor;
	String pdtprice;
	String pdttype;

	public String getproductColor() {
		return PdtColor;
	}

	public void setproductColor(String prodctclr) {
		this.PdtColor = prodctclr;
	}

	/**
	 * Two distinct ids are kept: this getter reads product_option_value_id, while getProdctvalueId
	 * reads option_value_id.
	 */
	public String getProdctoptnvalueId() {
		return product_option_value_id;
	}

	public void setProdctoptnvalueId(String valueid) {
		this.product_option_value_id = valueid;
	}
	public String getProdctvalueId() {
		return option_value_id;
	}

	public void setProdctvalueId(String option_value_id) {
		this.option_value_id = option_value_id;
	}

	public String getproductprice() {
		return pdtprice;
	}

	public void setproductprice(String productprice) {
		this.pdtprice = productprice;
	}

	public String getproducttype() {
		return pdttype;
	}

	public void setproducttype(String pdttype) {
		this.pdttype = pdttype;
	}

}
