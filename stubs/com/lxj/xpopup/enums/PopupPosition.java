// Stand-in for com.lxj.xpopup.enums.PopupPosition (XPopup, not served): where an attached popup opens.
package com.lxj.xpopup.enums;

public enum PopupPosition {
    Bottom
}
