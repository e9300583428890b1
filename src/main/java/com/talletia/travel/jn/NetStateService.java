/*
 * Polls the active network every five seconds and broadcasts ACTION_NO_WIFI or ACTION_WIFI for
 * screens to react to. Each start command and each handler tick runs startNetScan, which always
 * reschedules the next tick. A connection only broadcasts when its type differs from the last one
 * seen, while no connection broadcasts on every tick. An ACTION_STOP_SELF broadcast stops the
 * service.
 */
package com.talletia.travel.jn;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.Toast;

public class NetStateService extends Service {
	public static final String ACTION_NO_WIFI = "app.net.state.action.NET_NUT_WIFI";
	public static final String ACTION_WIFI = "app.net.state.action.NET_WIFI";
	public static final String ACTION_STOP_SELF = "action.stop_self";
	public static final String ACTION_NET_SCAN = "com.talletia.travel.jn.action.NET_SCAN";

	public static final int WHAT_WIFI = 0x11;

	private ConnectivityManager mConnManager;
	private final int DELAY_TIME = 5000;
	/**
	 * Caps the no-connection toast at three; the toast for switching to a non-WIFI type is not
	 * counted.
	 */
	private int noticeTimes = 3;

	/**
	 * Starts at -1 so the first scan with any connection counts as a change, and is reset to -1
	 * when the connection drops so reconnecting broadcasts again.
	 */
	private int currNetType = -1;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mConnManager = (ConnectivityManager) this.getSystemService(Service.CONNECTIVITY_SERVICE);
		IntentFilter filter = new IntentFilter();
		filter.addAction(ACTION_STOP_SELF);
		registerReceiver(stopSelfReceiver, filter);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removes any queued scan so polling ends with the service.
		handler.removeCallbacksAndMessages(null);
		handler = null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		startNetScan();
		return super.onStartCommand(intent, flags, startId);
	}

	private void startNetScan() {
		NetworkInfo info = mConnManager.getActiveNetworkInfo();
		if (info == null) {
			currNetType = -1;
			sendBroadCast(ACTION_NO_WIFI);
			if (noticeTimes != 0) {
				Toast.makeText(this, "当前为2G/3G/4G网络", Toast.LENGTH_SHORT).show();
				noticeTimes--;
			}
			sendMsg();
		} else {
			int type = info.getType();
			if (type != currNetType) {
				currNetType = type;
				// Any type other than TYPE_WIFI is reported as non-WIFI.
				if (type != ConnectivityManager.TYPE_WIFI) {
					sendBroadCast(ACTION_NO_WIFI);
					Toast.makeText(this, "当前为2G/3G/4G网络", Toast.LENGTH_SHORT).show();
				} else {
					sendBroadCast(ACTION_WIFI);
				}
				sendMsg();
			} else {
				sendMsg();
			}
		}
	}

	private void sendMsg() {
		// Clearing pending messages first keeps a single scan queued, so repeated start commands
		// do not multiply the polling.
		handler.removeCallbacksAndMessages(null);
		handler.sendEmptyMessageDelayed(WHAT_WIFI, DELAY_TIME);
	}

	private void sendBroadCast(String action) {
		Intent intent = new Intent();
		intent.setAction(action);
		sendBroadcast(intent);
	}

	private BroadcastReceiver stopSelfReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (ACTION_STOP_SELF.equals(intent.getAction())) {
				stopSelf();
				unregisterReceiver(this);
			}
		}
	};

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case WHAT_WIFI:
				startNetScan();
				break;
			default:
				break;
			}
		}
	};

}
