/*
 * Holds the callback the collection fragments use to report a new tab title and that tab's index.
 */
package com.talletia.travel.jn.person;

public class Interface {

    public interface OnTitleChangeListener{
        void onTitleChange(String titleText, int index);
    }
}
