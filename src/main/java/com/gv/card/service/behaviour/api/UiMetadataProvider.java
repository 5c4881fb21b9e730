/*
 * Looks up a label by name, and a value by key with a default.
 */
package com.gv.card.service.behaviour.api;

public interface UiMetadataProvider {

	String getLabel(String name);

	String getValue(String key, String defaultValue);
}
