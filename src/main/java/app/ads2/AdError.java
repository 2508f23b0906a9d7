/*
 * Builds typed ad errors: each static factory pairs an AdErrorCode with a message and an argument
 * list that BaseAdError stores. notLoadedError and missingMetadataError format a message naming
 * the placement, then delegate to showError or loadError.
 */
package app.ads2;

import app.ads.AdRequest;

public class AdError extends BaseAdError {

    public AdError(AdErrorCode code, Object... args) {
        super(code, null, args);
    }

    public AdError(AdErrorCode code, String message, Object... args) {
        super(code, message, args);
    }

    @Override
    public String getDomain() {
        // Overrides the base class, which returns null, so an AdError always reports a non-null
        // domain.
        return "";
    }

    public static AdError noAdError(String placementId, String adType, String errorMessage) {
        // The message is passed twice, as the message and as the last argument after placement id
        // and ad type.
        return new AdError(AdErrorCode.NO_AD_ERROR, errorMessage, placementId, adType, errorMessage);
    }

    public static AdError notLoadedError(AdRequest ad) {
        return showError(ad, String.format("Cannot show ad that is not loaded for placement %s", ad.getPlacementId()));
    }

    public static AdError showError(AdRequest ad, String errorMessage) {
        // The arguments are placement id, request metadata and message, in that order; loadError
        // uses the same layout.
        return new AdError(AdErrorCode.INTERNAL_SHOW_ERROR, errorMessage, ad.getPlacementId(), ad.getMetadata(), errorMessage);
    }

    public static AdError missingMetadataError(AdRequest ad) {
        return loadError(ad, String.format("Missing queryInfoMetadata for ad %s", ad.getPlacementId()));
    }

    public static AdError loadError(AdRequest ad, String errorMessage) {
        return new AdError(AdErrorCode.INTERNAL_LOAD_ERROR, errorMessage, ad.getPlacementId(), ad.getMetadata(), errorMessage);
    }

    public static AdError signalsError(String errorMessage) {
        // A signals error has no ad request, so the message is its only argument.
        return new AdError(AdErrorCode.INTERNAL_SIGNALS_ERROR, errorMessage, errorMessage);
    }

}
