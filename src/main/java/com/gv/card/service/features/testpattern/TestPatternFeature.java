/*
 * Tracks the test-pattern state of a card and reflects it on a dashboard status, on per-pattern
 * enable flags and on a dB slider for an audio tone level. init() claims ownership of the infos
 * this feature publishes, sets their first values and registers interest units with the
 * StateHandler from AbstractFeature. The handler then calls updated() with a unit id. Status units
 * recompute the dashboard, the tone-level unit mirrors the integer level onto the dB slider, and
 * stream-type units switch test-pattern controls on or off. requested() carries slider writes back
 * the other way, converting dB to an integer level, so init() must run first for either callback
 * to find its parameters and units.
 */
package com.gv.card.service.features.testpattern;

import static com.gv.card.service.features.testpattern.common.TestPatternConstants.CARD_BYPASS_ENABLED;
import static com.gv.card.service.features.testpattern.common.TestPatternConstants.DASHBOARD;
import static com.gv.card.service.features.testpattern.common.TestPatternConstants.DBFS;
import static com.gv.card.service.features.testpattern.common.TestPatternConstants.HERTZ;
import static com.gv.card.service.features.testpattern.common.TestPatternConstants.INPUT_STREAM_TYPE_UNIT;
import static com.gv.card.service.features.testpattern.common.TestPatternConstants.OUTPUT_STREAM_TYPE_UNIT;
import static com.gv.card.service.features.testpattern.common.TestPatternConstants.STREAM_TYPE_FORMAT;
import static com.gv.card.service.features.testpattern.common.TestPatternConstants.TEST_PATTERN_MODE_DISABLED;
import static com.gv.card.service.features.testpattern.common.TestPatternConstants.TEST_PATTERN_MODE_ENABLED;
import static com.gv.card.service.features.testpattern.common.TestPatternConstants.TEST_PATTERN_STATUS_UNIT;
import static java.util.Objects.isNull;
import static java.util.Objects.nonNull;

import com.gv.card.service.behaviour.api.UiMetadataProvider;
import com.gv.card.service.commons.key.Key;
import com.gv.card.service.commons.key.KeyUtils;
import com.gv.card.service.commons.message.RuntimeMessage;
import com.gv.card.service.features.common.AbstractFeature;
import com.gv.card.service.features.common.FeatureUtils;
import com.gv.card.service.tracker.api.state.StateChangeEvent;
import com.gv.card.service.tracker.api.state.UnitOfWork;
import com.gv.card.service.tracker.api.state.client.StateHandler;
import com.gv.card.service.tracker.api.state.client.StateHandler.PushStrategyType;
import com.gv.card.service.tracker.api.state.client.StateObserver;
import com.miranda.icontrol.service.MTBooleanChoiceInfo;
import com.miranda.icontrol.service.MTParameter;
import com.miranda.icontrol.service.MTSliderInfo;
import com.miranda.icontrol.service.MTStatus;
import com.miranda.icontrol.service.MTStatusInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.log4j.Logger;

public class TestPatternFeature extends AbstractFeature {

	private final UiMetadataProvider uiMetadataProvider;

	private static final Logger log = Logger.getLogger(TestPatternFeature.class);
	
	/**
	 * One key per test pattern. info() names the boolean-choice parameter that
	 * updatePatternEnableInfo toggles, and name() names the boolean value read by
	 * updateDashboardStatus. Slots are grouped in blocks starting at the *_START_INDEX offsets
	 * below.
	 */
	private final Key [] TEST_PATTERN_ENABLED;
	private final Key TRANSPORT_MODE;
	private final Key SCAN_RATE;
	private final Key CARD_BYPASS;
	
	private final Key AUDIO_TONE_GENERATOR_FREQ_KEY;
	private final Key AUDIO_TONE_GENERATOR_LEVEL_KEY;
	private final Key AUDIO_TONE_GENERATOR_LEVEL_FEATURE_KEY;	

