// AppLovin MAX SDK stand-in (README).
package com.applovin.mediation;

public interface MaxError {
    int getCode();
    String getMessage();
}
