// Stand-in for AndroidPdfViewer (not served by Maven Central): told when the page shown at the top of a PDFView changes.
package com.github.barteksc.pdfviewer.listener;

public interface OnPageChangeListener {
    void onPageChanged(int page, int pageCount);
}
