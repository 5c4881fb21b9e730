// Stand-in for the iControl client: sets each line "name=value" it reads as an operator's request
// and prints the parameters it watches when they change.
package com.miranda.icontrol.client;

import com.gv.card.service.commons.message.RuntimeMessage;
import com.gv.card.service.tracker.api.state.StateChangeEvent;
import com.gv.card.service.tracker.api.state.UnitOfWork;
import com.gv.card.service.tracker.api.state.client.StateHandler;
import com.gv.card.service.tracker.api.state.client.StateObserver;
import com.miranda.icontrol.service.MTBooleanChoiceInfo;
import com.miranda.icontrol.service.MTParameter;
import com.miranda.icontrol.service.MTSliderInfo;
import com.miranda.icontrol.service.MTStatus;
import com.miranda.icontrol.service.MTStatusInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

public class IControlClient implements StateObserver {

	private final StateHandler stateHandler;

	public IControlClient(Function<StateObserver, StateHandler> stateHandler, List<String> watchedKeys) {
		this.stateHandler = stateHandler.apply(this);
		this.stateHandler.addInterests(watchedKeys.stream().map(UnitOfWork::new).collect(Collectors.toSet()));
	}

	public void run(InputStream in) throws IOException {
		BufferedReader reader = new BufferedReader(new InputStreamReader(in));
		for (String line; (line = reader.readLine()) != null;) {
			int equals = line.indexOf('=');
			if (equals < 0) {
				System.out.println("usage: name=value (true/false, a whole number, a decimal or text)");
				continue;
			}
			RuntimeMessage request = new RuntimeMessage();
			request.addParameter(line.substring(0, equals).trim(), parse(line.substring(equals + 1).trim()));
			stateHandler.set(request);
		}
	}

	private static Object parse(String value) {
		if (value.equals("true") || value.equals("false")) {
			return Boolean.valueOf(value);
		}
		try {
			return Integer.valueOf(value);
		} catch (NumberFormatException notWhole) {
			try {
				return Double.valueOf(value);
			} catch (NumberFormatException notDecimal) {
				return value;
			}
		}
	}

	@Override
	public void updated(StateChangeEvent event) {
		for (Map.Entry<String, Object> entry : event.getState().getAllParameters().entrySet()) {
			System.out.println(entry.getKey() + " = " + describe(entry.getValue()));
		}
	}

	private static String describe(Object value) {
		if (value instanceof MTParameter) {
			return describe(((MTParameter) value).getValue()) + ", enabled " + ((MTParameter) value).isEnabled();
		} else if (value instanceof MTStatusInfo) {
			MTStatus status = ((MTStatusInfo) value).status[0];
			return "status " + status.status + " " + status.message + " \"" + status.uiMessage + "\"";
		} else if (value instanceof MTBooleanChoiceInfo) {
			return "isActive " + ((MTBooleanChoiceInfo) value).isActive;
		} else if (value instanceof MTSliderInfo) {
			MTSliderInfo slider = (MTSliderInfo) value;
			return "slider " + slider.name + " " + slider.min + ".." + slider.max + " " + slider.unit
					+ ", step " + slider.step + ", fast step " + slider.fastStep;
		}
		return String.valueOf(value);
	}

	@Override
	public void requested(StateChangeEvent event) {
	}
}
