// Stand-in for Umeng's share service factory: sharing is not rebuilt.
package com.umeng.socialize.controller;

public class UMServiceFactory {
	public static UMSocialService getUMSocialService(String descriptor) {
		// The descriptor is ignored; every call gives a new empty service.
		return new UMSocialService() {
		};
	}
}
