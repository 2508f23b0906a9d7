/*
 * Event names and keys for launcher, push, video, interstitial and banner ad tracking. Each is
 * read from StringDecoder once, during class initialization. All fields are constants except
 * deviceArch, so callers refer to them rather than repeating literal strings.
 */
package app.util;

public class AnalyticsEvents {
    public static final String initLauncherPageEvent =
            StringDecoder.decode(new byte[] {}, "");

    public static final String newUserInitLauncherPageEvent =
            StringDecoder.decode(new byte[] {}, "");

    public static final String launcherTimeEvent =
            StringDecoder.decode(new byte[] {}, "");

    public static final String newUserOnResumeEvent =
            StringDecoder.decode(new byte[] {}, "");

    public static final String pushClickEvent =
            StringDecoder.decode(new byte[] {}, "");

    public static final String pushReceiverEvent =
            StringDecoder.decode(new byte[] {}, "");

    public static final String emptyEvent = StringDecoder.decode(new byte[] {}, "");

    // Video Ad:
    public static final String videoSdkRequestEvent =
            StringDecoder.decode(new byte[] {}, "");

    public static final String videoSdkImpressionEvent =
            StringDecoder.decode(new byte[] {}, "");
    public static final String videoSdkRewardedEvent =
            StringDecoder.decode(new byte[] {}, "");
    public static final String videoSdkClickEvent =
            StringDecoder.decode(new byte[] {}, "");

    // Interstitial Ad
    public static final String interstitialSdkRequestEvent =
            StringDecoder.decode(new byte[] {}, "");
    public static final String interstitialSdkImpressionEvent =
            StringDecoder.decode(new byte[] {}, "");
    public static final String interstitialSdkClickEvent =
            StringDecoder.decode(new byte[] {}, "");

    // Banner Ad
    public static final String bannerSdkRequestEvent =
            StringDecoder.decode(new byte[] {}, "");
    public static final String bannerSdkImpressionEvent =
            StringDecoder.decode(new byte[] {}, "");
    public static final String bannerSdkClickEvent =
            StringDecoder.decode(new byte[] {}, "");

    public static final String osArchKey =
            StringDecoder.decode(new byte[] {}, "");

    public static final String EVENT_IDFA_FETCHED =
            StringDecoder.decode(new byte[] {}, "");

    public static final String EVENT_PACKAGE_CHECKED =
            StringDecoder.decode(new byte[] {}, "");

    /**
     * The only non-final field here, so code elsewhere can replace its value at run time; it
     * starts with the StringDecoder result.
     */
    public static String deviceArch =
            StringDecoder.decode(new byte[] {}, "");
}