	private final Key[] INPUT_STREAM_TYPES;
	private final Key[] OUTPUT_STREAM_TYPES;
	private final Key[] INPUT_ENABLE;
	private final Key[] OUTPUT_ENABLE;
		
	/**
	 * Stream type strings that allow an audio pattern. If this list is null,
	 * updatePatternEnableInfo logs an error and skips the audio block.
	 */
	private final List<String> validStreamTypeForAudioPattern;
	private final List<String> validStreamTypeForVideoPattern;
	
	/**
	 * Single-entry status array. updateDashboardStatus only reads and replaces element 0.
	 */
	private MTStatus[] testStatuses = new MTStatus[]{
			new MTStatus("Enabled", "Enabled", "Enabled", 0)
	};
	
		
	/**
	 * The tone level slider runs from -96 to 0 dBFS in 0.01 steps, with a fast step of 5.
	 */
	private static final double DEFAULT_AUDIO_GEN_LEVEL_MIN = -96;
	private static final double DEFAULT_AUDIO_GEN_LEVEL_MAX = 0; 
	private static final double DEFAULT_AUDIO_GEN_LEVEL_CONVERSION_FACTOR = 100;
	private static final double DEFAULT_AUDIO_GEN_LEVEL_STEP = 0.01;
	private static final int DEFAULT_AUDIO_GEN_LEVEL_FAST_STEP = 5;
	
	/**
	 * Unit id under which the integer tone level key is watched. updated() matches it exactly, not
	 * by prefix.
	 */
	private static final String AUDIO_TONE_GENERATOR_LEVEL_EVENT_ID = "AUDIO_TONE_GENERATOR_LEVEL_EVENT_ID";
	/**
	 * Offsets into TEST_PATTERN_ENABLED. Input stream 2 maps to video slot 2+0=2 and audio slot
	 * 2+18=20, and output stream 2 maps to slots 11 and 29.
	 */
	private static final int VIDEO_INPUT_START_INDEX = 0;
	private static final int VIDEO_OUTPUT_START_INDEX = 9;
	private static final int AUDIO_INPUT_START_INDEX = 18;
	private static final int AUDIO_OUTPUT_START_INDEX = 27;
		
	
	/**
	 * Leaves the tone generator and stream-type keys null, so init() sets up no tone slider and
	 * registers no stream-type units.
	 */
	public TestPatternFeature (Function<StateObserver, StateHandler> stateHandler,
							   UiMetadataProvider uiMetadataProvider,
							   Key testPatternTransportModeKey, 
							   Key testPatternScanRateKey,
							   Key cardBypassEnabledKey,
							   Key ... testPatternEnabledKey) 	{
		this (
				stateHandler,
				uiMetadataProvider, 
				testPatternTransportModeKey, 
				testPatternScanRateKey,
				cardBypassEnabledKey,
				null /* audioToneGenFreqKey */,
				null /* audioToneGenLevelKey */,
				null /* audioToneGenLevelFeatureKey*/,
				testPatternEnabledKey /* testPatternEnabledKey */,
				null /* inputStreamType */,
				null /*outputStreamType */,
				null /* inputEnable */,
				null /* outputEnable */,
				null /* validStreamTypeForAudioPattern */,
				null /* validStreamTypeForVideoPattern */
				);
	}
	
