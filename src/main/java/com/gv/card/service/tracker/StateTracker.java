/*
 * Keeps a shared map of parameter values, a key-to-owner map and a list of interests, all changed
 * through the per-observer handlers from handlerFor. A set stores the keys its caller owns or that
 * nobody owns, notifies interested observers whose units touch a changed key, then forwards keys
 * owned by others to their owners as requests.
 */
package com.gv.card.service.tracker;

import com.gv.card.service.commons.message.RuntimeMessage;
import com.gv.card.service.tracker.api.state.StateChangeEvent;
import com.gv.card.service.tracker.api.state.UnitOfWork;
import com.gv.card.service.tracker.api.state.client.StateHandler;
import com.gv.card.service.tracker.api.state.client.StateHandler.PushStrategyType;
import com.gv.card.service.tracker.api.state.client.StateObserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/** Holds the card's parameters; each observer reaches them through the StateHandler it gets from handlerFor. */
public class StateTracker {

	private final Map<String, Object> values = new HashMap<String, Object>();
	/**
	 * The latest requestOwnership call for a key wins; one Claim is shared by all keys of its
	 * unit.
	 */
	private final Map<String, Claim> owners = new HashMap<String, Claim>();
	/**
	 * Interests are never removed and may repeat, so a duplicate interest is notified twice.
	 */
	private final List<Claim> interests = new ArrayList<Claim>();

	/** an observer's claim on a unit: as its owner, with a strategy, or as interested */
	private static class Claim {
		final StateObserver observer;
		final UnitOfWork unit;
		final PushStrategyType strategy;

		Claim(StateObserver observer, UnitOfWork unit, PushStrategyType strategy) {
			this.observer = observer;
			this.unit = unit;
			this.strategy = strategy;
		}
	}

	public StateHandler handlerFor(StateObserver observer) {
		return new StateHandler() {
			@Override
			public void requestOwnership(Set<UnitOfWork> units, PushStrategyType strategy) {
				for (UnitOfWork unit : units) {
					Claim claim = new Claim(observer, unit, strategy);
					for (String key : unit.getKeys()) {
						owners.put(key, claim);
					}
				}
			}

			@Override
			public void addInterests(Set<UnitOfWork> units) {
				for (UnitOfWork unit : units) {
					interests.add(new Claim(observer, unit, null));
				}
			}

			@Override
			public void set(RuntimeMessage message) {
				StateTracker.this.set(observer, message);
			}

			@Override
			public Object get(String key) {
				return values.get(key);
			}
		};
	}

	/** stores what observer may set, and asks the owners of the other keys to set them */
	private void set(StateObserver observer, RuntimeMessage message) {
		Set<String> changed = new HashSet<String>();
		Map<Claim, RuntimeMessage> requests = new LinkedHashMap<Claim, RuntimeMessage>();
		for (Map.Entry<String, Object> entry : message.getAllParameters().entrySet()) {
			Claim owner = owners.get(entry.getKey());
			// Identity compare: an observer setting its own key, or any unowned key, stores it
			// directly.
			if (owner != null && owner.observer != observer) {
				requests.computeIfAbsent(owner, claim -> new RuntimeMessage()).addParameter(entry.getKey(), entry.getValue());
			} else if (!Objects.equals(values.put(entry.getKey(), entry.getValue()), entry.getValue())
					|| (owner != null && owner.strategy == PushStrategyType.FORCE_SET)) {
				// values.put returns the previous value, so a key counts as changed only when it
				// differs, except that FORCE_SET owners count every set, e.g. setting 5 over 5.
				changed.add(entry.getKey());
			}
		}
		// Interested observers are told before owners get requests, and each receives the full
		// current state of its unit, not only the changed keys.
		for (Claim interest : interests) {
			if (!Collections.disjoint(interest.unit.getKeys(), changed)) {
				RuntimeMessage state = new RuntimeMessage();
				for (String key : interest.unit.getKeys()) {
					state.addParameter(key, values.get(key));
				}
				interest.observer.updated(new StateChangeEvent(interest.unit.getId(), state));
			}
		}
		// Keys owned by others are not stored here; their owners receive them grouped per claim
		// and must set them themselves.
		for (Map.Entry<Claim, RuntimeMessage> request : requests.entrySet()) {
			request.getKey().observer.requested(new StateChangeEvent(request.getKey().unit.getId(), request.getValue()));
		}
	}
}
