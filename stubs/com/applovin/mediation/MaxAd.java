// AppLovin MAX SDK stand-in (README).
package com.applovin.mediation;

public interface MaxAd {
}