	/**
	 * Adds the tone generator keys but still leaves the stream-type keys and lists null.
	 */
	public TestPatternFeature (Function<StateObserver, StateHandler> stateHandler,
									UiMetadataProvider uiMetadataProvider,
									Key testPatternTransportModeKey, 
									Key testPatternScanRateKey,
									Key cardBypassEnabledKey,
									Key audioToneGenFreqKey,
									Key audioToneGenLevelKey,
									Key audioToneGenLevelFeatureKey,
									Key ... testPatternEnabledKey) 	{
		this (
				stateHandler,
				uiMetadataProvider, 
				testPatternTransportModeKey, 
				testPatternScanRateKey,
				cardBypassEnabledKey,
				audioToneGenFreqKey,
				audioToneGenLevelKey,
				audioToneGenLevelFeatureKey,
				testPatternEnabledKey,
				null /* inputStreamType */,
				null /*outputStreamType */,
				null /* inputEnable */,
				null /* outputEnable */,
				null /* validStreamTypeForAudioPattern*/,
				null /* validStreamTypeForVideoPattern */
				);
	}
	
	
	/**
	 * Stores every argument as given. init() reads TEST_PATTERN_ENABLED.length directly, so that
	 * array must be non-null. The enable arrays are indexed by the same index as their stream-type
	 * arrays, so each must be at least as long.
	 */
	public TestPatternFeature(
			Function<StateObserver, StateHandler> stateHandler,
			UiMetadataProvider uiMetadataProvider,
			Key testPatternTransportModeKey,
			Key testPatternScanRateKey,
			Key cardBypassEnabledKey,
			Key audioToneGenFreqKey, 
			Key audioToneGenLevelKey, 
			Key audioToneGenLevelFeatureKey,
			Key[] testPatternEnabledKey,
			Key[] inputStreamTypes, 
			Key[] outputStreamTypes,
			Key[] inputEnable,
			Key[] outputEnable,
			List<String> validStreamTypeForAudioPattern,
			List<String> validStreamTypeForVideoPattern) {
		super(stateHandler);
		this.TEST_PATTERN_ENABLED = testPatternEnabledKey;
		this.TRANSPORT_MODE = testPatternTransportModeKey;
		this.SCAN_RATE     = testPatternScanRateKey;
		this.CARD_BYPASS = cardBypassEnabledKey;
		this.uiMetadataProvider = uiMetadataProvider;
		this.AUDIO_TONE_GENERATOR_FREQ_KEY = audioToneGenFreqKey; 
		this.AUDIO_TONE_GENERATOR_LEVEL_KEY = audioToneGenLevelKey; 
		this.AUDIO_TONE_GENERATOR_LEVEL_FEATURE_KEY = audioToneGenLevelFeatureKey; 
		this.INPUT_STREAM_TYPES = inputStreamTypes;
		this.OUTPUT_STREAM_TYPES = outputStreamTypes;
		this.INPUT_ENABLE = inputEnable;
		this.OUTPUT_ENABLE = outputEnable;
		this.validStreamTypeForAudioPattern = validStreamTypeForAudioPattern;
		this.validStreamTypeForVideoPattern = validStreamTypeForVideoPattern;

	}
	
	@Override
	public void init() {
		// Runs before the dashboard setup so the tone slider infos are owned and published first.
		audioToneGeneratorInit();
		
		RuntimeMessage message = new RuntimeMessage ();

		message.addParameter(DASHBOARD.info(), 
				new MTParameter(new MTStatusInfo(
								uiMetadataProvider.getLabel(DASHBOARD.name()),
							   	testStatuses),
								23, 
								true, 
								1));
		// Ownership of the dashboard info keys, and then of the value keys derived from them, is
		// requested before the set() below writes to them.
		getStateHandler().requestOwnership(Collections.
				singleton(new UnitOfWork("dashboardOwnedInfos", 
						new ArrayList (message.getAllParameters().keySet()))), PushStrategyType.FORCE_SET);	
		
		getStateHandler().requestOwnership(Collections.
				singleton(new UnitOfWork("ownedValues", 
						message.getAllParameters().keySet().stream().map(paramInfo -> KeyUtils.getKeyFromInfo(paramInfo)).collect(Collectors.toList()))),
						PushStrategyType.FORCE_SET);		
		requestOwnershipTestPatternInfo();
		
		//update
		message.addParameter(DASHBOARD.name(), 0);
		
		getStateHandler().set(message);
		
 		
		Set <UnitOfWork> interests = new HashSet<UnitOfWork>();
		// Builds one unit per test pattern, with ids TEST_PATTERN_STATUS_UNIT followed by 0, 1, 2
		// and so on. Each unit holds the dashboard info, that pattern's enabled key and whichever
		// transport, scan-rate and bypass keys exist. A change to any of them arrives in updated()
		// and recomputes the dashboard.
		for(int i= 0; i < TEST_PATTERN_ENABLED.length; i++){
			List<String> keys = new ArrayList<String> ();
			keys.add(DASHBOARD.info());
			keys.add(TEST_PATTERN_ENABLED[i].name());
			if(TRANSPORT_MODE != null){
				keys.add(TRANSPORT_MODE.name());
			}
			if(SCAN_RATE != null){
				keys.add(SCAN_RATE.name());
				
			}
			if(CARD_BYPASS != null){
				keys.add(CARD_BYPASS.name());
				
			}				
			interests.add(new UnitOfWork (TEST_PATTERN_STATUS_UNIT+i, keys));
							
		}
		
		// Watches the integer level key so that device-side changes can be mirrored onto the dB
		// slider.
		if (AUDIO_TONE_GENERATOR_LEVEL_KEY != null) {
			
			interests.add(new UnitOfWork(
					AUDIO_TONE_GENERATOR_LEVEL_EVENT_ID,
					Arrays.asList(AUDIO_TONE_GENERATOR_LEVEL_KEY.name())));
			
		}
					
		requestInterestStreamType(interests); 
		
		getStateHandler().addInterests(interests);	
	}

