// Stand-in for the trinea android-common library's ParseUtils, which no registry serves: text to numbers with a default.
package cn.trinea.android.common.util;

public class ParseUtils {

	/** The text as an int, or def when it is null or does not parse. */
	public static int ParseToInt(String str, int def) {
		try {
			return Integer.parseInt(str.trim());
		} catch (Exception e) {
			return def;
		}
	}

	/** The text as a float, or def when it is null or does not parse. */
	public static float ParseToFloat(String str, float def) {
		try {
			return Float.parseFloat(str.trim());
		} catch (Exception e) {
			return def;
		}
	}
}
