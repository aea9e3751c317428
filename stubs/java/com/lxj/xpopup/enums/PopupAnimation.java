// Stand-in for XPopup 2.x (com.lxj.xpopup), not served by the registry: the built-in animation
// names. The stand-in shows popups without a built-in animation; the value is only kept.
package com.lxj.xpopup.enums;

public enum PopupAnimation {
    ScaleAlphaFromCenter
}
