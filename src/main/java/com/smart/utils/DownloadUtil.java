/*
 * Downloads one URL to a file asynchronously with a single shared OkHttpClient, streaming the body
 * to disk and reporting progress, success or failure through OnDownloadListener. The enqueued
 * callback runs on an OkHttp worker thread, not the caller's. One isDestroy flag is shared by
 * every download: download clears it and stopDownload sets it, which makes the copy loop stop at
 * its next read.
 */
package com.smart.utils;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadUtil
{
    private static DownloadUtil downloadUtil;
    private final OkHttpClient okHttpClient;
    /**
     * Volatile because it is written by stopDownload and read on the OkHttp callback thread.
     */
    private volatile boolean isDestroy = false;

    public static DownloadUtil getInstance()
    {
        if (downloadUtil == null)
        {
            downloadUtil = new DownloadUtil();
        }
        return downloadUtil;
    }

    private DownloadUtil()
    {
        okHttpClient = new OkHttpClient();
    }

    /**
     * @param destFile 下载保存的目标文件路径
     */
    public void download(final String url, final String destFile, final OnDownloadListener listener)
    {
        // Cleared at the start so a stop requested for an earlier download does not cancel this
        // one; a stop issued before this point is therefore lost.
        isDestroy = false;

        Log.e("download", url);
        Request request = new Request.Builder().url(url).build();
        okHttpClient.newCall(request).enqueue(new Callback()
        {
            @Override
            public void onFailure(Call call, IOException e)
            {
                listener.onDownloadFailed(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException
            {
                byte[] buf = new byte[2048];
                int len;
                FileOutputStream fos = null;
                long total;

                File file = new File(destFile);
                File dir = file.getParentFile();
                if (!dir.exists())
                    dir.mkdirs();

                // Any previous file is deleted before the status check, so a failed or stopped
                // download leaves no old copy, only what was written so far.
                if (file.exists())
                    file.delete();

                InputStream is = null;
                try
                {
                    is = response.body().byteStream();
                    if (!response.isSuccessful())
                        throw new IOException("HTTP " + response.code());
                    // contentLength is -1 when the length is unknown, and that value is passed to
                    // onDownloading unchanged.
                    total = response.body().contentLength();
                    fos = new FileOutputStream(file);
                    long sum = 0;
                    while ((len = is.read(buf)) != -1)
                    {
                        // 下载被停止
                        if (isDestroy)
                        {
                            break;
                        }

                        fos.write(buf, 0, len);
                        sum += len;
                        // Reported after every chunk of up to 2048 bytes; for a 5000-byte body,
                        // sum typically runs 2048, 4096, 5000.
                        listener.onDownloading(sum, total);
                    }

                    fos.flush();
                    // A stopped download reports failure with a bare Exception, though the partial
                    // file stays on disk.
                    if (!isDestroy)
                        listener.onDownloadSuccess(file);
                    else
                        listener.onDownloadFailed(new Exception());
                }
                catch (Exception e)
                {
                    listener.onDownloadFailed(e);
                }
                finally
                {
                    try
                    {
                        if (is != null)
                            is.close();
                    }
                    catch (IOException e)
                    {
                    }
                    try
                    {
                        if (fos != null)
                            fos.close();
                    }
                    catch (IOException e)
                    {
                    }
                }
            }
        });
    }

    public void stopDownload()
    {
        isDestroy = true;
    }

    public interface OnDownloadListener
    {
        void onDownloadFailed(Exception e);

        void onDownloading(long current, long total);

        void onDownloadSuccess(File file);
    }
}
