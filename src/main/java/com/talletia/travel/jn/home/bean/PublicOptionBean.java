package com.talletia.travel.jn.home.bean;

/**
 * Groups the categories built by PublicOptionParser. categoryBeans stays null when the reply held
 * no categories.
 */
public class PublicOptionBean {

    private PublicCategoryBean[] categoryBeans;

    public String[] getCategorysNames() {
        String[] selectionNames = new String[categoryBeans.length + 1];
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
