/*
 * Holds weather data in two roles. The top-level object carries the current readings plus a list
 * of per-day entries. Each per-day entry is itself a WeatherInfo, filled by WeatherInfoParser with
 * only a description, a date and a weekday. All values stay as the strings received, with no unit
 * handling or numeric parsing, and fields that are never set remain null.
 */
package com.talletia.travel.jn.home.bean;

import java.util.List;

/**
 * 天气实体类
 *
 */
public class WeatherInfo {

    /**
     * 当前天气描述
     */
    private String mCurrentWeatherDesc;

    /**
     * 当前温度
     */
    private String mCurrentTemperature;

    /**
     * 最高温度
     */
    private String mMaxTemperature;

    /**
     * 最低温度
     */
    private String mMinTemperature;

    /**
     * 体感温度
     */
    private String mSendibleTemperature;

    /**
     * 风力等级
     */
    private String mWindLevel;

    /**
     * 风向
     */
    private String mWindDirection;

    /**
     * 空气湿度
     */
    private String mAirHumidity;

    /**
     * 紫外线指数
     */
    private String mUltraVioletIndex;

    /**
     * 日期
     */
    private String mDate;

    /**
     * 星期
     */
    private String mWeek;

    /**
     * 当天的天气情况以及后续几天的天气
     */
    private List<WeatherInfo> weatherInfos;

    /**
     * @return the mCurrentWeatherDesc
     */
    public String getCurrentWeatherDesc() {
        return mCurrentWeatherDesc;
    }


    /**
     * In a per-day entry, the parser puts that day's description here, not a current reading.
     */
    public void setCurrentWeatherDesc(String currentWeatherDesc) {
        this.mCurrentWeatherDesc = currentWeatherDesc;
    }


    public String getCurrentTemperature() {
        return mCurrentTemperature;
    }

    public void setCurrentTemperature(String currentTemperature) {
        this.mCurrentTemperature = currentTemperature;
    }

    public String getMaxTemperature() {
        return mMaxTemperature;
    }

    public void setMaxTemperature(String maxTemperature) {
        this.mMaxTemperature = maxTemperature;
    }


    public String getMinTemperature() {
        return mMinTemperature;
    }


    public void setMinTemperature(String minTemperature) {
        this.mMinTemperature = minTemperature;
    }

    /**
     * The parser fills this from the same TEMP_NOW key as the current temperature, so the two hold
     * the same text.
     */
    public String getSendibleTemperature() {
        return mSendibleTemperature;
    }

    public void setSendibleTemperature(String sendibleTemperature) {
        this.mSendibleTemperature = sendibleTemperature;
    }

    public String getWindLevel() {
        return mWindLevel;
    }

    public void setWindLevel(String windLevel) {
        this.mWindLevel = windLevel;
    }

    public String getWindDirection() {
        return mWindDirection;
    }


    public void setWindDirection(String windDirection) {
        this.mWindDirection = windDirection;
    }

    public String getAirHumidity() {
        return mAirHumidity;
    }


    public void setAirHumidity(String airHumidity) {
        this.mAirHumidity = airHumidity;
    }

    /**
     * Returns the stored list itself, so a caller's changes show through in this object. It is
     * null until setWeatherInfos runs.
     */
    public List<WeatherInfo> getWeatherInfos() {
        return weatherInfos;
    }

    /**
     * Keeps the given list without copying it. The per-day entries the parser puts in it leave
     * their own list null, so the nesting is one level deep.
     */
    public void setWeatherInfos(List<WeatherInfo> weatherInfos) {
        this.weatherInfos = weatherInfos;
    }

    public String getUltraVioletIndex() {
        return mUltraVioletIndex;
    }

    public void setUltraVioletIndex(String ultraVioletIndex) {
        this.mUltraVioletIndex = ultraVioletIndex;
    }


    /**
     * The parser sets the date on per-day entries and not on the top-level object, where it stays
     * null.
     */
    public String getDate() {
        return mDate;
    }

    public void setDate(String date) {
        this.mDate = date;
    }

    /**
     * Like the date, the parser fills the weekday on per-day entries and leaves it null at the top
     * level.
     */
    public String getWeek() {
        return mWeek;
    }

    public void setWeek(String week) {
        this.mWeek = week;
    }

    @Override
    public String toString() {
        // Also prints the nested list, which calls each entry's toString in turn. The output
        // therefore grows with the number of days, and each entry shows null for its own list.
        return "WeatherInfo [mCurrentWeatherDesc=" + mCurrentWeatherDesc
                + ", mCurrentTemperature=" + mCurrentTemperature
                + ", mMaxTemperature=" + mMaxTemperature
                + ", mMinTemperature=" + mMinTemperature
                + ", mSendibleTemperature=" + mSendibleTemperature
                + ", mWindLevel=" + mWindLevel + ", mWindDirection="
                + mWindDirection + ", mAirHumidity=" + mAirHumidity
                + ", mUltraVioletIndex=" + mUltraVioletIndex + ", mDate="
                + mDate + ", mWeek=" + mWeek + ", weatherInfos=" + weatherInfos
                + "]";
    }


}
