/** Stand-in for the umeng social SDK's SHARE_MEDIA: the platforms the app offers to share to. */
package com.umeng.socialize.bean;

/**
 * The real SDK's enum lists many more platforms.
 */
public enum SHARE_MEDIA {
	WEIXIN,
	WEIXIN_CIRCLE,
	SINA,
	TENCENT,
	QQ,
	QZONE,
	SMS,
	EMAIL
}
