/*
 * Adds a page number that DataCache appends to the cache key, so each page is saved and read
 * separately.
 */
package com.obveria.data.cache;

/**
 * A cache listener whose entries are kept per page.
 */
public interface OnGetPageCacheLis extends OnGetCacheLis {

	int getPage();

}
