package com.gv.card.service.tracker.api.state;

import com.gv.card.service.commons.message.RuntimeMessage;

public class StateChangeEvent {

	private final String id;
	private final RuntimeMessage state;

	public StateChangeEvent(String id, RuntimeMessage state) {
		this.id = id;
		this.state = state;
	}

	/** the unit of work's id */
	public String getId() {
		return id;
	}

	/** the unit's keys and their values */
	public RuntimeMessage getState() {
		return state;
	}
}
