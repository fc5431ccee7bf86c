// Small replacement of the outside PDF viewer's listener, written for this project from its callers.
package com.github.barteksc.pdfviewer.listener;

public interface OnPageChangeListener {
    /** page is 0-based. */
    void onPageChanged(int page, int pageCount);
}
