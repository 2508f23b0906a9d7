/*
 * Callback type handed to QueryHandler.queryInfo; it declares no methods.
 */
package app.query;

public interface QueryCallback {
}
