/*
 * Receives the results of a Baidu POI nearby search and a POI detail search.
 */
package com.talletia.travel.jn.baidu;

import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;

public interface BaiduMapPoiResultCallback {
    void getPoiDetailResult(PoiDetailResult result);

    void getPoiResult(PoiResult result);
}
