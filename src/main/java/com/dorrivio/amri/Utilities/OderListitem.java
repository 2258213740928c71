/*
 * Holds one order's fields as strings with no parsing or checks, so dates and totals keep whatever
 * text the caller sets. The fields are package-private, so code in the same package can also read
 * them directly.
 */
package com.dorrivio.amri.Utilities;

public class OderListitem {
	String order_id;
	String name;
	String status;
	String date;
	String products;
	String total;

	public String getItemOrder_id() {
		return order_id;
	}

	public void setItemOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getProducts() {
		return products;
	}

	public void setProducts(String products) {
		this.products = products;
	}

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}
}
