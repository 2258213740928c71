/*
 * Holds one category's name, id and image reference as strings, with no validation; unset values
 * read back as null.
 */
package com.dorrivio.amri.Utilities;

public class Categories {
	private String category_name;
    private String Category_id ;
    private String category_image;
    public  String getcategory_image() {
    	return category_image;
    }
    
    public  void setcategory_image(String category_image) {
    	this.category_image=category_image;
    }
    public String getCategoryid(){
        return Category_id;
    }
    public void setCategoryid(String Category_id){
        this.Category_id=Category_id;
    }
    public String getCategoryname(){
        return category_name;
    }
    public void setCategoryname(String category_name){
        this.category_name=category_name;
    }

}
