// Stand-in for com.google.android.gms.plus.model.people.Person (Google+ API).
package com.google.android.gms.plus.model.people;

public interface Person {
	String getId();

	String getDisplayName();

	int getGender();
}
