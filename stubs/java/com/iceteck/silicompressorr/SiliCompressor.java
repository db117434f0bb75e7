// Stand-in for SiliCompressor. It does not re-encode: the "compressed" video is a plain copy of
// the source at the destination (a file path, or a folder to copy into), whose path it returns.
package com.iceteck.silicompressorr;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class SiliCompressor {
    private SiliCompressor() {
    }

    public static SiliCompressor with(Context context) {
        return new SiliCompressor();
    }

    /**
     * outWidth, outHeight and bitrate are ignored, unlike SiliCompressor, which encodes to them.
     */
    public String compressVideo(String videoFilePath, String destination, int outWidth, int outHeight, int bitrate)
            throws IOException {
        File source = new File(videoFilePath);
        File target = new File(destination);
        if (target.isDirectory()) {
            target = new File(target, source.getName());
        }
        File parent = target.getAbsoluteFile().getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        return target.getPath();
    }
}
