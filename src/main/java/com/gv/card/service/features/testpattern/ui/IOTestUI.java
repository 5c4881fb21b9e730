/*
 * Builds a Swing panel for switching test patterns and tones on and off per channel. Construction
 * stores the caller's keys in final fields, then lays out two stacked groups: video, with a color
 * chooser above a grid of input and output enable check boxes, and audio, with amplitude and
 * frequency controls above the same kind of grid. Each bound control comes from the owner's
 * insertItem, called with a key's name and info, so the owner links each control to its parameter
 * while this class places and styles what it gets back.
 */
package com.gv.card.service.features.testpattern.ui;

import static com.gv.card.service.features.testpattern.common.TestPatternConstants.ALL;
import static com.gv.card.service.features.testpattern.common.TestPatternConstants.INPUTS;
import static com.gv.card.service.features.testpattern.common.TestPatternConstants.OUTPUTS;

import com.gv.card.service.commons.key.Key;
import com.gv.card.service.features.colorchooser.ui.ColorChooserUI;
import com.miranda.icontrol.beans.MTCheckBox;
import com.miranda.icontrol.beans.MTGridLayout;
import com.miranda.icontrol.beans.MTGridLayoutConstraint;
import com.miranda.icontrol.panel.MTGenericPanel;
import com.miranda.icontrol.panel.MTGenericPanelInterface;

import java.beans.PropertyVetoException;
import java.util.Collections;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Holds no state beyond the owner and the injected keys; every child component is created once
 * from the constructor and never rebuilt.
 */
public class IOTestUI extends JPanel {
	private static final long serialVersionUID = 1L;

	/**
	 * Creates each bound control through insertItem and is also handed to the ColorChooserUI.
	 */
	private final MTGenericPanelInterface owner;

	/**
	 * Indexed by channel, where index i is shown as channel number i+1; the longer of this and the
	 * output array sets how many channel columns the grid gets.
	 */
	private final Key[] VIDEO_INPUT_ENABLE;
	private final Key VIDEO_INPUT_ENABLE_ALL;
	private final Key[] VIDEO_OUTPUT_ENABLE;
	private final Key VIDEO_OUTPUT_ENABLE_ALL;
	private final Key[] AUDIO_INPUT_ENABLE;
	private final Key AUDIO_INPUT_ENABLE_ALL;
	private final Key[] AUDIO_OUTPUT_ENABLE;
	private final Key AUDIO_OUTPUT_ENABLE_ALL;
	private final Key VIDEO_COLOR_MODE;
	private final Key COLOR_FILL;
	private final Key TONE_AMPLITUDE;
	private final Key TONE_FREQUENCY;
	
	/**
	 * Arrays and keys are stored as passed, without copying or checks; they must be non-null
	 * because layout reads every array length and calls name and info on every enable, amplitude
	 * and frequency key.
	 */
	public IOTestUI(MTGenericPanelInterface owner,
					Key[] inputPatternEnableKey,
					Key inputPatternEnableAllKey,
					Key[] outputPatternEnableKey,
					Key outputPatternEnableAllKey,
					Key[] inputAudioToneEnableKey,
					Key inputAudioToneEnableAllKey,
					Key[] outputAudioToneEnableKey,
					Key outputAudioToneEnableAllKey,
					Key videoColorModeKey,
					Key colorFillKey,
					Key audioToneAmplitudeKey,
					Key audioToneFrequencyKey) {
		this.owner = owner;
		this.VIDEO_INPUT_ENABLE = inputPatternEnableKey;
		this.VIDEO_INPUT_ENABLE_ALL = inputPatternEnableAllKey;
		this.VIDEO_OUTPUT_ENABLE = outputPatternEnableKey;
		this.VIDEO_OUTPUT_ENABLE_ALL = outputPatternEnableAllKey;
		this.AUDIO_INPUT_ENABLE = inputAudioToneEnableKey;
		this.AUDIO_INPUT_ENABLE_ALL = inputAudioToneEnableAllKey;
		this.AUDIO_OUTPUT_ENABLE = outputAudioToneEnableKey;
		this.AUDIO_OUTPUT_ENABLE_ALL = outputAudioToneEnableAllKey;
		this.VIDEO_COLOR_MODE = videoColorModeKey;
		this.COLOR_FILL = colorFillKey;
		this.TONE_AMPLITUDE = audioToneAmplitudeKey;
		this.TONE_FREQUENCY = audioToneFrequencyKey;
		
		initComponents();
	}
	
