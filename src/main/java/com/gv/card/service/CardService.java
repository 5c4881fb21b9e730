/*
 * Starts the service in a fixed order: the card publishes its parameters through one shared
 * StateTracker, the test-pattern feature is built on the card's keys, and an iControl client
 * registers its watched keys. Only then is the feature initialised, so the client sees what init
 * publishes, as the test of main expects, before requests are read from standard input.
 */
package com.gv.card.service;

import com.gv.card.device.Card;
import com.gv.card.service.behaviour.PropertiesUiMetadataProvider;
import com.gv.card.service.commons.key.Key;
import com.gv.card.service.features.testpattern.TestPatternFeature;
import com.gv.card.service.features.testpattern.common.TestPatternConstants;
import com.gv.card.service.tracker.StateTracker;
import com.miranda.icontrol.client.IControlClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Starts the card service: the state tracker, the card, the test-pattern feature and an iControl client on standard input. */
public class CardService {

	public static final Key AUDIO_TONE_GENERATOR_DB = TestPatternConstants.getAudioToneGeneratorDbKey("1");

	public static void main(String[] args) throws IOException {
		StateTracker tracker = new StateTracker();
		new Card(tracker::handlerFor);
		TestPatternFeature feature = createTestPatternFeature(tracker);

		// Watched: the dashboard and dB-key info, the dB value, the card's tone level, its
		// tone-frequency info, and, added below, each pattern enable's info.
		List<String> watchedKeys = new ArrayList<String>(Arrays.asList(TestPatternConstants.DASHBOARD.info(),
				AUDIO_TONE_GENERATOR_DB.info(), AUDIO_TONE_GENERATOR_DB.name(), Card.TONE_LEVEL.name(), Card.TONE_FREQUENCY.info()));
		for (Key key : Card.TEST_PATTERN_ENABLE) {
			watchedKeys.add(key.info());
		}
		IControlClient client = new IControlClient(tracker::handlerFor, watchedKeys);

		feature.init();
		client.run(System.in);
	}

	/**
	 * Package-visible so tests can build the same feature without running main; the two lists are
	 * the stream types under which audio and video patterns stay available.
	 */
	static TestPatternFeature createTestPatternFeature(StateTracker tracker) throws IOException {
		return new TestPatternFeature(tracker::handlerFor, new PropertiesUiMetadataProvider(),
				Card.TRANSPORT_MODE, Card.SCAN_RATE, Card.BYPASS,
				Card.TONE_FREQUENCY, Card.TONE_LEVEL, AUDIO_TONE_GENERATOR_DB,
				Card.TEST_PATTERN_ENABLE,
				Card.INPUT_STREAM_TYPE, Card.OUTPUT_STREAM_TYPE, Card.INPUT_ENABLE, Card.OUTPUT_ENABLE,
				Arrays.asList("SDI", "ST2110-30") /* audio */, Arrays.asList("SDI", "ST2110-20") /* video */);
	}
}
