package app.model;

import app.network.NetworkMonitor;

public class JsonModel {

    @Override
    public String toString() {
        return NetworkMonitor.gson.toJson(this);
    }


}
