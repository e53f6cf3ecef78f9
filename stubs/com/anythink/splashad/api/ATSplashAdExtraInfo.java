// Stand-in for the ad SDK's splash dismiss info (an ad service is not rebuilt here).
package com.anythink.splashad.api;

public class ATSplashAdExtraInfo {
}
