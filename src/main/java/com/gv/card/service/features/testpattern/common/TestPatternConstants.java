/*
 * Gathers the shared labels and ready-made keys of the test pattern feature. Each key is built by
 * KeyWorker.filter with a TestPatternFilters value and a null second argument, then token with a
 * TestPatternTokens value. The static keys are built once at class load, while the tone generator
 * key is built anew on each call.
 */
package com.gv.card.service.features.testpattern.common;

import com.gv.card.service.commons.key.Key;
import com.gv.card.service.commons.key.KeyWorker;
import com.gv.card.service.commons.key.TokenModifier;

public class TestPatternConstants {
	
	public static final String TEST_PATTERN_STATUS_UNIT = "TEST_PATTERN_STATUS_UNIT_";
	public static final String INPUT_STREAM_TYPE_UNIT = "INPUT_STREAM_TYPE_UNIT";
	public static final String OUTPUT_STREAM_TYPE_UNIT = "OUTPUT_STREAM_TYPE_UNIT";
	/**
	 * A format pattern taking a string and an integer: String.format with INPUT_STREAM_TYPE_UNIT
	 * and 2 would give INPUT_STREAM_TYPE_UNIT[2].
	 */
	public static final String STREAM_TYPE_FORMAT = "%s[%d]";
	public static final String INPUTS = "INPUTS";
	public static final String OUTPUTS = "OUTPUTS";
	public static final String ALL = "ALL";
	public static final String TEST_PATTERN_MODE_DISABLED = "testPatternModeDisabled";
	public static final String TEST_PATTERN_MODE_ENABLED = "testPatternModeEnabled";
	public static final String CARD_BYPASS_ENABLED = "cardByPassEnabled";
	public static final String DBFS = "dBFS";
	public static final String HERTZ = "Hz";

	public static final Key DASHBOARD = KeyWorker.filter(TestPatternFilters.TEST_PATTERN,null)
																	      .token(TestPatternTokens.DASHBOARD);	
	public static final Key ALARM_COLOR_BARS = KeyWorker.filter(TestPatternFilters.ALARM,null)
			                                                   .token(TestPatternTokens.COLOR_BARS);
	
	public static final Key ALARM_GLOBAL_VIDEO_TEST_PATTERN_STATUS = KeyWorker.filter(TestPatternFilters.ALARM,null)
			                                                                     .token(TestPatternTokens.GLOBAL_VIDEO_TEST_PATTERN);

	public static final Key ALARM_GLOBAL_AUDIO_TEST_TONE_STATUS = KeyWorker.filter(TestPatternFilters.ALARM,null)
			                                                                     .token(TestPatternTokens.GLOBAL_AUDIO_TEST_TONE);
	
	/**
	 * Wraps TONE_GENERATOR_DB in a TokenModifier with the indicator added as suffix, under the
	 * audio test pattern filter, and returns a new Key each call.
	 */
	public static Key getAudioToneGeneratorDbKey(String indicator) {
		return KeyWorker.filter(TestPatternFilters.AUDIO_TEST_PATTERN,null)
								  .token(new TokenModifier(TestPatternTokens.TONE_GENERATOR_DB).addSuffix(indicator));			
	}
}
