// Small replacement of the outside popup library's list listener, written for this project from its callers.
package com.lxj.xpopup.interfaces;

public interface OnSelectListener {
    void onSelect(int position, String text);
}
