/*
 * Checks the pure helpers behind the feature: how keys are named and recovered from their info
 * form, how an index is read from a bracketed id, and how a tone level converts between dBFS and a
 * slider index.
 */
package com.gv.card.service.features.testpattern;

import static org.junit.Assert.assertEquals;

import com.gv.card.service.commons.key.Key;
import com.gv.card.service.commons.key.KeyUtils;
import com.gv.card.service.features.common.FeatureUtils;
import com.gv.card.service.features.testpattern.common.TestPatternConstants;

import org.junit.Test;

public class TestPatternRulesTest {

	@Test
	public void keysJoinFilterAndTokenAndComeBackFromTheirInfo() {
		assertEquals("TestPatternFeature-TestPattern.Dashboard", TestPatternConstants.DASHBOARD.name());
		Key dbKey = TestPatternConstants.getAudioToneGeneratorDbKey("1");
		assertEquals("TestPatternFeature-AudioTestPattern.ToneGeneratorDb1", dbKey.name());
		assertEquals(dbKey.name(), KeyUtils.getKeyFromInfo(dbKey.info()));
		assertEquals(3, KeyUtils.getIndexNumber("INPUT_STREAM_TYPE_UNIT[3]"));
	}

	@Test
	public void toneLevelConvertsBetweenDbfsAndSliderIndexWithinItsRange() {
		assertEquals(7600, FeatureUtils.convertDoubleToIndex(-20, -96, 0, 0.01));
		assertEquals(-20.0, FeatureUtils.convertIndexToDouble(7600, -96, 0, 0.01), 1e-9);
		// Out-of-range levels are clamped first: -120 gives index 0, and +6 gives (0 + 96) / 0.01
		// = 9600.
		assertEquals(0, FeatureUtils.convertDoubleToIndex(-120, -96, 0, 0.01));
		assertEquals(9600, FeatureUtils.convertDoubleToIndex(6, -96, 0, 0.01));
		// Index 10000 gives -96 + 100 = 4, which is then held to the maximum, 0.
		assertEquals(0.0, FeatureUtils.convertIndexToDouble(10000, -96, 0, 0.01), 1e-9);
	}
}
