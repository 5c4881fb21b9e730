/*
 * Loads /ui-metadata.properties from the classpath once, in the constructor, and answers label and
 * value lookups from it.
 */
package com.gv.card.service.behaviour;

import com.gv.card.service.behaviour.api.UiMetadataProvider;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/** Labels and UI texts from ui-metadata.properties. */
public class PropertiesUiMetadataProvider implements UiMetadataProvider {

	private final Properties properties = new Properties();

	public PropertiesUiMetadataProvider() throws IOException {
		try (InputStream in = getClass().getResourceAsStream("/ui-metadata.properties")) {
			properties.load(in);
		}
	}

	@Override
	public String getLabel(String name) {
		// An absent key yields the name itself, so a label is never null for a non-null name.
		return properties.getProperty(name, name);
	}

	@Override
	public String getValue(String key, String defaultValue) {
		return properties.getProperty(key, defaultValue);
	}
}