	private void initComponents(){

		// Twenty-eight rows in one column; the video group takes rows 1 to 11 and the audio group
		// rows 12 to 25.
		this.setLayout(new MTGridLayout(28, 1));

		// A PropertyVetoException is caught and dropped here; if it comes from the video group,
		// the audio group is not built.
		try {
			initVideoPatternPanel(1, 11);
			initAudioPatternPanel(12, 14);	
		} catch (PropertyVetoException e) {}
	}

	private void initVideoPatternPanel(int startRow, int rowSpan) throws PropertyVetoException{
		
		// The group has its own ten-row grid: the color chooser fills rows 0 to 2 and the enable
		// grid rows 3 to 8.
		MTGenericPanel.InsetBorderedPanel videoPanel = MTGenericPanel.createGroupPane(this, "Video Pattern",
				10, 1,
				startRow, 0,
				rowSpan, 1);

		videoPanel.add(initVideoSelectionPanel(), new MTGridLayoutConstraint(0, 0, 3, 1));

		addVideoPatternEnablePanel(videoPanel, 3, 0, 6, 1);
	}

	private void initAudioPatternPanel(int startRow, int rowSpan) throws PropertyVetoException{
		
		// Eight inner rows: the amplitude and frequency controls take rows 0 to 3 and the enable
		// grid rows 4 to 7.
		MTGenericPanel.InsetBorderedPanel audioPanel = MTGenericPanel.createGroupPane(this, "Audio Pattern",
				8, 1,
				startRow, 0,
				rowSpan, 1);
		audioPanel.add(initAudioSlidersPanel(), new MTGridLayoutConstraint(0, 0, 4, 1));
		
		addAudioPatternEnablePanel(audioPanel, 4, 0, 4, 1);
		
	}

	/**
	 * Passes the color mode key plus one-element lists holding the fill key and its matching
	 * string, so the chooser gets exactly one fill key.
	 */
	private JPanel initVideoSelectionPanel(){
		return new ColorChooserUI(owner, null, VIDEO_COLOR_MODE,
				Collections.singletonList(COLOR_FILL),
				Collections.singletonList(""));
	}
	
