/*
 * Wraps an array of categories and returns their names in the same order.
 */
package com.talletia.travel.jn.home.bean;

public class PublicOptionBean {

    private PublicCategoryBean[] categoryBeans;

    /**
     * Returns an empty array rather than null when no categories are set, which is the state
     * PublicOptionParser leaves after an empty or failed parse.
     */
    public String[] getCategorysNames() {
        if (categoryBeans == null) {
            return new String[0];
        }
        String[] selectionNames = new String[categoryBeans.length];
        for (int i = 0; i < categoryBeans.length; i++) {
            selectionNames[i] = categoryBeans[i].getCategoryName();
        }
        return selectionNames;
    }

    public PublicCategoryBean[] getCategoryBeans() {
        return categoryBeans;
    }

    public void setCategoryBeans(PublicCategoryBean[] categoryBeans) {
        this.categoryBeans = categoryBeans;
    }
}