	/**
	 * Claims each test-pattern info as its own unit, with the info key as the unit id and no extra
	 * key list.
	 */
	private void requestOwnershipTestPatternInfo() {
		
		if(TEST_PATTERN_ENABLED == null){
			return;
		}

		StateHandler stateHandler = getStateHandler();

		for(int idx = 0; idx < TEST_PATTERN_ENABLED.length; ++idx){
			stateHandler.requestOwnership(Collections.singleton(new UnitOfWork(TEST_PATTERN_ENABLED[idx].info())),
										  StateHandler.PushStrategyType.FORCE_SET);
		}
	}

	/**
	 * Adds one unit per stream index, pairing its type key with its enable key. The id is built
	 * from STREAM_TYPE_FORMAT with the unit prefix and the index, so updated() can route by prefix
	 * and KeyUtils.getIndexNumber can recover the index. If a stream-type array or its enable
	 * array is null, no units are added for that direction.
	 */
	private void requestInterestStreamType(Set<UnitOfWork> interests) {
		
		if (INPUT_STREAM_TYPES != null) {
			if (INPUT_ENABLE != null) {
				for (int idx=0; idx<INPUT_STREAM_TYPES.length; idx++) {
					interests.add(new UnitOfWork(
							String.format(STREAM_TYPE_FORMAT, INPUT_STREAM_TYPE_UNIT, idx), 
							Arrays.asList(INPUT_STREAM_TYPES[idx].name(), INPUT_ENABLE[idx].name())));
				}
			}
		}
		
		if (OUTPUT_STREAM_TYPES != null) {
			if (OUTPUT_ENABLE != null) {
				for (int idx=0; idx<OUTPUT_STREAM_TYPES.length; idx++) {
					interests.add(new UnitOfWork(
							String.format(STREAM_TYPE_FORMAT, OUTPUT_STREAM_TYPE_UNIT, idx), 
							Arrays.asList(OUTPUT_STREAM_TYPES[idx].name(), OUTPUT_ENABLE[idx].name())));
				}
			}
		}
	}
	
	
	private void audioToneGeneratorInit() {
		RuntimeMessage paramInfos = new RuntimeMessage();
		
		if (nonNull(AUDIO_TONE_GENERATOR_FREQ_KEY)) {
			
			// Takes the existing frequency parameter from the handler, adjusts its slider info
			// with FeatureUtils.updateSliderInfo and republishes it in the same message as the
			// level slider.
			MTParameter parameter = (MTParameter) getStateHandler().get(AUDIO_TONE_GENERATOR_FREQ_KEY.info());
			FeatureUtils.updateSliderInfo((MTSliderInfo)parameter.getValue(), HERTZ, 1000, 100);
			paramInfos.addParameter(AUDIO_TONE_GENERATOR_FREQ_KEY.info(), parameter);
			
		}
			
		if (nonNull (AUDIO_TONE_GENERATOR_LEVEL_KEY)) {
			
			String name = uiMetadataProvider.getLabel(AUDIO_TONE_GENERATOR_LEVEL_KEY.name());
			MTSliderInfo sliderInfo = new MTSliderInfo(name, DEFAULT_AUDIO_GEN_LEVEL_MIN, DEFAULT_AUDIO_GEN_LEVEL_MAX, DEFAULT_AUDIO_GEN_LEVEL_STEP, DEFAULT_AUDIO_GEN_LEVEL_FAST_STEP, 0 , DBFS);
			
			//create new parameter with index 
			MTParameter param= new MTParameter(sliderInfo, 21, true, 2);
			// The dB slider is published under the feature key's info, separate from the integer
			// level key that the device uses.
			paramInfos.addParameter(AUDIO_TONE_GENERATOR_LEVEL_FEATURE_KEY.info(), param);
					
			// Claims every info gathered in paramInfos, meaning the frequency info when present
			// plus the slider info, before set() writes them.
			getStateHandler().requestOwnership(Collections.
					singleton(new UnitOfWork("audioToneGeneratorOwnedInfos", 
							new ArrayList (paramInfos.getAllParameters().keySet()))), PushStrategyType.FORCE_SET);	
			
			//init
			getStateHandler().set(paramInfos); 
			
			// Claims the slider value with SET instead of FORCE_SET. Writes to it are delivered
			// through requested().
			getStateHandler().requestOwnership(Collections.
					singleton(new UnitOfWork (AUDIO_TONE_GENERATOR_LEVEL_FEATURE_KEY.name(),
							Collections.singletonList(AUDIO_TONE_GENERATOR_LEVEL_FEATURE_KEY.name()))), PushStrategyType.SET);
		}
		
	}
	
