// Stand-in for the PDF viewer library's view (its obfuscated names kept), not rebuilt here: it
// draws nothing. It reads the asset with PDFBox to learn its page count and reports the load,
// the first page and each page jumped to, as the viewer does, posted to the main thread.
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

import c.b.a.a.j.d;
import c.b.a.a.j.f;

public class PDFView extends View {

    public int pageCount;
    public f pageListener;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void jumpTo(int page) {
        if (pageListener != null) {
            pageListener.a(page, pageCount);
        }
    }

    /** The viewer's configurator: the source, options and listeners of one load. */
    public class b_2 {

        public c.b.a.a.m.a_2 source;
        public boolean l, g, f;
        public int e;
        public f c_4;
        public d b;
        public c.b.a.a.l.a_2 i;
        public String h;

        public b_2(c.b.a.a.m.a_2 source, Object unused) {
            this.source = source;
        }

        public void a() {
            try (InputStream in = getContext().getAssets().open(source.assetName);
                 PDDocument document = Loader.loadPDF(new RandomAccessReadBuffer(in), h)) {
                pageCount = document.getNumberOfPages();
            } catch (IOException ex) {
                throw new IllegalStateException(ex);
            }
            pageListener = c_4;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (b != null) {
                        b.a(pageCount);
                    }
                    jumpTo(e);
                }
            });
        }
    }
}
