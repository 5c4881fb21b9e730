/*
 * Strips Key's info suffix from a name, and parses the number in an id's last brackets, so "X[3]"
 * gives 3.
 */
package com.gv.card.service.commons.key;

public class KeyUtils {

	public static String getKeyFromInfo(String info) {
		return info.substring(0, info.length() - Key.INFO_SUFFIX.length());
	}

	public static int getIndexNumber(String id) {
		return Integer.parseInt(id.substring(id.lastIndexOf('[') + 1, id.lastIndexOf(']')));
	}
}
