/*
 * Two fixed int constants; declaration order differs from numeric order.
 */
package com.calnoria.egyptgame;

public final class R$integer {
	public static final int ga_dispatchPeriod = 2131361793;
	public static final int google_play_services_version = 2131361792;
}
