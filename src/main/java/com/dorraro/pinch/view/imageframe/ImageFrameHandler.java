package com.dorraro.pinch.view.imageframe;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A frame-by-frame animation read from image files: the frames in file-name order, the rate and
 * whether it loops. ImageFrameCustomView plays it.
 */
public class ImageFrameHandler {

    /**
     * Package-visible for ImageFrameCustomView; never null, may be empty.
     */
    final List<File> frames;
    final int fps;
    final boolean loop;

    private ImageFrameHandler(FileHandlerBuilder builder) {
        frames = builder.frames;
        fps = builder.fps;
        loop = builder.loop;
    }

    public static class FileHandlerBuilder {
        private final List<File> frames = new ArrayList<>();
        private int fps = 16;
        /**
         * Off by default: one run, then the end listener.
         */
        private boolean loop;

        /**
         * Files that are not images (such as the effect's data.json) are left out.
         */
        public FileHandlerBuilder(File[] files) {
            if (files != null) {
                // Sorted as a copy, so the caller's array keeps its order.
                File[] sorted = files.clone();
                // Files sort by path name, so frames need names that sort in play order, such as
                // frame_02 before frame_10.
                Arrays.sort(sorted);
                for (File file : sorted) {
                    // The extension check ignores case, so FRAME.PNG counts.
                    String name = file.getName().toLowerCase();
                    if (name.endsWith(".png") || name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".webp")) {
                        frames.add(file);
                    }
                }
            }
        }

        public FileHandlerBuilder setFps(int fps) {
            // Zero or negative keeps 16, which keeps the view's 1000 / fps away from zero.
            this.fps = fps > 0 ? fps : 16;
            return this;
        }

        public FileHandlerBuilder setLoop(boolean loop) {
            this.loop = loop;
            return this;
        }

        public ImageFrameHandler build() {
            return new ImageFrameHandler(this);
        }
    }
}
