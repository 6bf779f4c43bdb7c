/*
 * Nests PhotoEntry, a mutable record of one gallery item. It holds the bucket and image ids, the
 * time taken, the file path, the orientation, and whether the item is a video.
 */
package org.telegram.messenger;

public class MediaController {

    public static class PhotoEntry {
        public int bucketId;
        public int imageId;
        public long dateTaken;
        public String path;
        public int orientation;
        public boolean isVideo;

        public PhotoEntry(int bucketId, int imageId, long dateTaken, String path, int orientation, boolean isVideo) {
            this.bucketId = bucketId;
            this.imageId = imageId;
            this.dateTaken = dateTaken;
            this.path = path;
            this.orientation = orientation;
            this.isVideo = isVideo;
        }
    }
}
