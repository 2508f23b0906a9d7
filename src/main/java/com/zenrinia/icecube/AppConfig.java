/*
 * Holds app-wide configuration values as public static fields, most of them set once by
 * StringDecoder when the class first loads. Fields declared final are fixed after the static block
 * runs, while the others can be reassigned by any code at runtime.
 */
package com.zenrinia.icecube;

import app.util.StringDecoder;

public class AppConfig {

    public static final String appId;
    public static final String configStringI;
    public static       String configStringG;
    public static       String publisherKey;
    public static final String configStringJ;
    public static final String configStringK;
    public static final String configStringL;
    public static final String configStringM;
    public static       String configStringN;
    public static final String configStringO;
    public static       String configStringP;
    public static       String feedbackAddress = "";
    public static       String ironSourceAppKey = "";
    public static       String tapjoySdkKey = "";

    static {
        // appId stays null for the whole run, so any reader of it must handle a null value.
        appId = null;
        configStringI = StringDecoder.decode(new byte[]{}, "");
        configStringJ = StringDecoder.decode(new byte[]{}, "");
        configStringK = StringDecoder.decode(new byte[]{}, "");
        configStringL = StringDecoder.decode(new byte[]{}, "");
        configStringM = StringDecoder.decode(new byte[]{}, "");
        configStringN = "";
        configStringO = StringDecoder.decode(new byte[]{}, "");
        configStringP = "";
        configStringG = StringDecoder.decode(new byte[]{}, "");
        publisherKey = StringDecoder.decode(new byte[]{}, "");
    }
}
