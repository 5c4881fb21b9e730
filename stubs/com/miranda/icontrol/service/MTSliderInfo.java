// Stand-in for the iControl SDK's MTSliderInfo: a slider's range and steps.
package com.miranda.icontrol.service;

public class MTSliderInfo {

	public final String name;
	public final double min;
	public final double max;
	public double step;
	public int fastStep;
	public final int initialIndex;
	public String unit;

	public MTSliderInfo(String name, double min, double max, double step, int fastStep, int initialIndex, String unit) {
		this.name = name;
		this.min = min;
		this.max = max;
		this.step = step;
		this.fastStep = fastStep;
		this.initialIndex = initialIndex;
		this.unit = unit;
	}
}
