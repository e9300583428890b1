/*
 * Converts a favorites reply, read with org.json, into BaseInfo scene objects that each carry a
 * list of PictureItem pictures. getSceneInfos walks the reply array and hands each inner scene
 * object to fillScapeInfo, which reads plain fields through the null-tolerant getString and getInt
 * helpers and builds the picture list with fillPictureInfo. Parse failures are caught inside each
 * method, so callers get partly filled objects or a shortened list rather than an exception.
 */
package com.talletia.travel.jn.travelnote.parser;

import com.talletia.travel.jn.home.bean.BaseInfo;
import com.talletia.travel.jn.home.bean.PictureItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取个人信息的工具类
 *
 */
public class GetPersonInfoDataUtils
{

    /**
     * 获取String类型的值
     * @param jsonObj json对象
     * @param itemName 名词
     * @return
     * @throws JSONException
     */
    public static String getString(JSONObject jsonObj, String itemName) throws JSONException
    {
        // isNull is true both for an absent key and for a JSON null, so either case yields null
        // instead of a JSONException.
        return (!jsonObj.isNull(itemName)) ? jsonObj.getString(itemName) : null;
    }
    
    /**
     * 获取int类型的值
     * @param jsonObj json对象
     * @param itemName 名词
     * @return
     * @throws JSONException
     */
    public static Integer getInt(JSONObject jsonObj, String itemName) throws JSONException
    {
        // Same rule as getString; a present value still goes through JSONObject.getInt, so a value
        // that is not numeric throws.
        return (!jsonObj.isNull(itemName)) ?  jsonObj.getInt(itemName) : null;
    }
    
    /**
     * 获取收藏的景点信息列表
     * @param jsonObject 
     * @return
     */
    public static ArrayList<BaseInfo> getSceneInfos(JSONObject jsonObject)
    {
        // 收藏的景点信息集合
        ArrayList<BaseInfo> baseInfo = new ArrayList<BaseInfo>();
        try
        {
        	// A missing top-level array throws here, and the method returns the empty list.
        	JSONArray SCENEArray = jsonObject.getJSONArray("PageInquiryFavoriteSrvOutputCollection");
            for (int i = 0; i < SCENEArray.length(); i++) 
            {
            	JSONObject tempObject = SCENEArray.getJSONObject(i);
                JSONObject sceneObject = tempObject.getJSONObject("SCENE_FAVOITEITEM");
                BaseInfo sceneInfo = fillScapeInfo(sceneObject);
                // Replaces the favorite id that fillScapeInfo took from COLLECTION_ID with the
                // wrapper's FAVORITEITEM_ID, so the wrapper value is the one kept.
                sceneInfo.setFavoriteId(tempObject.getString("FAVORITEITEM_ID"));
                baseInfo.add(sceneInfo);
            }//end for
		}// end try 
        catch (Exception ex) 
		{
        	// Any exception ends the loop: items before the failing one stay in the list, later
        	// ones are lost.
        	ex.printStackTrace();
		}// end catch
        
        return baseInfo;
    }
    /**
     * 获取图片类
     * @param jsonObject json对象
     * @return
     */
    private static PictureItem fillPictureInfo(JSONObject jsonObject)
    {
        PictureItem pictureInfo = new PictureItem();
        try
        {
            // Uses the throwing getters, so the first missing key stops filling and leaves the
            // later fields at their defaults.
            pictureInfo.setImgId(jsonObject.getString("IMG_ID"));
            pictureInfo.setImgType(jsonObject.getString("IMG_TYPE"));
            pictureInfo.setImgTitle(jsonObject.getString("IMG_TITLE"));
            pictureInfo.setImgURL(jsonObject.getString("IMG_URL"));
            pictureInfo.setSpecifications(jsonObject.getString("SPECIFICATIONS"));
            pictureInfo.setParentId(jsonObject.getString("PARENT_IMG_ID"));
            
            pictureInfo.setCommentCount(jsonObject.getInt("CONTENT_COUNT"));
            pictureInfo.setCollectionCount(jsonObject.getInt("COLLECTION_COUNT"));
            pictureInfo.setShareCount(jsonObject.getInt("SHARE_COUNT"));
            
            pictureInfo.setImgWidth(jsonObject.getInt("IMG_WIDTH"));
            // The height is read from the IMG_LENGTH key.
            pictureInfo.setImgHeight(jsonObject.getInt("IMG_LENGTH"));
            
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        return pictureInfo;
    }
    
    /**
     * 获取景点信息对象
     * @param jsonObject json对象
     * @return
     */
    private static BaseInfo fillScapeInfo(JSONObject jsonObject)
    {
        BaseInfo scapeInfo = new BaseInfo();
        try
        {
            scapeInfo.setName(getString(jsonObject, "ITEM_NAME"));
            scapeInfo.setStars(getString(jsonObject, "ITEM_LEVEL"));
            scapeInfo.setRegion((getString(jsonObject, "REGION")));
            scapeInfo.setAddress((getString(jsonObject, "ADDRESS")));
            scapeInfo.setAbstr((getString(jsonObject, "MOBILE_ABSTRACT")));
            scapeInfo.setDesc((getString(jsonObject, "MOBILE_BRIEF")));
            scapeInfo.setFeatures((getString(jsonObject, "FEATURES")));
            scapeInfo.setPhone((getString(jsonObject, "MOBILE_NUMBER")));
            scapeInfo.setNodeCode((getString(jsonObject, "NODE_CODE")));
            
            // X_COORDINATE becomes longitude and Y_COORDINATE latitude, parsed from their string
            // form; a non-numeric value throws NumberFormatException, which this method's
            // JSONException catch does not handle, so it reaches the catch in getSceneInfos.
            if (!jsonObject.isNull("X_COORDINATE")) {
                scapeInfo.setLontitude(Double.valueOf(
                		getString(jsonObject, "X_COORDINATE"))
                		);
            }
            if (!jsonObject.isNull("Y_COORDINATE")) {
                scapeInfo.setLatitude(Double.valueOf(
                		getString(jsonObject, "Y_COORDINATE"))
                		);
            }
            // The numeric ID is stored as text, e.g. 42 becomes "42"; a missing ID leaves the id
            // unset.
            if (null != getInt(jsonObject, "ID"))
            {
            	scapeInfo.setId(getInt(jsonObject, "ID") + "");
            }
            scapeInfo.setBusiness(getString(jsonObject, "BUSINESS"));
            scapeInfo.setEmail(getString(jsonObject, "EMAIL"));
            scapeInfo.setBusinessHours(getString(jsonObject, "BUSINESS_HOURS"));
            scapeInfo.setPrice(getString(jsonObject, "PRICE"));
            scapeInfo.setFavoriteId(getString(jsonObject, "COLLECTION_ID"));
            scapeInfo.setType("SCENE");
            // A missing PictureCollection throws JSONException here; the object is then returned
            // with the fields set above but no spot list.
            JSONArray picArray = jsonObject.getJSONArray("PictureCollection");
            List<PictureItem> pictureInfos = new ArrayList<PictureItem>();
            for (int i = 0; i < picArray.length(); i++) 
            {
                JSONObject picObject = picArray.getJSONObject(i);
                PictureItem picInfo = fillPictureInfo(picObject);
                pictureInfos.add(picInfo);
            }
            scapeInfo.setSpotList(pictureInfos);
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        return scapeInfo;
    }
}
