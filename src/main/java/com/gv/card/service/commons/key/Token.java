/*
 * A named part of a key, matchable against a plain name.
 */
package com.gv.card.service.commons.key;

public interface Token {

	boolean equalsName(String name);

	String tokenName();
}
