// Stand-in for the zcx android widget library's UtilPage, which no registry serves: the page counter of list screens.
package cn.zcx.android.widget.util;

public class UtilPage {

	/** The last page that succeeded (0: none yet). */
	private int successPage = 0;
	/** The page being requested. */
	private int currentPage = 1;

	/** Starts over: no page has succeeded, page 1 is in flight. */
	public int getFirstPage() {
		successPage = 0;
		currentPage = 1;
		return currentPage;
	}

	/** The page after the last one that succeeded, now in flight. */
	public int getNextPage() {
		currentPage = successPage + 1;
		return currentPage;
	}

	public int getCurrentPage() {
		return currentPage;
	}

	/** Commits the page in flight as succeeded. */
	public void skipSuccess() {
		successPage = currentPage;
	}
}