	@Override
	public void requested(StateChangeEvent workEvent) {
		String id = workEvent.getId();
		RuntimeMessage state = workEvent.getState();
		if (id.equals(AUDIO_TONE_GENERATOR_LEVEL_FEATURE_KEY.name())){
			if (nonNull(AUDIO_TONE_GENERATOR_LEVEL_KEY)) {
				requestAudioToneLevel(state.getDoubleParameter(AUDIO_TONE_GENERATOR_LEVEL_FEATURE_KEY.name()));
			}
		} else {
			log.warn("[requested] unknown StateChangeEvent id="+id);
		}

	}

	/**
	 * Reads min, max and step back from the stored slider info and has FeatureUtils turn the dB
	 * value into the integer level. The result is written to the level key, which the watched unit
	 * then reports back through updated().
	 */
	private void requestAudioToneLevel(double toneLevelInDb) { 
		MTParameter param = (MTParameter) getStateHandler().get(AUDIO_TONE_GENERATOR_LEVEL_FEATURE_KEY.info());
		//min, max, step
		MTSliderInfo sliderInfo = (MTSliderInfo) param.getValue();
		int value = FeatureUtils.convertDoubleToIndex(toneLevelInDb, sliderInfo.min, sliderInfo.max, sliderInfo.step);		
		if (log.isDebugEnabled()) {
			log.debug("requestAudioToneLevel] toneLevelInDb=" + toneLevelInDb + " value=" + value);
		}
		RuntimeMessage updates = new RuntimeMessage();
		updates.addParameter(AUDIO_TONE_GENERATOR_LEVEL_KEY.name(), value);
		
		getStateHandler().set(updates);
	}
	

