// Stand-in for the card itself: at start it publishes the parameters that TestPatternFeature reads,
// as the card would. It owns and watches nothing: a client's set is stored as it comes.
package com.gv.card.device;

import com.gv.card.service.commons.key.Key;
import com.gv.card.service.commons.message.RuntimeMessage;
import com.gv.card.service.tracker.api.state.StateChangeEvent;
import com.gv.card.service.tracker.api.state.client.StateHandler;
import com.gv.card.service.tracker.api.state.client.StateObserver;
import com.miranda.icontrol.service.MTBooleanChoiceInfo;
import com.miranda.icontrol.service.MTParameter;
import com.miranda.icontrol.service.MTSliderInfo;

import java.util.function.Function;

public class Card implements StateObserver {

	/** video inputs 0-8, video outputs 9-17, audio inputs 18-26, audio outputs 27-35 */
	public static final Key[] TEST_PATTERN_ENABLE = keys("Card.TestPatternEnable", 36);
	public static final Key TRANSPORT_MODE = new Key("Card.TransportMode");
	public static final Key SCAN_RATE = new Key("Card.ScanRate");
	public static final Key BYPASS = new Key("Card.Bypass");
	public static final Key TONE_FREQUENCY = new Key("Card.ToneFrequency");
	public static final Key TONE_LEVEL = new Key("Card.ToneLevel");
	public static final Key[] INPUT_STREAM_TYPE = keys("Card.InputStreamType", 9);
	public static final Key[] INPUT_ENABLE = keys("Card.InputEnable", 9);
	public static final Key[] OUTPUT_STREAM_TYPE = keys("Card.OutputStreamType", 9);
	public static final Key[] OUTPUT_ENABLE = keys("Card.OutputEnable", 9);

	public Card(Function<StateObserver, StateHandler> stateHandler) {
		RuntimeMessage parameters = new RuntimeMessage();
		for (Key key : TEST_PATTERN_ENABLE) {
			parameters.addParameter(key.name(), false);
			parameters.addParameter(key.info(), new MTParameter(new MTBooleanChoiceInfo(), 2, true, 0));
		}
		parameters.addParameter(TRANSPORT_MODE.name(), "3G-SDI");
		parameters.addParameter(SCAN_RATE.name(), "1080p59.94");
		parameters.addParameter(BYPASS.name(), false);
		parameters.addParameter(TONE_FREQUENCY.info(),
				new MTParameter(new MTSliderInfo("Tone Frequency", 100, 20000, 1, 10, 0, "Hertz"), 21, true, 0));
		parameters.addParameter(TONE_LEVEL.name(), 0);
		for (int i = 0; i < 9; i++) {
			parameters.addParameter(INPUT_STREAM_TYPE[i].name(), "SDI");
			parameters.addParameter(INPUT_ENABLE[i].name(), true);
			parameters.addParameter(OUTPUT_STREAM_TYPE[i].name(), "SDI");
			parameters.addParameter(OUTPUT_ENABLE[i].name(), true);
		}
		stateHandler.apply(this).set(parameters);
	}

	private static Key[] keys(String name, int count) {
		Key[] keys = new Key[count];
		for (int i = 0; i < count; i++) {
			keys[i] = new Key(String.format("%s[%d]", name, i));
		}
		return keys;
	}

	@Override
	public void requested(StateChangeEvent event) {
	}

	@Override
	public void updated(StateChangeEvent event) {
	}
}
