/*
 * Lists the app stores, each with a fixed integer code, and picks the current one by its code.
 */
package com.mivorio.dev260217.app262828;

public enum AppStore {

	/** Google Play store */
	GOOGLE_PLAY(0),
	
	/** Amazon Apps Store */
	AMAZON_APP_STORE(1),
	
	/** Samsung Apps store */
	SAMSUNG_APP_STORE(2);
	
	private AppStore(int code)
	{
		this.code = code;
		
	}
	
	/**
	 * Returns the first store whose code is 0, falling back to GOOGLE_PLAY, so with these codes
	 * the result is GOOGLE_PLAY.
	 */
	public static AppStore current()
	{
		return ( GOOGLE_PLAY.code == 0 ? GOOGLE_PLAY :
				AMAZON_APP_STORE.code == 0 ? AMAZON_APP_STORE :
						SAMSUNG_APP_STORE.code == 0 ? SAMSUNG_APP_STORE :
		GOOGLE_PLAY);
	}
	
	private final int code;
}
