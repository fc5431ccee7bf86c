// Small replacement of the outside popup library's animation names, written for this project from its callers.
package com.lxj.xpopup.enums;

public enum PopupAnimation {
    ScaleAlphaFromCenter
}
