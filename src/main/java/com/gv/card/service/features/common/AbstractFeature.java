/*
 * Base for state-observing features: the constructor passes the feature itself to the given
 * factory and keeps the handler it returns; subclass fields are still unset while that factory
 * runs.
 */
package com.gv.card.service.features.common;

import com.gv.card.service.tracker.api.state.client.StateHandler;
import com.gv.card.service.tracker.api.state.client.StateObserver;

import java.util.function.Function;

public abstract class AbstractFeature implements StateObserver {

	private final StateHandler stateHandler;

	public AbstractFeature(Function<StateObserver, StateHandler> stateHandler) {
		this.stateHandler = stateHandler.apply(this);
	}

	public StateHandler getStateHandler() {
		return stateHandler;
	}

	public abstract void init();

	public abstract String getInfo();
}
