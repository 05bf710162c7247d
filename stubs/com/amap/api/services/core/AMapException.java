// Stand-in for AMap search's AMapException: the error a search raises, and the result code of a search
// (CODE_AMAP_SUCCESS when it worked).
package com.amap.api.services.core;

public class AMapException extends Exception {
    public static final int CODE_AMAP_SUCCESS = 1000;

    public AMapException(String message) {
        super(message);
    }
}
