/*
 * Lays out a grid with one row more than there are colors and three columns; the owner inserts the
 * color mode item first, then each following row gets a color's label and its item.
 */
package com.gv.card.service.features.colorchooser.ui;

import com.gv.card.service.commons.key.Key;
import com.miranda.icontrol.beans.MTGridLayout;
import com.miranda.icontrol.beans.MTGridLayoutConstraint;
import com.miranda.icontrol.panel.MTGenericPanelInterface;

import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class ColorChooserUI extends JPanel {
	private static final long serialVersionUID = 1L;

	public ColorChooserUI(MTGenericPanelInterface owner, Object unused, Key colorModeKey, List<Key> colorKeys, List<String> colorLabels) {
		this.setLayout(new MTGridLayout(1 + colorKeys.size(), 3));
		owner.insertItem(this, colorModeKey.name(), colorModeKey.info(), 0, 0, 1, 3, 1);
		for (int i = 0; i < colorKeys.size(); i++) {
			// Row 1+i pairs label i with key i, so colorLabels needs at least as many entries as
			// colorKeys.
			this.add(new JLabel(colorLabels.get(i)), new MTGridLayoutConstraint(1 + i, 0, 1, 1));
			owner.insertItem(this, colorKeys.get(i).name(), colorKeys.get(i).info(), 1 + i, 1, 1, 2, 1);
		}
	}
}
