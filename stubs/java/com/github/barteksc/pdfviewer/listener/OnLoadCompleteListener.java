// Small replacement of the outside PDF viewer's listener, written for this project from its callers.
package com.github.barteksc.pdfviewer.listener;

public interface OnLoadCompleteListener {
    void loadComplete(int nbPages);
}
