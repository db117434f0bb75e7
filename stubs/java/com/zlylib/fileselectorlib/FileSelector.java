// Stand-in for zlylib's FileSelector. Instead of the library's own picker screen it opens
// Android's document picker for the chosen extensions; the result comes back to the activity's
// onActivityResult under the request code as Android's picker gives it (getData(), or
// getClipData() when several are allowed). The sort type only orders the library's own list.
package com.zlylib.fileselectorlib;

import android.content.Intent;
import android.webkit.MimeTypeMap;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

public class FileSelector {
    private final AppCompatActivity activity;
    private boolean single;
    private int maxCount = 1;
    private String[] fileTypes = new String[0];
    private int requestCode;

    private FileSelector(AppCompatActivity activity) {
        this.activity = activity;
    }

    public static FileSelector from(AppCompatActivity activity) {
        return new FileSelector(activity);
    }

    public FileSelector isSingle() {
        single = true;
        return this;
    }

    public FileSelector setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    public FileSelector setFileTypes(String... fileTypes) {
        this.fileTypes = fileTypes;
        return this;
    }

    public FileSelector setSortType(int sortType) {
        return this;
    }

    public FileSelector requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public void start() {
        List<String> mimeTypes = new ArrayList<>();
        for (String type : fileTypes) {
            String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(type);
            if (mime != null && !mimeTypes.contains(mime)) {
                mimeTypes.add(mime);
            }
        }
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE).setType("*/*");
        if (!mimeTypes.isEmpty()) {
            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes.toArray(new String[0]));
        }
        // Android's picker has no count limit, so maxCount only turns multiple choice on, unlike
        // the library's own list.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, !single && maxCount > 1);
        activity.startActivityForResult(intent, requestCode);
    }
}
