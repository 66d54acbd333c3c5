/*
 * Stand-in for android-pdf-viewer's OnErrorListener: the served build's PDF engine is an Android
 * native library that cannot load here, so PDFView is a stand-in too. Only the members this app
 * calls.
 */
package com.github.barteksc.pdfviewer.listener;

/**
 * Told when a document cannot be opened.
 */
public interface OnErrorListener {
    void onError(Throwable t);
}
