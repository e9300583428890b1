/** Stand-in for the Baidu map SDK's OverlayOptions: a description from which BaiduMap.addOverlay builds an overlay. */
package com.baidu.mapapi.map;

public abstract class OverlayOptions {

	abstract Overlay createOverlay();
}
