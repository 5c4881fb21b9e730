package com.gv.card.service.features.common;

import com.miranda.icontrol.service.MTSliderInfo;

public class FeatureUtils {

	public static void updateSliderInfo(MTSliderInfo info, String unit, int fastStep, int step) {
		info.unit = unit;
		info.fastStep = fastStep;
		info.step = step;
	}

	/** the slider position of value, held within [min, max] */
	public static int convertDoubleToIndex(double value, double min, double max, double step) {
		return (int) Math.round((Math.min(Math.max(value, min), max) - min) / step);
	}

	/** the value at a slider position, held within [min, max] */
	public static double convertIndexToDouble(int index, double min, double max, double step) {
		return Math.min(Math.max(min + index * step, min), max);
	}
}
