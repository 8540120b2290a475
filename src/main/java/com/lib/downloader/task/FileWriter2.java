/*
 * Writes downloaded chunks into one random-access file at their positions and reports each outcome
 * to a WriterListener. open must run first to set the listener and the file, and accept is then
 * called once per chunk. The first error code sticks in status. After an error, only finished
 * chunks are still written, which lets a closing chunk shut the file; once a finished chunk has
 * passed, every later chunk is refused.
 */
package com.lib.downloader.task;

import android.text.TextUtils;

import com.lib.common.storage.StorageUtils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

public final class FileWriter2 implements Chunk.Callback {
    private boolean closed = false;
    private RandomAccessFile file;
    private WriterListener listener;
    /**
     * -1 while no write has failed; otherwise the first error code, which is never reset.
     */
    protected int status;
    String filePath;

    public interface WriterListener {
        void onChunkDone(DownloadWorker chunk, int count, boolean isLast);

        void onStatus(int status, boolean isLast);
    }

    public FileWriter2() {
        status = -1;
    }

    /**
     * Returns -1 on success. On an IOException it returns 3 when the SD card is not mounted, 4
     * when the message mentions ENOSPC or No space, and 8 otherwise; an out-of-range copy also
     * gives 8. A finished chunk closes the file even when writing throws.
     */
    private int writeChunk(Chunk chunk) {
        int status = -1;
        try {
            if (chunk.count > 0) {
                file.seek(chunk.position);
                file.write(chunk.data, 0, chunk.count);
            }

            if (chunk.finished && file != null) {
                file.close();
                file = null;
                closed = true;
            }

            return status;
        } catch (IOException e) {
            if (!StorageUtils.isSdCardMounted()) {
                return 3;
            }

            status = 8;
            String message = e.getMessage();
            if (!TextUtils.isEmpty(message)) {
                if (message.contains("ENOSPC") || message.contains("No space")) {
                    status = 4;
                }
            }

            return status;
        } catch (ArrayIndexOutOfBoundsException e) {
            return 8;
        } finally {
            if (chunk.finished && file != null) {
                try {
                    file.close();
                } catch (IOException e2) {
                }
                file = null;
                closed = true;
            }
        }
    }

    @Override
    public final boolean accept(Chunk chunk) {
        if (closed) {
            return false;
        }

        // Example: after an earlier write set status 4, a finished chunk still runs writeChunk to
        // close the file, status stays 4, and onStatus(4, true) is sent.
        if (this.status == -1 || chunk.finished) {
            int result = writeChunk(chunk);
            if (this.status == -1) {
                status = result;
            }
            if (status == -1) {
                listener.onChunkDone(chunk.owner, chunk.count, chunk.finished);
                return true;
            }
        }

        listener.onStatus(status, chunk.finished);
        return false;
    }

    /**
     * The listener is stored before opening, so it is set even when open fails with status 6.
     */
    public final boolean open(String path, WriterListener listener) {
        this.listener = listener;

        try {
            filePath = path;
            file = new RandomAccessFile(path, "rw");
            return true;
        } catch (FileNotFoundException e) {
            status = 6;
            if (file != null) {
                try {
                    file.close();
                    file = null;
                } catch (IOException e2) {
                }
            }
            return false;
        }
    }

}
