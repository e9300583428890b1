/*
 * Builds a PublicOptionBean from JSON in three levels. parseJson walks the
 * InquiryCategorySrvOutputCollection array, parseCategoryBean reads each category's name and item
 * array, and parseSelectionsBean reads each item's MEANING and LOOKUP_VALUE into a
 * PublicSelectionsBean. The inner methods pass JSONException upward instead of catching it, so the
 * single catch in parseJson decides what a bad response yields.
 */
package com.talletia.travel.jn.home.bean;

import com.talletia.travel.jn.parser.base.BaseParser;
import com.talletia.travel.jn.utils.LOG;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PublicOptionParser extends BaseParser<PublicOptionBean> {

    @Override
    public PublicOptionBean parseJson(String json) {
        LOG.e("TAG", "json = "+json);
        PublicOptionBean optionBean = new PublicOptionBean() ;
        try {
            JSONObject jsonObject = new JSONObject(json) ;
            JSONArray categoryArray = jsonObject.getJSONArray("InquiryCategorySrvOutputCollection");
            // An empty array skips the assignment below, leaving categoryBeans null.
            if(categoryArray.length() > 0){
               PublicCategoryBean[] categoryBeans = new PublicCategoryBean[categoryArray.length()] ;
               for (int i = 0; i < categoryArray.length(); i++) {
                   categoryBeans[i] = parseCategoryBean(categoryArray.getJSONObject(i)) ;
                   
               }
               // This runs only after every category has parsed, so one missing CATEGORYNAME or
               // item array anywhere discards all categories, and the caller gets a bean with
               // none.
               optionBean.setCategoryBeans(categoryBeans);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return optionBean ;
    }
    
    private PublicCategoryBean parseCategoryBean(JSONObject jsonObject) throws JSONException{
        PublicCategoryBean mCategoryBean = new PublicCategoryBean() ;
        // Unlike optString, getString and getJSONArray throw on missing keys, so each category
        // must carry both its name and its item array.
        mCategoryBean.setCategoryName(jsonObject.getString("CATEGORYNAME")) ;
        
        JSONArray selectionsArray = jsonObject.getJSONArray("InquiryCategoryItemSrvOutputCollection");
        if(selectionsArray.length()>0){
           PublicSelectionsBean[] selectionsBeans = new PublicSelectionsBean[selectionsArray.length()] ;
           for (int i = 0; i < selectionsArray.length(); i++) {
               selectionsBeans[i] = parseSelectionsBean(selectionsArray.getJSONObject(i)) ;
           }
           mCategoryBean.setSelectionsBeans(selectionsBeans);
        }
        return mCategoryBean ;
    }
    
    private PublicSelectionsBean parseSelectionsBean(JSONObject jsonObject)
            throws JSONException {
        PublicSelectionsBean mSelectionsBean = new PublicSelectionsBean() ;
        mSelectionsBean.setSelectionName(jsonObject.getString("MEANING")) ;
        mSelectionsBean.setSelectionValue(jsonObject.getString("LOOKUP_VALUE"));
        return mSelectionsBean ;
    }

}
