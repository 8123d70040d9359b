/*
 * Chooses the path in BaseAction.getRequestUrl: CACHE reads from DataCache, HTTP posts and saves
 * the answer.
 */
package com.obveria.data.cache;

/**
 * Where a request's data comes from: the saved answer, or the server (whose answer is saved).
 */
public enum DataFormType {
	CACHE, HTTP
}
