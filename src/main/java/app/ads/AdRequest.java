/*
 * Read-only view of an ad request: its placement id and a metadata string.
 */
package app.ads;

public interface AdRequest {

    String getPlacementId();

    String getMetadata();
}
