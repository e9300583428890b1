/** Stand-in for the Baidu map SDK's PoiResult: one page of a nearby search's POIs, nearest first, with paging info. */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

/**
 * The real class has more, such as getSuggestCityList.
 */
public class PoiResult extends SearchResult {

	List<PoiInfo> pois = new ArrayList<PoiInfo>();
	int totalPoiNum;
	int totalPageNum;
	int currentPageNum;
	int currentPageCapacity;

	public List<PoiInfo> getAllPoi() {
		return pois;
	}

	public int getTotalPoiNum() {
		return totalPoiNum;
	}

	public int getTotalPageNum() {
		return totalPageNum;
	}

	public int getCurrentPageNum() {
		return currentPageNum;
	}

	public int getCurrentPageCapacity() {
		return currentPageCapacity;
	}
}
