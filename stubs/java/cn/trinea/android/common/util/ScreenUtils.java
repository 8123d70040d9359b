// Stand-in for the trinea android-common library's ScreenUtils, which no registry serves: dp to pixels.
package cn.trinea.android.common.util;

import android.content.Context;

public class ScreenUtils {

	public static float dpToPx(Context context, float dp) {
		return dp * context.getResources().getDisplayMetrics().density;
	}
}
