// Stand-in for com.google.tagmanager.FunctionBase (Google Tag Manager v3): a named function with
// its required parameter keys.
package com.google.tagmanager;

import com.google.analytics.midtier.proto.containertag.TypeSystem;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

abstract class FunctionBase {
	private final String functionId;
	private final Set<String> requiredKeys;

	FunctionBase(String functionId, String... requiredKeys) {
		this.functionId = functionId;
		this.requiredKeys = new HashSet<String>(Arrays.asList(requiredKeys));
	}

	String getInstanceFunctionId() {
		return functionId;
	}

	Set<String> getRequiredKeys() {
		return requiredKeys;
	}

	public abstract boolean isCacheable();

	public abstract TypeSystem.Value evaluate(Map<String, TypeSystem.Value> parameters);
}
