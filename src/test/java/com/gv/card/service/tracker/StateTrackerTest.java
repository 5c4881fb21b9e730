/*
 * Checks two rules of StateTracker through two recording observers, one owning units and one
 * acting as a client. A key set by a non-owner goes to the owner as a request and is not stored,
 * and a unit's push strategy decides whether setting an unchanged value notifies interested
 * observers again.
 */
package com.gv.card.service.tracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.gv.card.service.commons.message.RuntimeMessage;
import com.gv.card.service.tracker.api.state.StateChangeEvent;
import com.gv.card.service.tracker.api.state.UnitOfWork;
import com.gv.card.service.tracker.api.state.client.StateHandler;
import com.gv.card.service.tracker.api.state.client.StateHandler.PushStrategyType;
import com.gv.card.service.tracker.api.state.client.StateObserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;

public class StateTrackerTest {

	/**
	 * Keeps each request whole but only the id of each update, which is enough for the order
	 * check.
	 */
	private static class Recorder implements StateObserver {
		final List<StateChangeEvent> requested = new ArrayList<StateChangeEvent>();
		final List<String> updated = new ArrayList<String>();

		@Override
		public void requested(StateChangeEvent event) {
			requested.add(event);
		}

		@Override
		public void updated(StateChangeEvent event) {
			updated.add(event.getId());
		}
	}

	private final StateTracker tracker = new StateTracker();
	private final Recorder owner = new Recorder();
	private final StateHandler ownerHandler = tracker.handlerFor(owner);
	private final Recorder client = new Recorder();
	private final StateHandler clientHandler = tracker.handlerFor(client);

	private static RuntimeMessage message(String key, Object value) {
		RuntimeMessage message = new RuntimeMessage();
		message.addParameter(key, value);
		return message;
	}

	@Test
	public void aKeyOwnedByAnotherObserverGoesToItsOwnerAndIsNotStored() {
		// The unit "unit" covers keys a and b, so the client's set of b is routed to that unit's
		// owner.
		ownerHandler.requestOwnership(Collections.singleton(new UnitOfWork("unit", Arrays.asList("a", "b"))), PushStrategyType.SET);
		clientHandler.set(message("b", 1));

		assertEquals(1, owner.requested.size());
		assertEquals("unit", owner.requested.get(0).getId());
		assertEquals(1, owner.requested.get(0).getState().getParameter("b"));
		// Still null, because the value went only to the owner's requested callback and was not
		// stored.
		assertNull(clientHandler.get("b"));
	}

	@Test
	public void forceSetPushesAValueSetAgainUnchangedAndSetDoesNot() {
		// Units made from a name alone; the sets below use keys of the same names, and the updates
		// the client records show them reaching it.
		ownerHandler.requestOwnership(Collections.singleton(new UnitOfWork("forced")), PushStrategyType.FORCE_SET);
		ownerHandler.requestOwnership(Collections.singleton(new UnitOfWork("plain")), PushStrategyType.SET);
		clientHandler.addInterests(new HashSet<UnitOfWork>(Arrays.asList(new UnitOfWork("forced"), new UnitOfWork("plain"))));
		for (int i = 0; i < 2; i++) {
			ownerHandler.set(message("forced", 1));
			ownerHandler.set(message("plain", 1));
		}

		// The first round pushes forced and plain, both values being new; the second pushes forced
		// only, since plain's value is unchanged.
		assertEquals(Arrays.asList("forced", "plain", "forced"), client.updated);
	}
}
