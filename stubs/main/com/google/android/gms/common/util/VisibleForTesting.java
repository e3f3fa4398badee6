// Stand-in for com.google.android.gms.common.util.VisibleForTesting (Google Play services): a marker annotation.
package com.google.android.gms.common.util;

public @interface VisibleForTesting {
}
