/*
 * Generic callback that receives errors of one ErrorSource subtype.
 */
package app.ads2;

public interface ErrorHandler<T extends ErrorSource> {

    void handleError(T error);

}
