// Stand-in for lidong's android_pdf page listener; written from the app's implementation.
package com.lidong.pdf.listener;

public interface OnPageChangeListener {
    void onPageChanged(int page, int pageCount);
}
