/*
 * Names the key filters of the test pattern feature; filterName joins PREFIX to each constant's
 * label, so ALARM gives TestPatternFeature-Alarm.
 */
package com.gv.card.service.features.testpattern.common;

import com.gv.card.service.commons.key.Filter;

public enum TestPatternFilters implements Filter {
	TEST_PATTERN("TestPattern"),
	AUDIO_TEST_PATTERN("AudioTestPattern"),
	ALARM("Alarm")
	;
	
	private String filter;
	public static final String PREFIX = "TestPatternFeature-";
	TestPatternFilters(String filter){
		this.filter = filter;
	}
	public String filterName(){
		return	PREFIX + this.filter;
	}
}
