/*
 * Turns a JSON update response into a VersionBean using opt lookups on four keys. A missing key
 * gives 0 or an empty string. Invalid JSON is printed, and an empty bean comes back instead of
 * null.
 */
package com.talletia.travel.jn.home.bean;

import com.talletia.travel.jn.parser.base.BaseParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 版本更新信息解析
 *
 */
public class VersionParser extends BaseParser<VersionBean> {

    @Override
    public VersionBean parseJson(String json) {
        VersionBean mVersionBean = new VersionBean();
        try {
            JSONObject mSuperObject = new JSONObject(json);
            mVersionBean.setVersion(mSuperObject.optInt("APK_VERSION"));
            mVersionBean.setVersionName(mSuperObject
                    .optString("APK_VERSION_NAME"));
            mVersionBean.setVersionDes(mSuperObject.optString("VERSION_DESC"));
            mVersionBean.setApkUrl(mSuperObject.optString("APK_URL"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return mVersionBean;
    }

}
