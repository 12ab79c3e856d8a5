// AppLovin MAX SDK stand-in (README).
package com.applovin.sdk;

public interface AppLovinSdkConfiguration {
}
