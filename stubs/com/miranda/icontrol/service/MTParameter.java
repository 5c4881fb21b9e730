// Stand-in for the iControl SDK's MTParameter: a parameter's data as iControl shows it.
package com.miranda.icontrol.service;

public class MTParameter {

	private final Object value;
	private final int type;
	private boolean enabled;
	private final int index;

	public MTParameter(Object value, int type, boolean enabled, int index) {
		this.value = value;
		this.type = type;
		this.enabled = enabled;
		this.index = index;
	}

	public Object getValue() {
		return value;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
}
