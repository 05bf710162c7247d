// Stand-in for com.github.lzyzsd.jsbridge.BridgeHandler (JsBridge, not served): a native handler that the page's
// JavaScript calls by name; it answers through the CallBackFunction.
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
