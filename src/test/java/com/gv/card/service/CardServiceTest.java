/*
 * Drives the card stub and the test-pattern feature through one StateTracker, reading and writing
 * parameters as an observer whose callbacks do nothing. JUnit makes a new instance per test and
 * start runs before each, so every test gets its own tracker, card and initialised feature. The
 * tests then check what the feature derives: the dashboard status, the tone level in dBFS against
 * the card's index, slider metadata and which pattern enables are available. One test runs main
 * itself with empty input and captured output.
 */
package com.gv.card.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.gv.card.device.Card;
import com.gv.card.service.commons.message.RuntimeMessage;
import com.gv.card.service.features.testpattern.common.TestPatternConstants;
import com.gv.card.service.tracker.StateTracker;
import com.gv.card.service.tracker.api.state.StateChangeEvent;
import com.gv.card.service.tracker.api.state.client.StateHandler;
import com.gv.card.service.tracker.api.state.client.StateObserver;
import com.miranda.icontrol.service.MTBooleanChoiceInfo;
import com.miranda.icontrol.service.MTParameter;
import com.miranda.icontrol.service.MTSliderInfo;
import com.miranda.icontrol.service.MTStatus;
import com.miranda.icontrol.service.MTStatusInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;

import org.junit.Before;
import org.junit.Test;

public class CardServiceTest {

	private final StateTracker tracker = new StateTracker();
	/**
	 * A passive observer: the tests use only its handler, to set and get, never its callbacks.
	 */
	private final StateHandler client = tracker.handlerFor(new StateObserver() {
		@Override
		public void requested(StateChangeEvent event) {
		}

		@Override
		public void updated(StateChangeEvent event) {
		}
	});

	@Before
	public void start() throws IOException {
		new Card(tracker::handlerFor);
		CardService.createTestPatternFeature(tracker).init();
	}

	private void set(String key, Object value) {
		RuntimeMessage message = new RuntimeMessage();
		message.addParameter(key, value);
		client.set(message);
	}

	private Object info(String key) {
		// Info keys hold an MTParameter; this unwraps the metadata it carries, such as a slider or
		// a status info.
		return ((MTParameter) client.get(key)).getValue();
	}

	@Test
	public void dashboardShowsBypassElseAnEnabledPatternElseDisabled() {
		set(Card.TEST_PATTERN_ENABLE[4].name(), true);
		// Enabling pattern 4, a video input, makes the first status 2, with text built from the
		// card's transport mode and scan rate, 3G-SDI and 1080p59.94.
		MTStatus status = ((MTStatusInfo) info(TestPatternConstants.DASHBOARD.info())).status[0];
		assertEquals(2, status.status);
		assertEquals(" Test pattern enabled: 3G-SDI1080p59.94", status.uiMessage);

		set(Card.BYPASS.name(), true);
		// Bypass wins over an enabled pattern: status -1, checked through its message rather than
		// its UI text.
		status = ((MTStatusInfo) info(TestPatternConstants.DASHBOARD.info())).status[0];
		assertEquals(-1, status.status);
		assertEquals(" cardByPassEnabled", status.message);

		set(Card.BYPASS.name(), false);
		set(Card.TEST_PATTERN_ENABLE[4].name(), false);
		// With bypass off and no pattern enabled, the status falls back to 1.
		status = ((MTStatusInfo) info(TestPatternConstants.DASHBOARD.info())).status[0];
		assertEquals(1, status.status);
		assertEquals(" Test pattern disabled", status.uiMessage);
	}

	@Test
	public void toneLevelRequestedInDbfsSetsTheCardsIndexAndComesBack() {
		set(CardService.AUDIO_TONE_GENERATOR_DB.name(), -20);
		// 7600 is (-20 - (-96)) / 0.01, the index on the -96..0 dBFS range with step 0.01, as
		// TestPatternRulesTest computes it; the dB value then reads back as a Double.
		assertEquals(7600, client.get(Card.TONE_LEVEL.name()));
		assertEquals(-20.0, (Double) client.get(CardService.AUDIO_TONE_GENERATOR_DB.name()), 1e-9);

		set(Card.TONE_LEVEL.name(), 4800);
		// The reverse path: card index 4800 gives -96 + 4800 * 0.01 = -48 dBFS.
		assertEquals(-48.0, (Double) client.get(CardService.AUDIO_TONE_GENERATOR_DB.name()), 1e-9);
	}

	@Test
	public void startShowsTheClientTheToneLevelSlider() throws IOException {
		InputStream in = System.in;
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Empty input ends the client's read loop at once, so main returns; output is captured to
		// check what the client printed.
		System.setIn(new ByteArrayInputStream(new byte[0]));
		System.setOut(new PrintStream(printed));
		try {
			CardService.main(new String[0]);
		} finally {
			// Restored in finally so a failing main does not leave later tests on the replaced
			// streams.
			System.setIn(in);
			System.setOut(out);
		}
		// The dBFS unit and the -96..0 range come from the feature, since the card publishes no
		// info for the dB key.
		assertTrue(printed.toString().contains(CardService.AUDIO_TONE_GENERATOR_DB.info() + " = slider Tone Level -96.0..0.0 dBFS"));
	}

	@Test
	public void toneFrequencySliderGetsHertzAndItsSteps() {
		// The card publishes this slider with unit "Hertz", fast step 10 and step 1; the feature
		// replaces them with Hz, 1000 and 100.
		MTSliderInfo frequency = (MTSliderInfo) info(Card.TONE_FREQUENCY.info());
		assertEquals("Hz", frequency.unit);
		assertEquals(1000, frequency.fastStep);
		assertEquals(100, frequency.step, 0);
	}

	@Test
	public void patternIsAvailableWhileItsStreamIsEnabledAndOfAValidType() {
		set(Card.OUTPUT_STREAM_TYPE[1].name(), "ST2110-30");
		assertAvailable(false, 9 + 1);
		assertAvailable(true, 27 + 1);

		set(Card.OUTPUT_ENABLE[1].name(), false);
		assertAvailable(false, 27 + 1);
	}

	/**
	 * Availability shows twice, in the choice's isActive flag and in the parameter's enabled flag,
	 * and both must agree.
	 */
	private void assertAvailable(boolean available, int patternIndex) {
		MTParameter parameter = (MTParameter) client.get(Card.TEST_PATTERN_ENABLE[patternIndex].info());
		assertEquals(available, ((MTBooleanChoiceInfo) parameter.getValue()).isActive);
		assertEquals(available, parameter.isEnabled());
	}
}
