/*
 * Adapts the Baidu POI search listener to a BaiduMapPoiResultCallback and forwards each result.
 * After a nearby result it destroys the PoiSearch that poiNearbySearch attached.
 */
package com.talletia.travel.jn.baidu;

import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;

public class GetBaiduPoiSearchResultListenner implements OnGetPoiSearchResultListener {

    private BaiduMapPoiResultCallback callback;
    private PoiSearch mPoiSearch;

    public GetBaiduPoiSearchResultListenner(BaiduMapPoiResultCallback callback) {
        this.callback = callback;
    }


    @Override
    public void onGetPoiDetailResult(PoiDetailResult detailResult) {
        callback.getPoiDetailResult(detailResult);
    }

    @Override
    public void onGetPoiResult(PoiResult res) {
        callback.getPoiResult(res);
        // Released after the nearby result, so each attached search serves one query; detail
        // results leave it untouched.
        if(null != mPoiSearch){
            mPoiSearch.destroy();
            mPoiSearch = null;
        }
    }

    public PoiSearch getPoiSearch() {
        return mPoiSearch;
    }

    public void setPoiSearch(PoiSearch mPoiSearch) {
        this.mPoiSearch = mPoiSearch;
    }
}
