/*
 * Lists the key tokens of the test pattern feature, each holding the label string that tokenName
 * returns and equalsName compares against.
 */
package com.gv.card.service.features.testpattern.common;

import com.gv.card.service.commons.key.Token;

public enum TestPatternTokens implements Token{

	DASHBOARD("Dashboard"),
	COLOR_BARS("ColorBars"),
	TONE_GENERATOR_DB("ToneGeneratorDb"),
	GLOBAL_VIDEO_TEST_PATTERN("GloballVideoTestPattern"),
	GLOBAL_AUDIO_TEST_TONE("GlobalAudioTestTone");

	@Override
	public boolean equalsName(String name) {
		// String.equals is case-sensitive and gives false for a null name.
		return this.token.equals(name);
	}

	@Override
	public String tokenName() {
		return this.token;
	}
	
	private String token;
	TestPatternTokens(String token){
		this.token = token;
	}
}
