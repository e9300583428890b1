/*
 * Turns a JSON response into a list of SceneryInfo objects, one for each element of the
 * InquiryScenicCarouselSrvOutputCollection array, copying five fields from each element.
 */
package com.talletia.travel.jn.home.bean;

import com.talletia.travel.jn.parser.base.BaseParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeSceneryBannerListParser extends BaseParser<List<SceneryInfo>> {

    @Override
    public List<SceneryInfo> parseJson(String json) {
        List<SceneryInfo> mSceneryInfos = new ArrayList<SceneryInfo>();
        // A parse failure is printed and swallowed. Malformed input or a missing array yields an
        // empty list, and a failure part-way through returns the elements already added.
        try {
            JSONObject jsonObject=new JSONObject(json);
            JSONArray array=jsonObject.getJSONArray("InquiryScenicCarouselSrvOutputCollection");
            for (int i = 0; i < array.length(); i++) {
                SceneryInfo info = new SceneryInfo();
                JSONObject jsonTip = array.getJSONObject(i);
                // optLong and optString do not throw for absent keys: a missing ITEM_ID becomes 0
                // and a missing string field becomes an empty string.
                info.setImgSpotId(jsonTip.optLong("ITEM_ID"));
                info.setItemType(jsonTip.optString("ITEM_TYPE"));
                info.setImgUrl(jsonTip.optString("IMG_URL"));
                info.setItemName(jsonTip.optString("ITEM_NAME"));
                info.setItemUrl(jsonTip.optString("ITEM_URL"));
                mSceneryInfos.add(info);

            }
            return mSceneryInfos;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mSceneryInfos;
    }



}
