// Stand-in for the iControl SDK's MTStatus: one status code with its message and UI text.
package com.miranda.icontrol.service;

public class MTStatus {

	public String message;
	public String label;
	public String uiMessage;
	public int status;

	public MTStatus(String message, String label, String uiMessage, int status) {
		this.message = message;
		this.label = label;
		this.uiMessage = uiMessage;
		this.status = status;
	}

	public MTStatus(String message, int status, String uiMessage) {
		this(message, message, uiMessage, status);
	}
}
