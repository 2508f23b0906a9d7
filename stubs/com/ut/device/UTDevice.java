package com.ut.device;

import android.content.Context;

import java.util.UUID;

/**
 * Stand-in for Umeng's device id (utdid) library, which is not served: a random utdid, kept for the process.
 */
public class UTDevice {

    /**
     * New at each process start; the utdid library keeps one id on the device.
     */
    private static final String UTDID = UUID.randomUUID().toString().replace("-", "");

    public static String getUtdid(Context context) {
        return UTDID;
    }
}
