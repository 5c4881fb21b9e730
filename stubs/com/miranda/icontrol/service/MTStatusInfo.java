// Stand-in for the iControl SDK's MTStatusInfo: a labelled set of statuses.
package com.miranda.icontrol.service;

public class MTStatusInfo {

	public final String label;
	public MTStatus[] status;

	public MTStatusInfo(String label, MTStatus[] status) {
		this.label = label;
		this.status = status;
	}
}