	/**
	 * Lays out three rows: row 0 holds channel numbers, row 1 input boxes and row 2 output boxes,
	 * with the INPUTS and OUTPUTS headers spanning columns 0 to 2 of their rows. Channel i sits in
	 * column 3+i and the ALL cells in column 3+max(inputs, outputs). For 4 inputs and 2 outputs,
	 * numbers 1 to 4 and input boxes fill columns 3 to 6, output boxes only columns 3 and 4, and
	 * ALL lands in column 7.
	 */
	private void addVideoPatternEnablePanel(JPanel container, int x, int y, int rows, int cols) throws PropertyVetoException {
		final MTGenericPanel.InsetBorderedPanel patternEnablePanel = MTGenericPanel.createGroupPane(container, "Video Pattern Enable",
				3, 13,
				x, y,
				rows, cols);
		
		JLabel labelInput = new JLabel(INPUTS, JLabel.CENTER);
		labelInput.setBorder(BorderFactory.createLoweredSoftBevelBorder());
		patternEnablePanel.add(labelInput, new MTGridLayoutConstraint(1, 0, 1, 3));
		
		JLabel labelOutput = new JLabel(OUTPUTS, JLabel.CENTER);
		labelOutput.setBorder(BorderFactory.createLoweredSoftBevelBorder());
		patternEnablePanel.add(labelOutput, new MTGridLayoutConstraint(2, 0, 1, 3));
		
		JLabel labelAll = new JLabel(ALL, JLabel.CENTER);
		labelAll.setBorder(BorderFactory.createLoweredSoftBevelBorder());
		patternEnablePanel.add(labelAll, new MTGridLayoutConstraint(0, 3+Math.max(VIDEO_INPUT_ENABLE.length, VIDEO_OUTPUT_ENABLE.length), 1, 1));

		// The cast assumes insertItem returns an MTCheckBox for this key; both ALL boxes use the
		// column computed for the ALL label so they line up with it.
		MTCheckBox CHECK_BOX_INPUT_ENABLE_ALL = (MTCheckBox)owner.insertItem(patternEnablePanel,
				VIDEO_INPUT_ENABLE_ALL.name(),
				VIDEO_INPUT_ENABLE_ALL.info(),
				1, 3+Math.max(VIDEO_INPUT_ENABLE.length, VIDEO_OUTPUT_ENABLE.length),
				1, 1,
				2);
		
        // Text is hidden since the row headers and the number or ALL label in row 0 already
        // identify each box.
        CHECK_BOX_INPUT_ENABLE_ALL.setTextVisible(false);
        
        CHECK_BOX_INPUT_ENABLE_ALL.setSendBoolean(true);
        
        CHECK_BOX_INPUT_ENABLE_ALL.setFramed(false);
        CHECK_BOX_INPUT_ENABLE_ALL.setBorder(BorderFactory.createLoweredSoftBevelBorder());
        
        MTCheckBox CHECK_BOX_OUTPUT_ENABLE_ALL = (MTCheckBox)owner.insertItem(patternEnablePanel,
				VIDEO_OUTPUT_ENABLE_ALL.name(),
				VIDEO_OUTPUT_ENABLE_ALL.info(),
				2, 3+Math.max(VIDEO_INPUT_ENABLE.length, VIDEO_OUTPUT_ENABLE.length),
				1, 1,
				2);
        
        CHECK_BOX_OUTPUT_ENABLE_ALL.setTextVisible(false);
        
        CHECK_BOX_OUTPUT_ENABLE_ALL.setSendBoolean(true);
        
        CHECK_BOX_OUTPUT_ENABLE_ALL.setFramed(false);
        CHECK_BOX_OUTPUT_ENABLE_ALL.setBorder(BorderFactory.createLoweredSoftBevelBorder());
        
		// Looping to the longer array gives every channel a number label; the length checks below
		// leave a cell empty where the shorter array has no key.
		for(int i=0; i<Math.max(VIDEO_INPUT_ENABLE.length, VIDEO_OUTPUT_ENABLE.length); i++){
			
			JLabel labelI = new JLabel(Integer.toString(i+1), JLabel.CENTER);
			labelI.setBorder(BorderFactory.createLoweredSoftBevelBorder());
			patternEnablePanel.add(labelI, new MTGridLayoutConstraint(0, 3+i, 1, 1));
			
			if(i < VIDEO_INPUT_ENABLE.length){
				MTCheckBox CHECK_BOX_INPUT_ENABLE = (MTCheckBox)owner.insertItem(patternEnablePanel,
						VIDEO_INPUT_ENABLE[i].name(),
						VIDEO_INPUT_ENABLE[i].info(),
						1, 3+i,
						1, 1,
						2);
		        CHECK_BOX_INPUT_ENABLE.setTextVisible(false);
		        
		        CHECK_BOX_INPUT_ENABLE.setSendBoolean(true);
		        
		        CHECK_BOX_INPUT_ENABLE.setFramed(false);
		        CHECK_BOX_INPUT_ENABLE.setBorder(BorderFactory.createLoweredSoftBevelBorder());
			}
			
			if(i < VIDEO_OUTPUT_ENABLE.length){
				MTCheckBox CHECK_BOX_OUTPUT_ENABLE = (MTCheckBox)owner.insertItem(patternEnablePanel,
						VIDEO_OUTPUT_ENABLE[i].name(),
						VIDEO_OUTPUT_ENABLE[i].info(),
						2, 3+i,
						1, 1,
						2);
		        CHECK_BOX_OUTPUT_ENABLE.setTextVisible(false);
		        
		        CHECK_BOX_OUTPUT_ENABLE.setSendBoolean(true);
		        
		        CHECK_BOX_OUTPUT_ENABLE.setFramed(false);
		        CHECK_BOX_OUTPUT_ENABLE.setBorder(BorderFactory.createLoweredSoftBevelBorder());							
			}
		}
	}
	
