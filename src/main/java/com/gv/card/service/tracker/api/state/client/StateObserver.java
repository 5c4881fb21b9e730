package com.gv.card.service.tracker.api.state.client;

import com.gv.card.service.tracker.api.state.StateChangeEvent;

public interface StateObserver {

	/** another observer asks to set keys that this one owns */
	void requested(StateChangeEvent event);

	/** a key of a unit this one is interested in has changed */
	void updated(StateChangeEvent event);
}
