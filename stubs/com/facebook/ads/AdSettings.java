// Facebook Audience Network stand-in (README).
package com.facebook.ads;

public class AdSettings {
    /**
     * Does nothing here, unlike Audience Network, which keeps the options.
     */
    public static void setDataProcessingOptions(String[] dataProcessingOptions) {}
}
