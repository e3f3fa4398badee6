// Stand-in for com.google.analytics.midtier.proto.containertag.TypeSystem (Google Tag Manager v3
// protocol buffers): a Value holds one object.
package com.google.analytics.midtier.proto.containertag;

import java.nio.charset.StandardCharsets;

public final class TypeSystem {
	private TypeSystem() {
	}

	public static final class Value {
		private final Object object;

		public Value(Object object) {
			this.object = object;
		}

		public Object getObject() {
			return object;
		}

		/** Size of the value's text in UTF-8 bytes. */
		public int getCachedSize() {
			return object == null ? 0 : String.valueOf(object).getBytes(StandardCharsets.UTF_8).length;
		}
	}
}
