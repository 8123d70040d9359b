// Stand-in for the UMeng social SDK's UMSocialService, which no registry serves: no account is ever signed in to the
// share service here, so removing an authorisation always succeeds.
package com.umeng.socialize.controller;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

public class UMSocialService {

	/** Reports onStart, then onComplete with status 200. */
	public void deleteOauth(Context context, SHARE_MEDIA platform,
			SocializeListeners.SocializeClientListener listener) {
		// Both callbacks run at once on the caller's thread, before deleteOauth returns, with no
		// request to the UMeng service.
		listener.onStart();
		listener.onComplete(200, new SocializeEntity());
	}
}
