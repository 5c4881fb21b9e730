/*
 * Builds keys named by joining a filter's name and a token's name with a dot; the second factory
 * argument is ignored.
 */
package com.gv.card.service.commons.key;

public class KeyWorker {

	private final Filter filter;

	private KeyWorker(Filter filter) {
		this.filter = filter;
	}

	public static KeyWorker filter(Filter filter, Object unused) {
		return new KeyWorker(filter);
	}

	public Key token(Token token) {
		return new Key(filter.filterName() + "." + token.tokenName());
	}
}
