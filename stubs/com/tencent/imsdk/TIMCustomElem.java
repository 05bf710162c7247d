// Stand-in for Tencent IM v4's TIMCustomElem: a message part carrying the app's own bytes (its JSON).
package com.tencent.imsdk;

public class TIMCustomElem extends TIMElem {
    private byte[] data = new byte[0];

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}
