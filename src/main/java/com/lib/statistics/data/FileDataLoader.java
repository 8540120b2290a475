/*
 * Supplies the bytes of one file as a data source, reading the file once and caching the result.
 * getBytes reads the file at filePath on first use, so filePath must be set before that call.
 * takeBytes hands the cached array over and clears the cache, so the next getBytes reads the file
 * again. The optional ByteCallback sees each array right after a successful read.
 */
package com.lib.statistics.data;

import com.lib.statistics.config.ByteCallback;
import com.lib.statistics.dispatch.LogCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class FileDataLoader implements DataSource<String> {

    public String filePath;

    private ByteCallback byteListener;

    public FileDataLoader(ByteCallback byteListener) {
        this.byteListener = byteListener;
    }

    /**
     * The buffer is sized from file.length() before reading. If the file grows past that size
     * meanwhile, put throws and the method returns null, as it does for any other read failure.
     */
    private byte[] readFile() {
        InputStream in = null;
        File file = new File(filePath);
        long fileSize = file.length();

        try {
            in = new FileInputStream(file);
            ByteBuffer byteBuffer = ByteBuffer.allocate((int) fileSize);

            byte[] b = new byte[1024];
            int len = 0;
            while ((len = in.read(b)) != -1) {
                byteBuffer.put(b, 0, len);
            }
            byte[] bytes = byteBuffer.array();
            if (byteListener != null) {
                byteListener.onBytesRead(bytes);
            }
            return bytes;
        } catch (Exception e) {
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
        return null;
    }

    private byte[] cachedBytes;

    @Override
    public byte[] takeBytes() {
        byte[] takedBytes = cachedBytes;
        cachedBytes = null;
        return takedBytes;
    }

    @Override
    public byte[] getBytes() {
        // A null result from a failed read is not cached, so a later call tries the read again.
        if (cachedBytes == null) {
            cachedBytes = readFile();
        }
        return cachedBytes;
    }

    @Override
    public int getSourceType() {
        return 2;
    }

    public LogCallback callback;

    @Override
    public LogCallback getCallback() {
        return callback;
    }
}
