// Stand-in for com.google.tagmanager.ValueUtil (Google Tag Manager v3): wraps objects in values;
// the default value and default string are single instances compared by identity.
package com.google.tagmanager;

import com.google.analytics.midtier.proto.containertag.TypeSystem;

final class ValueUtil {
	private static final String DEFAULT_STRING = new String("");
	private static final TypeSystem.Value DEFAULT_VALUE = new TypeSystem.Value(DEFAULT_STRING);

	private ValueUtil() {
	}

	static TypeSystem.Value getDefaultValue() {
		return DEFAULT_VALUE;
	}

	static String getDefaultString() {
		return DEFAULT_STRING;
	}

	static TypeSystem.Value objectToValue(Object object) {
		return object == null ? DEFAULT_VALUE : new TypeSystem.Value(object);
	}

	static String valueToString(TypeSystem.Value value) {
		if (value == null || value == DEFAULT_VALUE || value.getObject() == null)
			return DEFAULT_STRING;
		return value.getObject().toString();
	}
}
