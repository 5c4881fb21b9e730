// Stand-in for the iControl SDK's MTBooleanChoiceInfo: an on/off choice that iControl offers while it is active.
package com.miranda.icontrol.service;

public class MTBooleanChoiceInfo {

	public boolean isActive;
}
