// Stand-in for the iControl client hosting the Test Pattern panel: a window holding IOTestUI,
// with an MTGenericPanel as its owner.
package com.miranda.icontrol.client;

import com.gv.card.device.Card;
import com.gv.card.service.CardService;
import com.gv.card.service.commons.key.Key;
import com.gv.card.service.features.testpattern.ui.IOTestUI;
import com.miranda.icontrol.panel.MTGenericPanel;

import java.util.Arrays;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

public class TestPatternPanelExample {

	public static void main(String[] args) {
		SwingUtilities.invokeLater(() -> {
			JFrame frame = new JFrame("Test Pattern");
			frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
			frame.add(createPanel());
			frame.pack();
			frame.setVisible(true);
		});
	}

	/** 9 video and 9 audio inputs and outputs, each row with its ALL key */
	public static IOTestUI createPanel() {
		Key[] enables = Card.TEST_PATTERN_ENABLE;
		return new IOTestUI(new MTGenericPanel(),
				Arrays.copyOfRange(enables, 0, 9), new Key("Card.VideoInputEnableAll"),
				Arrays.copyOfRange(enables, 9, 18), new Key("Card.VideoOutputEnableAll"),
				Arrays.copyOfRange(enables, 18, 27), new Key("Card.AudioInputEnableAll"),
				Arrays.copyOfRange(enables, 27, 36), new Key("Card.AudioOutputEnableAll"),
				new Key("Card.VideoColorMode"), new Key("Card.ColorFill"),
				CardService.AUDIO_TONE_GENERATOR_DB, Card.TONE_FREQUENCY);
	}
}
