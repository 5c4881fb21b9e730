package com.gv.card.service.commons.key;

public class Key {

	static final String INFO_SUFFIX = ".info";

	private final String name;

	public Key(String name) {
		this.name = name;
	}

	/** the parameter that holds the value */
	public String name() {
		return name;
	}

	/** the parameter that holds the value's MTParameter */
	public String info() {
		return name + INFO_SUFFIX;
	}
}
