// Stand-in for the SiliCompressor-side video listener the app reports through; written from the
// app's callers.
package com.iceteck.silicompressorr;

public interface OnCompressVideoListener {
    void compressVideoSuccess(String compressedPath, String videoFramePath);

    void compressVideoError(String error);
}
