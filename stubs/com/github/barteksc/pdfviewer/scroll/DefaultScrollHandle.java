// Stand-in for the PDF viewer's scroll handle; it draws nothing.
package com.github.barteksc.pdfviewer.scroll;

import android.content.Context;

public class DefaultScrollHandle {

    public DefaultScrollHandle(Context context) {
    }
}
