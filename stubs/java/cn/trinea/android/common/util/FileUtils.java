// Stand-in for the trinea android-common library's FileUtils, which no registry serves: makes a path's folders.
package cn.trinea.android.common.util;

import java.io.File;

public class FileUtils {

	/** Makes the folders of the path; true when they exist afterwards. */
	public static boolean makeDirs(String path) {
		// Makes the path itself a folder, unlike trinea's makeDirs, which makes the folder that
		// contains the path.
		File dir = new File(path);
		return dir.isDirectory() || dir.mkdirs();
	}
}
