/**
 * Stand-in for the Baidu map SDK's PoiSearch: a small working replacement of Baidu's POI server. Nearby search
 * keeps the POIs of the data file (see PoiDataFile) whose name or tags contain the keyword and that lie within
 * the radius of the centre, nearest first, and returns the asked page; detail search looks a POI up by uid.
 * Replies reach the listener set at delivery time on the main thread; a destroyed search delivers nothing.
 */
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {

	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetPoiSearchResultListener listener;
	private boolean destroyed;

	private PoiSearch() {
	}

	public static PoiSearch newInstance() {
		return new PoiSearch();
	}

	public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
		this.listener = listener;
	}

	/** Returns false, and searches nothing, when destroyed or when the keyword or the centre is missing. */
	public boolean searchNearby(PoiNearbySearchOption option) {
		if (destroyed || option == null || option.location == null
				|| option.keyword == null || option.keyword.trim().length() == 0) {
			return false;
		}
		// The real SDK queries Baidu's server in the background. Here the data file is read and
		// filtered on the calling thread before the reply is posted.
		final PoiResult result = nearby(option);
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!destroyed && listener != null) {
					listener.onGetPoiResult(result);
				}
			}
		});
		return true;
	}

	/** Returns false, and searches nothing, when destroyed or when the uid is missing. */
	public boolean searchPoiDetail(PoiDetailSearchOption option) {
		if (destroyed || option == null || option.uid == null) {
			return false;
		}
		final PoiDetailResult result = detail(option.uid);
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!destroyed && listener != null) {
					listener.onGetPoiDetailResult(result);
				}
			}
		});
		return true;
	}

	public void destroy() {
		destroyed = true;
		listener = null;
		handler.removeCallbacksAndMessages(null);
	}

	private static PoiResult nearby(PoiNearbySearchOption option) {
		final LatLng centre = option.location;
		final List<PoiInfo> found = new ArrayList<PoiInfo>();
		for (PoiDataFile.Entry entry : PoiDataFile.load()) {
			if (entry.matches(option.keyword)
					&& PoiDataFile.distance(centre, entry.info.location) <= option.radius) {
				found.add(entry.info);
			}
		}
		Collections.sort(found, new Comparator<PoiInfo>() {
			@Override
			public int compare(PoiInfo a, PoiInfo b) {
				return Double.compare(PoiDataFile.distance(centre, a.location),
						PoiDataFile.distance(centre, b.location));
			}
		});
		int capacity = option.pageCapacity > 0 ? option.pageCapacity : 10;
		int page = Math.max(0, option.pageNum);
		PoiResult result = new PoiResult();
		result.totalPoiNum = found.size();
		result.totalPageNum = (found.size() + capacity - 1) / capacity;
		result.currentPageNum = page;
		result.currentPageCapacity = capacity;
		int from = page * capacity;
		if (from < found.size()) {
			result.pois.addAll(found.subList(from, Math.min(found.size(), from + capacity)));
		}
		result.error = result.pois.isEmpty() ? SearchResult.ERRORNO.RESULT_NOT_FOUND
				: SearchResult.ERRORNO.NO_ERROR;
		return result;
	}

	private static PoiDetailResult detail(String uid) {
		PoiDetailResult result = new PoiDetailResult();
		result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
		for (PoiDataFile.Entry entry : PoiDataFile.load()) {
			if (uid.equals(entry.info.uid)) {
				result.error = SearchResult.ERRORNO.NO_ERROR;
				result.uid = entry.info.uid;
				result.name = entry.info.name;
				result.address = entry.info.address;
				result.telephone = entry.info.phoneNum;
				result.location = entry.info.location;
				break;
			}
		}
		return result;
	}
}
