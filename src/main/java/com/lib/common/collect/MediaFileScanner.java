/*
 * Asks the Android media scanner to index one existing file. scanFile checks the path and creates
 * an instance, whose constructor opens a MediaScannerConnection. When connected,
 * onMediaScannerConnected requests the scan, and onScanCompleted disconnects. Both callbacks are
 * forwarded to listener when it is set.
 */
package com.lib.common.collect;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

public final class MediaFileScanner
  implements MediaScannerConnection.MediaScannerConnectionClient
{
  private MediaScannerConnection connection;
  private MediaScannerConnection.MediaScannerConnectionClient listener;
  private String path;

  private MediaFileScanner(Context context, String path)
  {
    // An empty path leaves connection null and connects nothing.
    if (!TextUtils.isEmpty(path))
    {
      this.listener = null;
      this.path = path;
      this.connection = new MediaScannerConnection(context, this);
      this.connection.connect();
    }
  }

  public static boolean scanFile(Context context, String path)
  {
    boolean started = false;
    if ((!TextUtils.isEmpty(path)) && (new File(path).exists()))
    {
      // the scanner connects on creation and disconnects itself once the scan completes
      new MediaFileScanner(context, path);
      started = true;
    }
    return started;
  }

  @Override
  public final void onMediaScannerConnected()
  {
    if (this.connection.isConnected())
    {
      // A null MIME type lets the scanner infer the type from the file.
      this.connection.scanFile(this.path, null);
      if (this.listener != null)
        this.listener.onMediaScannerConnected();
    }
  }

  @Override
  public final void onScanCompleted(String path, Uri uri)
  {
    this.connection.disconnect();
    if (this.listener != null)
      this.listener.onScanCompleted(path, uri);
  }
}
