package com.gv.card.service.tracker.api.state.client;

import com.gv.card.service.commons.message.RuntimeMessage;
import com.gv.card.service.tracker.api.state.UnitOfWork;

import java.util.Set;

public interface StateHandler {

	enum PushStrategyType {
		/** a value set again unchanged is not pushed */
		SET,
		/** every set value is pushed */
		FORCE_SET
	}

	void requestOwnership(Set<UnitOfWork> units, PushStrategyType strategy);

	void addInterests(Set<UnitOfWork> units);

	void set(RuntimeMessage message);

	Object get(String key);
}
