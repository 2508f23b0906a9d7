package sdk;

/**
 * Stand-in for the billing service's listener (the store is not here).
 */
public interface AdEventListener {

    void onError(int errorCode);

    void onMessage(String key);

    void onResult(String key, String value);

    void onFinish();
}
