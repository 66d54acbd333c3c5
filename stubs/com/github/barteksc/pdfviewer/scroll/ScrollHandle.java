/*
 * Stand-in for android-pdf-viewer's ScrollHandle: the served build's PDF engine is an Android
 * native library that cannot load here, so PDFView is a stand-in too. The app only passes null.
 */
package com.github.barteksc.pdfviewer.scroll;

/**
 * A draggable page indicator beside a PDFView; this stand-in draws none.
 */
public interface ScrollHandle {
}
