/*
 * Base model whose toString serializes the object to JSON with the shared Gson instance from
 * NetworkMonitor.
 */
package app.model;

import app.config.NetworkMonitor;

public class JsonModel {

    @Override
    public String toString() {
        return NetworkMonitor.gson.toJson(this);
    }


}