	@Override
	public void updated(StateChangeEvent workEvent) {

		String id = workEvent.getId();
		RuntimeMessage state = workEvent.getState();
		RuntimeMessage message = new RuntimeMessage ();		
		
		if(id.startsWith(TEST_PATTERN_STATUS_UNIT)) {
			// update the dashboard status
			updateDashboardStatus(state, message);
			
		} else if (id.equals (AUDIO_TONE_GENERATOR_LEVEL_EVENT_ID)) {
			
            // This branch pushes its own update. The message sent at the end stays empty for this
            // id.
            updateAudioToneGenLevelValue(state.getIntParameter(AUDIO_TONE_GENERATOR_LEVEL_KEY.name()));
            
		} else if (id.startsWith(INPUT_STREAM_TYPE_UNIT)) {
			updatePatternEnableInfo(id, state, message, 
					VIDEO_INPUT_START_INDEX,
					INPUT_STREAM_TYPES, INPUT_ENABLE,
					validStreamTypeForVideoPattern);
			updatePatternEnableInfo(id, state, message, 
					AUDIO_INPUT_START_INDEX,
					INPUT_STREAM_TYPES, INPUT_ENABLE,
					validStreamTypeForAudioPattern);	
		} else if (id.startsWith(OUTPUT_STREAM_TYPE_UNIT)) {
			updatePatternEnableInfo(id, state, message, 
					VIDEO_OUTPUT_START_INDEX,
					OUTPUT_STREAM_TYPES, OUTPUT_ENABLE,
					validStreamTypeForVideoPattern);
			updatePatternEnableInfo(id, state, message, 
					AUDIO_OUTPUT_START_INDEX,
					OUTPUT_STREAM_TYPES, OUTPUT_ENABLE,
					validStreamTypeForAudioPattern);				
		} else {
			throw new IllegalArgumentException ("Don't know of unit of work with id " + id);
		}
		
		getStateHandler().set(message);
		
	}



	
	/**
	 * Enables a pattern slot only when the stream's type is in the allowed list and its enable
	 * flag is true. The slot is the stream index plus startIndex. For output stream 1 in the audio
	 * block the slot is 1+27=28, so with 28 enabled keys the range check below logs an error and
	 * returns.
	 */
	private void updatePatternEnableInfo(String id, 
										 RuntimeMessage state,
										 RuntimeMessage message,
										 int startIndex,
										 Key [] streamTypes,
										 Key[] streamEnable,
										 List<String> validStreamTypeForPattern) {
		if (isNull(streamTypes) || isNull(validStreamTypeForPattern)) {
			log.error("[updatePatternEnableInfo] INPUT_STREAM_TYPES or OUTPUT_STREAM_TYPES or validStreamTypeForPattern are not initialized");
			return;
		}
		
		int index = KeyUtils.getIndexNumber(id);
		String streamTypeKeyName = streamTypes[index].name();
		String streamType = state.getStringParameter(streamTypeKeyName);
		
		String streamEnableKeyName = streamEnable[index].name();
		boolean isStreamEnabled = state.getBooleanParameter(streamEnableKeyName);
		
		// A missing stream type leaves the pattern slot unchanged.
		if (streamType == null) {
			log.error("[updatePatternEnableInfo] null parameter value for: "+ streamTypeKeyName);
			return;
		}
		
		boolean isPatternEnabled = validStreamTypeForPattern.contains(streamType) && isStreamEnabled; 
		int testPatternIndex = index + startIndex;
		
		if (testPatternIndex >= TEST_PATTERN_ENABLED.length) {
			log.error("[updatePatternEnableInfo] out of range testPatternIndex: " + testPatternIndex);
			return; 
		}
		String keyInfo = TEST_PATTERN_ENABLED[testPatternIndex].info();
		MTParameter param = (MTParameter) getStateHandler().get(keyInfo);
		MTBooleanChoiceInfo info = (MTBooleanChoiceInfo)param.getValue();
		// Sets isActive and the enabled flag on the parameter returned by get(), then adds that
		// parameter to the outgoing message.
		info.isActive = isPatternEnabled;
		param.setEnabled(isPatternEnabled);
		message.addParameter(keyInfo, param);
		
	}
	
