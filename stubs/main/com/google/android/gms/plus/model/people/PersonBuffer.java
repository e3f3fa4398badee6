// Stand-in for com.google.android.gms.plus.model.people.PersonBuffer (Google+ API): a list of people.
package com.google.android.gms.plus.model.people;

import java.util.ArrayList;
import java.util.List;

public final class PersonBuffer {
	private final List<Person> people;

	public PersonBuffer(List<Person> people) {
		this.people = new ArrayList<Person>(people);
	}

	public Person get(int position) {
		return people.get(position);
	}

	public void close() {
		people.clear();
	}
}
