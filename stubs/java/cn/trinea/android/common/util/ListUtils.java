// Stand-in for the trinea android-common library's ListUtils, which no registry serves: a list cut into chunks.
package cn.trinea.android.common.util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ListUtils {

	/**
	 * The list cut into chunks of n (the last may be shorter; for n below 1, the whole list as one
	 * chunk; an empty list gives none), as an ArrayList of ArrayLists.
	 */
	public static <V> Serializable split(List<V> list, int n) {
		ArrayList<ArrayList<V>> chunks = new ArrayList<ArrayList<V>>();
		if (n < 1) {
			n = Math.max(list.size(), 1);
		}
		for (int i = 0; i < list.size(); i += n) {
			chunks.add(new ArrayList<V>(list.subList(i, Math.min(i + n, list.size()))));
		}
		return chunks;
	}
}
