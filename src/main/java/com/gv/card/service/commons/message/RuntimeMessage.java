/*
 * Holds named parameters in insertion order, with typed getters that cast the stored object; a
 * later add under the same name replaces the value but keeps its first position.
 */
package com.gv.card.service.commons.message;

import java.util.LinkedHashMap;
import java.util.Map;

public class RuntimeMessage {

	private final Map<String, Object> parameters = new LinkedHashMap<String, Object>();

	public void addParameter(String name, Object value) {
		parameters.put(name, value);
	}

	public Map<String, Object> getAllParameters() {
		return parameters;
	}

	public Object getParameter(String name) {
		return parameters.get(name);
	}

	public String getStringParameter(String name) {
		return (String) parameters.get(name);
	}

	/**
	 * An absent name throws NullPointerException on unboxing, and a value of another type throws
	 * ClassCastException.
	 */
	public boolean getBooleanParameter(String name) {
		return (Boolean) parameters.get(name);
	}

	public int getIntParameter(String name) {
		return ((Number) parameters.get(name)).intValue();
	}

	public double getDoubleParameter(String name) {
		return ((Number) parameters.get(name)).doubleValue();
	}
}
