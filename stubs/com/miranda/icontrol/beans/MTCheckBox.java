// Stand-in for the iControl SDK's MTCheckBox: a check box that iControl binds to a parameter.
package com.miranda.icontrol.beans;

import javax.swing.JCheckBox;

public class MTCheckBox extends JCheckBox {
	private static final long serialVersionUID = 1L;

	private boolean textHidden;
	private boolean sendBoolean;

	public MTCheckBox(String text) {
		super(text);
	}

	public void setTextVisible(boolean textVisible) {
		this.textHidden = !textVisible;
	}

	@Override
	public String getText() {
		return textHidden ? "" : super.getText();
	}

	/** the check box sends a Boolean rather than 0 or 1 */
	public void setSendBoolean(boolean sendBoolean) {
		this.sendBoolean = sendBoolean;
	}

	public void setFramed(boolean framed) {
		setBorderPainted(framed);
	}
}
