/*
 * Holds a subcategory's parent id, own id, name and image as private strings, each with a getter
 * and a setter. Values are stored unchecked and start as null.
 */
package com.dorrivio.amri.Utilities;

public class SubCategories {
	private String parent_id;
	private String subcategory_id;
	private String subcategory_name;
	private String subcategory_image;

	public String getPerentid() {
		return parent_id;
	}

	public void setPerentid(String parent_id) {
		this.parent_id = parent_id;
	}

	public String getSubCategoryid() {
		return subcategory_id;
	}

	public void setSubCategoryid(String subcategory_id) {
		this.subcategory_id = subcategory_id;
	}

	public String getSubCategoryname() {
		return subcategory_name;
	}

	public void setSubCategoryname(String subcategory_name) {
		this.subcategory_name = subcategory_name;
	}

	public String getSubCategory_image() {
		return subcategory_image;
	}

	public void setSubCategory_image(String subcategory_image) {
		this.subcategory_image = subcategory_image;
	}
}
