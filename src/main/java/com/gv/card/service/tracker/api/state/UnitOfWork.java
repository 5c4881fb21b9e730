/*
 * Names a group of parameter keys under an id; StateTracker matches ownership and interests by the
 * keys and labels events with the id.
 */
package com.gv.card.service.tracker.api.state;

import java.util.Collection;
import java.util.Collections;

public class UnitOfWork {

	private final String id;
	private final Collection<String> keys;

	public UnitOfWork(String id, Collection<String> keys) {
		this.id = id;
		this.keys = keys;
	}

	/** a unit whose one key is its id */
	public UnitOfWork(String id) {
		this(id, Collections.singletonList(id));
	}

	public String getId() {
		return id;
	}

	public Collection<String> getKeys() {
		return keys;
	}
}
