// Stand-in for com.firegnom.rat.ExceptionActivity (firegnom "rat" crash reporter): the activity a
// crash report is shown in; the app's subclass answers the five settings hooks.
package com.firegnom.rat;

import android.app.Activity;

public abstract class ExceptionActivity extends Activity {
	public abstract boolean a();

	public abstract String b();

	public abstract String c();

	public abstract String d();

	public abstract String e();
}
