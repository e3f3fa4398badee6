// Stand-in for com.tapjoy.z (Tapjoy SDK, obfuscated name): the SDK's log switch.
package com.tapjoy;

public final class z {
	static boolean loggingEnabled = false;

	private z() {
	}

	public static void a(boolean enable) {
		loggingEnabled = enable;
	}
}
