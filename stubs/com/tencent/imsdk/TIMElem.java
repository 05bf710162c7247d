// Stand-in for Tencent IM v4's TIMElem: a part of a message (the app only meets the custom kind).
package com.tencent.imsdk;

public class TIMElem {
}