	/**
	 * Converts the integer level from the device back to dB using the stored slider bounds, then
	 * sets it under the slider key name.
	 */
	private void updateAudioToneGenLevelValue(int toneGenValue) {
		RuntimeMessage updates = new RuntimeMessage();
		MTParameter param = (MTParameter) getStateHandler().get(AUDIO_TONE_GENERATOR_LEVEL_FEATURE_KEY.info());
		MTSliderInfo sliderInfo = (MTSliderInfo) param.getValue();
		
		updates.addParameter(AUDIO_TONE_GENERATOR_LEVEL_FEATURE_KEY.name(), 
				FeatureUtils.convertIndexToDouble(toneGenValue, sliderInfo.min, sliderInfo.max, sliderInfo.step));	
		getStateHandler().set(updates);
	}




	/**
	 * Sets status to -1 when bypass is on, 2 when any pattern is enabled and 1 otherwise. The
	 * device text starts with a space, and the UI text appends the transport and scan-rate strings
	 * with no separator. For example, with bypass false and the second of three flags true, the
	 * loop stops at that key with status 2 and text " " + TEST_PATTERN_MODE_ENABLED.
	 */
	private void updateDashboardStatus(RuntimeMessage state, RuntimeMessage message) {
		
		int status = 0;
		StringBuilder sb = new StringBuilder(" ");
		StringBuilder uisb = new StringBuilder(" ");
		if (CARD_BYPASS == null || 
			   state.getBooleanParameter(CARD_BYPASS.name()) == false) {
		
			boolean hasOneTestEnabled = false;
			for (Key key : TEST_PATTERN_ENABLED) {
				// Enabled flags come from the handler's current state by key name, not from the
				// event's state, so every pattern is checked and not just the one whose unit
				// fired.
				boolean isTestEnabled = (Boolean)getStateHandler().get(key.name());
				if(!hasOneTestEnabled && isTestEnabled) {
					status = 2;
					sb.append(TEST_PATTERN_MODE_ENABLED);
					uisb.append(this.uiMetadataProvider.getValue(TEST_PATTERN_MODE_ENABLED, TEST_PATTERN_MODE_ENABLED));
					if(TRANSPORT_MODE!= null){
						uisb.append(state.getStringParameter(TRANSPORT_MODE.name()));
					}
					if(SCAN_RATE!=null){
						uisb.append(state.getStringParameter(SCAN_RATE.name()));
					}
					hasOneTestEnabled = true;
					break;
				}
			} //for
			
			if (!hasOneTestEnabled) {
				status = 1;
				sb.append(TEST_PATTERN_MODE_DISABLED);
				uisb.append(this.uiMetadataProvider.getValue(TEST_PATTERN_MODE_DISABLED, TEST_PATTERN_MODE_DISABLED));
			}
		} //no byPass Mode
		else {
		    status = -1;
		    sb.append(CARD_BYPASS_ENABLED);
		    uisb.append(this.uiMetadataProvider.getValue(CARD_BYPASS_ENABLED, CARD_BYPASS_ENABLED));
		}
		
		String text = sb.toString();
		String uiText = uisb.toString();
		// The dashboard info comes from the event state, since every status unit carries it. If it
		// is not an MTParameter holding MTStatusInfo, nothing is added.
		Object infoParamObject = state.getParameter(DASHBOARD.info());
        if(infoParamObject instanceof MTParameter){

            MTParameter  parameter = (MTParameter )infoParamObject;
            if(parameter.getValue() instanceof MTStatusInfo){

                MTStatusInfo info =(MTStatusInfo) parameter.getValue();
                // Only status and device text are compared. A change in the UI text alone does not
                // cause a push.
                if(info.status[0].status != status ||
                   !info.status[0].message.equals(text)){

                    info.status[0] = new MTStatus(text, status, uiText);
                    message.addParameter(DASHBOARD.info(), infoParamObject);
                }
            }
        }
	}

	
	/**
	 * Returns the same fixed identifier that toString uses.
	 */
	@Override
	public String getInfo() {
		return "testPatternFeature";
	}

	@Override
	public String toString() {
		return "testPatternFeature";
	}

}
