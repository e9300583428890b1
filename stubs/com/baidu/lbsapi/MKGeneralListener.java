/** Stand-in for the Baidu panorama SDK's MKGeneralListener: told the result of the key check (0 = granted). */
package com.baidu.lbsapi;

public interface MKGeneralListener {

	void onGetPermissionState(int state);
}
