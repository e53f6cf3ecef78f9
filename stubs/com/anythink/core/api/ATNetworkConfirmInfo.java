// Stand-in for the ad SDK's download-confirm info (an ad service is not rebuilt here).
package com.anythink.core.api;

public class ATNetworkConfirmInfo {
}
