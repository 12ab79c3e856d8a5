// AppLovin MAX SDK stand-in (README).
package com.applovin.mediation;

public interface MaxReward {
    int getAmount();
    String getLabel();
}
