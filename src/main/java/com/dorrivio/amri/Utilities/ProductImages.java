/*
 * Pairs one product image reference with the id of the product it belongs to.
 */
package com.dorrivio.amri.Utilities;

public class ProductImages {

	String Pdtimage;
	String pdtid;

	public String getproductimage() {
		return Pdtimage;
	}

	public void setproductimage(String productimage) {
		this.Pdtimage = productimage;
	}

	public String getProductId() {
		return pdtid;
	}

	public void setProductId(String Productid) {
		this.pdtid = Productid;
	}
}
