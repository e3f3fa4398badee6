// Stand-in for com.facebook.model.GraphUser (Facebook Android SDK 3.x).
package com.facebook.model;

public interface GraphUser {
	Object getProperty(String propertyName);

	String getId();

	String getName();

	String getLink();
}
