// Stand-in for com.google.tagmanager.PredicateFunction (Google Tag Manager v3): a two-argument
// predicate; a missing or default argument makes it false.
package com.google.tagmanager;

import com.google.analytics.midtier.proto.containertag.TypeSystem;

import java.util.Map;

abstract class PredicateFunction extends FunctionBase {
	private static final String ARG0 = "arg0";
	private static final String ARG1 = "arg1";

	PredicateFunction(String functionId) {
		super(functionId, ARG0, ARG1);
	}

	@Override
	public TypeSystem.Value evaluate(Map<String, TypeSystem.Value> parameters) {
		for (TypeSystem.Value value : parameters.values()) {
			if (value == ValueUtil.getDefaultValue())
				return ValueUtil.objectToValue(false);
		}
		TypeSystem.Value arg0 = parameters.get(ARG0);
		TypeSystem.Value arg1 = parameters.get(ARG1);
		boolean result = arg0 != null && arg1 != null && evaluateNoDefaultValues(arg0, arg1, parameters);
		return ValueUtil.objectToValue(result);
	}

	@Override
	public boolean isCacheable() {
		return true;
	}

	protected abstract boolean evaluateNoDefaultValues(TypeSystem.Value arg0, TypeSystem.Value arg1,
			Map<String, TypeSystem.Value> parameters);
}
