package pp.lib.videobox.executor;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Runs the player library's load work one job at a time on its own background thread.
 */
public final class DownloadExecutor implements Executor {
    private final ExecutorService service = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "videobox-download");
            thread.setDaemon(true);
            return thread;
        }
    });

    @Override
    public void execute(Runnable command) {
        service.execute(command);
    }
}
