// Stand-in for git.dzc's download manager DownloadManager: runs each task on its own worker thread.
package git.dzc.downloadmanagerlib.download;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;

public class DownloadManager {
    private static DownloadManager instance;
    private final OkHttpClient client = new OkHttpClient();
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static synchronized DownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    public void addDownloadTask(DownloadTask task, DownloadTaskListener listener) {
        task.client = client;
        task.listener = listener;
        listener.onPrepare(task);
        executor.execute(task);
    }
}
