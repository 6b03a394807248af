/*
 * Receives the bytes read so far, the expected total, and whether reading has ended.
 */
package app.progress;

public interface ProgressListener {
    void onProgress(long progress, long total, boolean done);
}
