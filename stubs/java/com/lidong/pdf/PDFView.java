// Stand-in for lidong's android_pdf PDFView. It renders nothing: it fetches the file (when the
// local copy is missing), counts its pages by scanning for "/Type /Page" objects, and reports the
// load, the first page and each draw to the listeners.
package com.lidong.pdf;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import com.lidong.pdf.listener.OnDrawListener;
import com.lidong.pdf.listener.OnLoadCompleteListener;
import com.lidong.pdf.listener.OnPageChangeListener;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Renders nothing. A background thread fetches the file and counts its pages, then posts the
 * result to the main thread. The listeners and onDraw run on the main thread, after that result
 * has been posted.
 */
public class PDFView extends View {
    /**
     * The lookahead skips page-tree nodes, so "/Type /Pages" is not counted but "/Type/Page" is.
     */
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![a-zA-Z])");
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnDrawListener onDrawListener;
    private int pageCount;

    public PDFView(Context context) {
        super(context);
    }

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Nothing is drawn, so the scroll direction changes nothing. */
    public void setSwipeVertical(boolean swipeVertical) {
    }

    /** Loads localPath, first downloading fileUrl there if the file is not yet on disk. */
    public void fileFromLocalStorage(final OnPageChangeListener onPageChangeListener,
                                     final OnLoadCompleteListener onLoadCompleteListener,
                                     OnDrawListener onDrawListener, final String fileUrl, final String localPath) {
        this.onDrawListener = onDrawListener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    File file = new File(localPath);
                    if (!file.exists()) {
                        File parent = file.getAbsoluteFile().getParentFile();
                        if (parent != null) {
                            parent.mkdirs();
                        }
                        try (InputStream in = new URL(fileUrl).openStream()) {
                            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                        }
                    }
                    String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1);
                    int count = 0;
                    for (Matcher m = PAGE.matcher(text); m.find(); ) {
                        count++;
                    }
                    final int pages = count;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            pageCount = pages;
                            if (onLoadCompleteListener != null) {
                                onLoadCompleteListener.loadComplete(pages);
                            }
                            if (onPageChangeListener != null) {
                                onPageChangeListener.onPageChanged(1, pages);
                            }
                            invalidate();
                        }
                    });
                } catch (IOException e) {
                    // A failed download or read is only printed. Neither listener is called and
                    // pageCount stays 0, so onDraw never reports.
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pageCount > 0 && onDrawListener != null) {
            // Always reports page 0 and the whole view's size, since no current page is tracked.
            onDrawListener.onLayerDrawn(canvas, getWidth(), getHeight(), 0);
        }
    }
}
