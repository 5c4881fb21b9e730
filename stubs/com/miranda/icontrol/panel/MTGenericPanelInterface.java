// Stand-in for the iControl SDK's MTGenericPanelInterface: the panel host that makes the item of a parameter.
package com.miranda.icontrol.panel;

import java.awt.Container;

import javax.swing.JComponent;

public interface MTGenericPanelInterface {

	/** makes the item of type for the parameter name, adds it to container at the cells given and returns it */
	JComponent insertItem(Container container, String name, String info, int row, int col, int rowSpan, int colSpan, int type);
}
