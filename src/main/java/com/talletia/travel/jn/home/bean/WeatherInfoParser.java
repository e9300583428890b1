/*
 * Parses a weather service JSON response into a WeatherInfo tree. parseJson takes the first
 * element of the InquiryWeatherSrvOutputCollection array. getWeatherInfo reads the current
 * readings from that element. getCurrentDayWeatherInfo turns its WEATHER array into one entry per
 * day, in array order. Missing text keys become empty strings, but a missing array or a non-object
 * element throws JSONException; parseJson catches it, prints it and returns an empty WeatherInfo.
 */
package com.talletia.travel.jn.home.bean;

import com.talletia.travel.jn.parser.base.BaseParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 天气Bean解析
 *
 */
public class WeatherInfoParser extends BaseParser<WeatherInfo> {

    @Override
    public WeatherInfo parseJson(String json) {
        // Created up front so that a parse failure returns an empty object rather than null.
        WeatherInfo mWeatherInfo = new WeatherInfo();
        try {
            JSONObject mSuperObject = new JSONObject(json);
            // getJSONArray throws if the key is absent, and getJSONObject(0) throws if the array
            // is empty. Either way, control jumps to the catch below.
            JSONObject mCollectionObject = mSuperObject.getJSONArray(
                    "InquiryWeatherSrvOutputCollection").getJSONObject(0);
            // The placeholder is replaced only after the whole tree is built, so a failure
            // part-way leaves the empty object and no partial data is returned.
            mWeatherInfo = getWeatherInfo(mCollectionObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mWeatherInfo;
    }

    /**
     * 获取当前城市那几天天气情况
     *
     * @param mCollectionObject 当前城市天气情况JSONObject
     * @return 当前天气情况
     * @throws JSONException
     */
    private WeatherInfo getWeatherInfo(JSONObject mCollectionObject)
            throws JSONException {
        WeatherInfo mWeatherInfo = new WeatherInfo();
        mWeatherInfo.setCurrentTemperature(mCollectionObject.optString("TEMP_NOW",
                ""));
        mWeatherInfo.setCurrentWeatherDesc(mCollectionObject.optString(
                "WEATHER_NOW", ""));
        mWeatherInfo.setMaxTemperature(mCollectionObject.optString("HIGH_TEMP",
                ""));
        mWeatherInfo.setMinTemperature(mCollectionObject.optString("LOW_TEMP", ""));
        mWeatherInfo.setUltraVioletIndex(mCollectionObject.optString("UV_INDEX",
                ""));
        mWeatherInfo.setWindDirection(mCollectionObject.optString(
                "WIND_DIRECTION", ""));
        mWeatherInfo.setWindLevel(mCollectionObject.optString("WIND_POWER", ""));
        // Reads TEMP_NOW, the same key used for the current temperature above.
        mWeatherInfo.setSendibleTemperature(mCollectionObject.optString("TEMP_NOW",
                ""));
        // Unlike the optString reads above, a missing WEATHER array throws here and discards every
        // value read so far.
        JSONArray mWeatherJsonArray = mCollectionObject.getJSONArray("WEATHER");
        mWeatherInfo
                .setWeatherInfos(getCurrentDayWeatherInfo(mWeatherJsonArray));
        return mWeatherInfo;
    }

    /**
     * 获取每一天天气情况
     *
     * @param mWeatherJsonArray 各天天气json数组
     * @return 各天天气情况列表
     * @throws JSONException
     */
    private List<WeatherInfo> getCurrentDayWeatherInfo(
            JSONArray mWeatherJsonArray) throws JSONException {
        WeatherInfo mWeatherInfo;
        List<WeatherInfo> mWeatherInfoList = new ArrayList<WeatherInfo>();
        // An empty WEATHER array produces an empty list, not null. For example, three day objects
        // give three entries in the same order.
        for (int i = 0; i < mWeatherJsonArray.length(); i++) {
            mWeatherInfo = new WeatherInfo();
            JSONObject mWeatherObject = mWeatherJsonArray.getJSONObject(i);
            mWeatherInfo.setCurrentWeatherDesc(mWeatherObject.optString(
                    "WEATHER_DESC", ""));
            mWeatherInfo.setWeek(mWeatherObject.optString("WEEK", ""));
            mWeatherInfo.setDate(mWeatherObject.optString("DATE", ""));
            mWeatherInfoList.add(mWeatherInfo);
        }
        return mWeatherInfoList;
    }
}
