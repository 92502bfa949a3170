// Stand-in for android-transcoder (net.ypresto.androidtranscoder.MediaTranscoder): the real one re-encodes a
// video with the device's codecs. The stand-in has no codec, so it writes the source unchanged to the output
// path on a worker thread, reporting progress, completion or failure on the main thread as the real one does.
package net.ypresto.androidtranscoder;

import android.os.Handler;
import android.os.Looper;

import net.ypresto.androidtranscoder.format.MediaFormatStrategy;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class MediaTranscoder {

    public interface Listener {
        void onTranscodeProgress(double progress);

        void onTranscodeCompleted();

        void onTranscodeCanceled();

        void onTranscodeFailed(Exception exception);
    }

    private static final MediaTranscoder INSTANCE = new MediaTranscoder();

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static MediaTranscoder getInstance() {
        return INSTANCE;
    }

    public Future<?> transcodeVideo(final FileDescriptor inFileDescriptor, final String outPath,
                                    MediaFormatStrategy outFormatStrategy, final Listener listener) {
        final Handler handler = new Handler(Looper.getMainLooper());
        // outFormatStrategy is never read in this stub. Cancelling the returned Future never leads
        // to onTranscodeCanceled here, whereas android-transcoder reports a cancelled future
        // through that callback.
        return executor.submit(() -> {
            try (FileInputStream in = new FileInputStream(inFileDescriptor);
                 FileOutputStream out = new FileOutputStream(outPath)) {
                long total = Math.max(1, in.getChannel().size());
                long written = 0;
                byte[] buffer = new byte[64 * 1024];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    written += read;
                    final double progress = Math.min(1.0, written / (double) total);
                    handler.post(() -> listener.onTranscodeProgress(progress));
                }
                handler.post(listener::onTranscodeCompleted);
            } catch (IOException e) {
                handler.post(() -> listener.onTranscodeFailed(e));
            }
        });
    }
}
