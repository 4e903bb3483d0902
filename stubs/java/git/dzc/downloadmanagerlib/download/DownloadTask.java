// Stand-in for git.dzc's download manager DownloadTask: one HTTP GET through OkHttp into saveDirPath + fileName.
package git.dzc.downloadmanagerlib.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadTask implements Runnable {
    OkHttpClient client;
    DownloadTaskListener listener;
    private String id;
    private String saveDirPath;
    private String fileName;
    private String url;
    private volatile long completedSize;
    private volatile long toolSize;

    public void setId(String id) {
        this.id = id;
    }

    public void setSaveDirPath(String saveDirPath) {
        this.saveDirPath = saveDirPath;
    }

    public String getSaveDirPath() {
        return saveDirPath;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileName() {
        return fileName;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getCompletedSize() {
        return completedSize;
    }

    /** Total size in bytes (-1 when the server sends no length). */
    public long getToolSize() {
        return toolSize;
    }

    /** Downloads on the calling thread; the error code is the HTTP status, or -1 for an I/O failure. */
    @Override
    public void run() {
        listener.onStart(this);
        File file = new File(saveDirPath, fileName);
        file.getParentFile().mkdirs();
        completedSize = 0;
        int error = 0;
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful()) {
                error = response.code();
            } else {
                toolSize = response.body().contentLength();
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) != -1; ) {
                        out.write(buf, 0, n);
                        completedSize += n;
                        listener.onDownloading(this);
                    }
                }
            }
        } catch (IOException e) {
            error = -1;
        }
        if (error != 0) {
            listener.onError(this, error);
        } else {
            listener.onCompleted(this);
        }
    }
}
