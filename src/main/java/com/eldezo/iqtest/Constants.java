package com.eldezo.iqtest;

public class Constants {
	/**
	 * Passed along with the access token each time an Api client is built.
	 */
	public static String API_ID = "YOUR_VK_APP_ID"; //your app id
}
