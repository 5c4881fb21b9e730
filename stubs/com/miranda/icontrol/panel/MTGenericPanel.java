// Stand-in for iControl's generic panel, the host that hands a panel its owner: a check box for
// type 2, a label showing the item's name for any other type.
package com.miranda.icontrol.panel;

import com.miranda.icontrol.beans.MTCheckBox;
import com.miranda.icontrol.beans.MTGridLayout;
import com.miranda.icontrol.beans.MTGridLayoutConstraint;

import java.awt.Container;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class MTGenericPanel implements MTGenericPanelInterface {

	public static class InsetBorderedPanel extends JPanel {
		private static final long serialVersionUID = 1L;

		InsetBorderedPanel(String title, int rows, int cols) {
			setBorder(BorderFactory.createTitledBorder(title));
			setLayout(new MTGridLayout(rows, cols));
		}
	}

	public static InsetBorderedPanel createGroupPane(Container parent, String title, int rows, int cols,
			int row, int col, int rowSpan, int colSpan) {
		InsetBorderedPanel panel = new InsetBorderedPanel(title, rows, cols);
		parent.add(panel, new MTGridLayoutConstraint(row, col, rowSpan, colSpan));
		return panel;
	}

	@Override
	public JComponent insertItem(Container container, String name, String info, int row, int col, int rowSpan, int colSpan, int type) {
		JComponent item = type == 2 ? new MTCheckBox(name) : new JLabel(name, JLabel.CENTER);
		item.setName(name);
		container.add(item, new MTGridLayoutConstraint(row, col, rowSpan, colSpan));
		return item;
	}
}
