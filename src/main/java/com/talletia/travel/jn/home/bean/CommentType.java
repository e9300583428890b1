/*
 * Ten public string constants with no behaviour of their own. Several values differ from their
 * names (TRAVEL holds "NOTES" and AQUATICSPORTS holds "ACTIVITY"), so code that compares against a
 * stored string sees the value, not the constant's name.
 */
package com.talletia.travel.jn.home.bean;

public class CommentType {

    public static final String HOTEL = "HOTEL";
    public static final String RESTAURANT = "RESTAURANT";
    public static final String ENTERTAINMENT = "COMMENTS_ENTERTAINMENT_CODE";//娱乐
    public static final String KTV = "COMMENTS_KTV_CODE";
    public static final String SHOPPING = "COMMENTS_SHOPPING_CODE";
    public static final String SHOPPING_PLACE = "COMMENTS_SHOPPING_PLACE_CODE";
    public static final String AQUATICSPORTS = "ACTIVITY";
    public static final String ROUTE = "ROUTE";
    public static final String TRAVEL = "NOTES";
    public static final String SCENE = "SCENN";
}