	/**
	 * Mirrors the video enable grid cell for cell, with the audio key arrays in place of the video
	 * ones, so the same column rule of 3+i for channels and 3+max for ALL applies.
	 */
	private void addAudioPatternEnablePanel(JPanel container, int x, int y, int rows, int cols) throws PropertyVetoException {
		final MTGenericPanel.InsetBorderedPanel patternEnablePanel = MTGenericPanel.createGroupPane(container, "Audio Pattern Enable",
				3, 13,
				x, y,
				rows, cols);
		
		JLabel labelInput = new JLabel(INPUTS, JLabel.CENTER);
		labelInput.setBorder(BorderFactory.createLoweredSoftBevelBorder());
		patternEnablePanel.add(labelInput, new MTGridLayoutConstraint(1, 0, 1, 3));
		
		JLabel labelOutput = new JLabel(OUTPUTS, JLabel.CENTER);
		labelOutput.setBorder(BorderFactory.createLoweredSoftBevelBorder());
		patternEnablePanel.add(labelOutput, new MTGridLayoutConstraint(2, 0, 1, 3));
		
		JLabel labelAll = new JLabel(ALL, JLabel.CENTER);
		labelAll.setBorder(BorderFactory.createLoweredSoftBevelBorder());
		patternEnablePanel.add(labelAll, new MTGridLayoutConstraint(0, 3+Math.max(AUDIO_INPUT_ENABLE.length, AUDIO_OUTPUT_ENABLE.length), 1, 1));

		MTCheckBox CHECK_BOX_INPUT_ENABLE_ALL = (MTCheckBox)owner.insertItem(patternEnablePanel,
				AUDIO_INPUT_ENABLE_ALL.name(),
				AUDIO_INPUT_ENABLE_ALL.info(),
				1, 3+Math.max(AUDIO_INPUT_ENABLE.length, AUDIO_OUTPUT_ENABLE.length),
				1, 1,
				2);
		
        CHECK_BOX_INPUT_ENABLE_ALL.setTextVisible(false);
        
        CHECK_BOX_INPUT_ENABLE_ALL.setSendBoolean(true);
        
        CHECK_BOX_INPUT_ENABLE_ALL.setFramed(false);
        CHECK_BOX_INPUT_ENABLE_ALL.setBorder(BorderFactory.createLoweredSoftBevelBorder());
        
        MTCheckBox CHECK_BOX_OUTPUT_ENABLE_ALL = (MTCheckBox)owner.insertItem(patternEnablePanel,
				AUDIO_OUTPUT_ENABLE_ALL.name(),
				AUDIO_OUTPUT_ENABLE_ALL.info(),
				2, 3+Math.max(AUDIO_INPUT_ENABLE.length, AUDIO_OUTPUT_ENABLE.length),
				1, 1,
				2);
        
        CHECK_BOX_OUTPUT_ENABLE_ALL.setTextVisible(false);
        
        CHECK_BOX_OUTPUT_ENABLE_ALL.setSendBoolean(true);
        
        CHECK_BOX_OUTPUT_ENABLE_ALL.setFramed(false);
        CHECK_BOX_OUTPUT_ENABLE_ALL.setBorder(BorderFactory.createLoweredSoftBevelBorder());
        
		// As in the video loop: number labels for every channel up to the longer array, boxes only
		// where a key exists.
		for(int i=0; i<Math.max(AUDIO_INPUT_ENABLE.length, AUDIO_OUTPUT_ENABLE.length); i++){
			
			JLabel labelI = new JLabel(Integer.toString(i+1), JLabel.CENTER);
			labelI.setBorder(BorderFactory.createLoweredSoftBevelBorder());
			patternEnablePanel.add(labelI, new MTGridLayoutConstraint(0, 3+i, 1, 1));
			
			if(i < AUDIO_INPUT_ENABLE.length){
				MTCheckBox CHECK_BOX_INPUT_ENABLE = (MTCheckBox)owner.insertItem(patternEnablePanel,
						AUDIO_INPUT_ENABLE[i].name(),
						AUDIO_INPUT_ENABLE[i].info(),
						1, 3+i,
						1, 1,
						2);
		        CHECK_BOX_INPUT_ENABLE.setTextVisible(false);
		        
		        CHECK_BOX_INPUT_ENABLE.setSendBoolean(true);
		        
		        CHECK_BOX_INPUT_ENABLE.setFramed(false);
		        CHECK_BOX_INPUT_ENABLE.setBorder(BorderFactory.createLoweredSoftBevelBorder());
			}
			
			if(i < AUDIO_OUTPUT_ENABLE.length){
				MTCheckBox CHECK_BOX_OUTPUT_ENABLE = (MTCheckBox)owner.insertItem(patternEnablePanel,
						AUDIO_OUTPUT_ENABLE[i].name(),
						AUDIO_OUTPUT_ENABLE[i].info(),
						2, 3+i,
						1, 1,
						2);
		        CHECK_BOX_OUTPUT_ENABLE.setTextVisible(false);
		        
		        CHECK_BOX_OUTPUT_ENABLE.setSendBoolean(true);
		        
		        CHECK_BOX_OUTPUT_ENABLE.setFramed(false);
		        CHECK_BOX_OUTPUT_ENABLE.setBorder(BorderFactory.createLoweredSoftBevelBorder());							
			}
		}
	}

	/**
	 * Stacks the amplitude control above the frequency control in a two-row grid; the owner builds
	 * each control from the key's name and info, and unlike the check boxes the results are
	 * neither cast nor restyled here.
	 */
	private JPanel initAudioSlidersPanel(){
		JPanel slidersPanel = new JPanel();
		slidersPanel.setLayout(new MTGridLayout(2, 1));

		owner.insertItem(slidersPanel, TONE_AMPLITUDE.name(), TONE_AMPLITUDE.info(), 0, 0, 1, 1, 5);
		owner.insertItem(slidersPanel, TONE_FREQUENCY.name(), TONE_FREQUENCY.info(), 1, 0, 1, 1, 26);

		return slidersPanel;
	}
	
}
