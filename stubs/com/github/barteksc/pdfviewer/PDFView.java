// Stand-in for the PDF viewer library's view, not rebuilt here: it draws nothing. It reads the
// page count with PDFBox and reports the load and each page shown, posted to the main thread.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.io.RandomAccessReadBuffer;
import org.apache.pdfbox.pdmodel.PDDocument;

import java.io.IOException;
import java.io.InputStream;

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;

public class PDFView extends View {

    public int pageCount;
    public OnPageChangeListener pageListener;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Unlike the library, which clamps the page into the document and scrolls there, this stub
     * passes any page number, even outside 0 to pageCount − 1, straight to the listener and moves
     * nothing.
     */
    public void jumpTo(int page) {
        if (pageListener != null) {
            pageListener.onPageChanged(page, pageCount);
        }
    }

    public Configurator fromAsset(String assetName) {
        return new Configurator(assetName);
    }

    public class Configurator {

        public String assetName;
        public boolean nightMode, annotationRendering, swipeHorizontal;
        public int defaultPage;
        public OnPageChangeListener onPageChangeListener;
        public OnLoadCompleteListener onLoadCompleteListener;
        public DefaultScrollHandle scrollHandle;
        public String password;

        public Configurator(String assetName) {
            this.assetName = assetName;
        }

        public void load() {
            try (InputStream in = getContext().getAssets().open(assetName);
                 PDDocument document = Loader.loadPDF(new RandomAccessReadBuffer(in), password)) {
                pageCount = document.getNumberOfPages();
            } catch (IOException ex) {
                throw new IllegalStateException(ex);
            }
            pageListener = onPageChangeListener;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (onLoadCompleteListener != null) {
                        onLoadCompleteListener.loadComplete(pageCount);
                    }
                    jumpTo(defaultPage);
                }
            });
        }
    }
}
