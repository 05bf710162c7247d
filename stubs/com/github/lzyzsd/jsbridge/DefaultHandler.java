// Stand-in for com.github.lzyzsd.jsbridge.DefaultHandler (JsBridge, not served): the handler for messages the page
// sends without a handler name; it answers that the message was received.
package com.github.lzyzsd.jsbridge;

public class DefaultHandler implements BridgeHandler {

    @Override
    public void handler(String data, CallBackFunction function) {
        if (function != null) {
            function.onCallBack("DefaultHandler response data");
        }
    }
}
