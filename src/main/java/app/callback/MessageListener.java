/*
 * Callback that receives a single string result.
 */
package app.callback;

public interface MessageListener {
    void onResult(String message);
}
