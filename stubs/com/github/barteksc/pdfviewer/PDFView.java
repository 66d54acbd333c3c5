/*
 * Stand-in for android-pdf-viewer's PDFView. The served build (com.github.mhiew fork) renders
 * through PdfiumCore, whose native libraries are built against Android's libc and cannot load in
 * this JVM, so this plain view stands in: only the members this app calls.
 */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.scroll.ScrollHandle;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Opens a PDF file and shows a plain placeholder page for it (the file name on a blank page); the
 * page content itself is not rendered. A missing, unreadable or non-PDF file is reported to the
 * {@link OnErrorListener} instead.
 */
public class PDFView extends View {

    private static final String TAG = "PDFView";
    /** A PDF starts with "%PDF-", within the first 1024 bytes. */
    private static final byte[] PDF_MAGIC = {'%', 'P', 'D', 'F', '-'};
    private static final int HEADER_WINDOW = 1024;

    private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF pageRect = new RectF();

    /** The document shown, or null before a successful load. */
    private File document;

    public PDFView(Context context) {
        this(context, null);
    }

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pagePaint.setColor(Color.WHITE);
        borderPaint.setColor(0xFFCCCCCC);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
        textPaint.setColor(0xFF666666);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                getResources().getDisplayMetrics()));
        setBackgroundColor(0xFFEEEEEE);
    }

    /** Starts configuring the display of this file; {@link Configurator#load()} opens it. */
    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    private void open(File file, OnErrorListener onErrorListener) {
        document = null;
        try {
            checkPdf(file);
            document = file;
        } catch (IOException e) {
            if (onErrorListener != null) {
                onErrorListener.onError(e);
            } else {
                Log.e(TAG, "load pdf error", e);
            }
        }
        invalidate();
    }

    private static void checkPdf(File file) throws IOException {
        if (file == null || !file.isFile()) {
            throw new IOException("PDF file not found: " + file);
        }
        if (!file.canRead()) {
            throw new IOException("PDF file not readable: " + file);
        }
        byte[] head = new byte[HEADER_WINDOW];
        int length = 0;
        InputStream in = new FileInputStream(file);
        try {
            int read;
            while (length < head.length && (read = in.read(head, length, head.length - length)) > 0) {
                length += read;
            }
        } finally {
            in.close();
        }
        for (int i = 0; i + PDF_MAGIC.length <= length; i++) {
            boolean match = true;
            for (int j = 0; j < PDF_MAGIC.length; j++) {
                if (head[i + j] != PDF_MAGIC[j]) {
                    match = false;
                    break;
                }
            }
            if (match) {
                return;
            }
        }
        throw new IOException("Not a PDF file: " + file);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (document == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // One A4-shaped page, as wide as the view allows.
        float margin = 16 * getResources().getDisplayMetrics().density;
        float pageWidth = getWidth() - 2 * margin;
        float pageHeight = pageWidth * 297f / 210f;
        pageRect.set(margin, margin, margin + pageWidth, margin + pageHeight);
        canvas.drawRect(pageRect, pagePaint);
        canvas.drawRect(pageRect, borderPaint);
        CharSequence name = TextUtils.ellipsize(document.getName(), new TextPaint(textPaint),
                pageWidth - 2 * margin, TextUtils.TruncateAt.MIDDLE);
        float centerY = margin + Math.min(pageHeight, getHeight() - 2 * margin) / 2f;
        canvas.drawText(name.toString(), getWidth() / 2f, centerY, textPaint);
    }

    /** Display settings for one document; chained, then {@link #load()}. */
    public class Configurator {

        private final File file;
        private OnErrorListener onErrorListener;

        private Configurator(File file) {
            this.file = file;
        }

        /** Page shown first; the placeholder has a single page. */
        public Configurator defaultPage(int defaultPage) {
            return this;
        }

        public Configurator enableSwipe(boolean enableSwipe) {
            return this;
        }

        public Configurator swipeHorizontal(boolean swipeHorizontal) {
            return this;
        }

        public Configurator enableDoubletap(boolean enableDoubletap) {
            return this;
        }

        public Configurator enableAnnotationRendering(boolean annotationRendering) {
            return this;
        }

        public Configurator password(String password) {
            return this;
        }

        public Configurator scrollHandle(ScrollHandle scrollHandle) {
            return this;
        }

        public Configurator enableAntialiasing(boolean antialiasing) {
            return this;
        }

        public Configurator onError(OnErrorListener onErrorListener) {
            this.onErrorListener = onErrorListener;
            return this;
        }

        /** Opens the file: shows its placeholder page, or reports why it cannot be opened. */
        public void load() {
            open(file, onErrorListener);
        }
    }
}
