/*
 * Lays out the example Test Pattern panel at a fixed size and gathers every MTCheckBox by
 * component name. There must be 40: 36 pattern enables and one "all" box per row, each showing no
 * text, and each row's nine enables and then its "all" box must sit on one line, left to right.
 */
package com.gv.card.service.features.testpattern.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.gv.card.device.Card;
import com.miranda.icontrol.beans.MTCheckBox;
import com.miranda.icontrol.client.TestPatternPanelExample;

import java.awt.Component;
import java.awt.Container;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class IOTestUITest {

	@Test
	public void eachEnableHasAHiddenTextCheckBoxAndEachRowStandsInKeyOrder() {
		IOTestUI panel = TestPatternPanelExample.createPanel();
		// A size is needed before layout, since the grid divides the container's own width and
		// height into cells.
		panel.setSize(1300, 1400);
		Map<String, MTCheckBox> checkBoxes = new HashMap<String, MTCheckBox>();
		layOut(panel, checkBoxes);

		assertEquals(40, checkBoxes.size());
		assertRow(checkBoxes, 0, "Card.VideoInputEnableAll");
		assertRow(checkBoxes, 9, "Card.VideoOutputEnableAll");
		assertRow(checkBoxes, 18, "Card.AudioInputEnableAll");
		assertRow(checkBoxes, 27, "Card.AudioOutputEnableAll");
	}

	private static void layOut(Container container, Map<String, MTCheckBox> checkBoxes) {
		// Lays out this level before its children are read, so each nested panel is sized before
		// the recursion lays it out in turn.
		container.doLayout();
		for (Component child : container.getComponents()) {
			if (child instanceof MTCheckBox) {
				checkBoxes.put(child.getName(), (MTCheckBox) child);
			} else if (child instanceof Container) {
				layOut((Container) child, checkBoxes);
			}
		}
	}

	private static void assertRow(Map<String, MTCheckBox> checkBoxes, int from, String allName) {
		MTCheckBox previous = null;
		for (int i = from; i <= from + 9; i++) {
			// The tenth box in a row is the row's "all" key rather than a pattern enable.
			MTCheckBox checkBox = checkBoxes.get(i < from + 9 ? Card.TEST_PATTERN_ENABLE[i].name() : allName);
			assertEquals("", checkBox.getText());
			if (previous != null) {
				assertEquals(previous.getY(), checkBox.getY());
				assertTrue(previous.getX() < checkBox.getX());
			}
			previous = checkBox;
		}
	}
}
