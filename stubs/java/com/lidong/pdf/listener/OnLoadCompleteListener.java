// Stand-in for lidong's android_pdf load listener; written from the app's implementation.
package com.lidong.pdf.listener;

public interface OnLoadCompleteListener {
    void loadComplete(int nbPages);
}
