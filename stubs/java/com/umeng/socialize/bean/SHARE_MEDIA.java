// Stand-in for the UMeng social SDK's SHARE_MEDIA, which no registry serves: the sign-in platforms the app names.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	WEIXIN, QQ
}
