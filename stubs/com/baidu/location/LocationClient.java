/**
 * Stand-in for the Baidu location SDK's LocationClient, i.e. the device's positioning: after start() it reports
 * one position to its registered listeners on the main thread, and again every scanSpan ms while started when
 * scanSpan >= 1000; stop() ends the reports. The position comes from the system property "jn.location" =
 * "lat,lng[,address]", else the default point 36.651200,117.120100 "山东省济南市历下区泉城路". The address is
 * reported only when the option asks for it.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

	public static final String PROPERTY = "jn.location";
	static final double DEFAULT_LATITUDE = 36.651200;
	static final double DEFAULT_LONGITUDE = 117.120100;
	static final String DEFAULT_ADDRESS = "山东省济南市历下区泉城路";
	private static final float ACCURACY_M = 30f;

	private final Context context;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	private final Runnable report = new Runnable() {
		@Override
		public void run() {
			if (!started) {
				return;
			}
			BDLocation location = currentLocation();
			// A copy, since a listener may stop the client or unregister itself.
			for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
				if (!started) {
					break;
				}
				listener.onReceiveLocation(location);
			}
			if (started && option.scanSpan >= 1000) {
				handler.postDelayed(this, option.scanSpan);
			}
		}
	};

	public LocationClient(Context context) {
		this.context = context;
	}

	public void registerLocationListener(BDLocationListener listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	public void setLocOption(LocationClientOption option) {
		if (option != null) {
			this.option = option;
		}
	}

	/** Starts reporting; calling it again while started does nothing. */
	public void start() {
		if (started) {
			return;
		}
		started = true;
		handler.post(report);
	}

	public void stop() {
		started = false;
		handler.removeCallbacks(report);
	}

	public boolean isStarted() {
		return started;
	}

	private BDLocation currentLocation() {
		double lat = DEFAULT_LATITUDE;
		double lng = DEFAULT_LONGITUDE;
		String address = DEFAULT_ADDRESS;
		String setting = System.getProperty(PROPERTY);
		if (setting != null && setting.trim().length() > 0) {
			String[] parts = setting.split(",", 3);
			try {
				lat = Double.parseDouble(parts[0].trim());
				lng = Double.parseDouble(parts[1].trim());
				address = parts.length > 2 ? parts[2].trim() : null;
			} catch (RuntimeException e) {
				throw new IllegalArgumentException(PROPERTY + " must be \"lat,lng[,address]\": " + setting, e);
			}
		}
		BDLocation location = new BDLocation();
		location.setLatitude(lat);
		location.setLongitude(lng);
		location.setRadius(ACCURACY_M);
		location.setDirection(0f);
		location.setAddrStr(option.needAddress ? address : null);
		return location;
	}
}
