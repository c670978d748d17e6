// Stand-in for Umeng's share service: sharing is not rebuilt; the app only holds one.
package com.umeng.socialize.controller;

public interface UMSocialService {
}
