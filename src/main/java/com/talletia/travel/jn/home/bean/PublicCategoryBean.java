/*
 * Holds one category: a name and an array of PublicSelectionsBean. Both are public fields that can
 * be set directly or through the setters, and the two string constants equal the JSON keys that
 * PublicOptionParser reads for a category.
 */
package com.talletia.travel.jn.home.bean;

public class PublicCategoryBean {
    public static final String CATEGORY_ITEM_COLLECTION = "InquiryCategoryItemSrvOutputCollection" ;
    public static final String CATEGORY_NAME = "CATEGORYNAME";
    public String categoryName ;
    public PublicSelectionsBean[] selectionsBeans ;
    
    /**
     * Returns null, not an empty array, when no selections are set. PublicOptionParser leaves the
     * array unset when a category's item list is empty, so callers must check for null.
     */
    public String[] getSelectionsNames(){
        if(selectionsBeans == null){
            return null ;
        }
        String[] selectionNames = new String[selectionsBeans.length];
        for (int i = 0; i < selectionsBeans.length; i++) {
            selectionNames[i] = selectionsBeans[i].getSelectionName() ;
        }
        return selectionNames ;
    }
    public String getCategoryName() {
        return categoryName;
    }
    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }
    public PublicSelectionsBean[] getSelectionsBeans() {
        return selectionsBeans;
    }
    public void setSelectionsBeans(PublicSelectionsBean[] selectionsBeans) {
        this.selectionsBeans = selectionsBeans;
    }
    
    
}
