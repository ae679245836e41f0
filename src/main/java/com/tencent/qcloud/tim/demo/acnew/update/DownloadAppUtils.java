/*
 * Streams the file at url to disk on a background thread. It writes to the app's external download
 * folder, or to the internal files folder when that is unavailable. Once the file is written, it
 * posts an install intent to the main thread. Any failure deletes the partial file and shows a
 * toast.
 */
package com.tencent.qcloud.tim.demo.acnew.update;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.tencent.qcloud.tuicore.util.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads the new app with OkHttp into the app's download folder, then hands the file to the
 * device's installer.
 */
public class DownloadAppUtils {

    public static void downloadForAutoInstall(Context context, String url, String fileName, String title) {
        // The application context lets the thread outlive the calling screen without holding it.
        final Context app = context.getApplicationContext();
        File dir = app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // A download with the same fileName overwrites the previous file.
        final File file = new File(dir != null ? dir : app.getFilesDir(), fileName);
        ToastUtil.toastShortMessage(title + "开始下载");
        // OkHttp's execute blocks, so it runs off the main thread.
        new Thread(() -> {
            Request request = new Request.Builder().url(url).build();
            try (Response response = new OkHttpClient().newCall(request).execute()) {
                // A non-2xx reply or a missing body goes to the catch below, which deletes the
                // file and shows a toast.
                if (!response.isSuccessful() || response.body() == null) {
                    throw new IllegalStateException("HTTP " + response.code());
                }
                // Both streams close, even on error, before the install is posted, so the
                // installer sees the complete file.
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                }
                // The install is started from the main looper, only after the whole body has been
                // written.
                new Handler(Looper.getMainLooper()).post(() -> install(app, file));
            } catch (Exception e) {
                e.printStackTrace();
                file.delete();
                ToastUtil.toastShortMessage(title + "下载失败");
            }
        }, "download-app").start();
    }

    private static void install(Context context, File file) {
        try {
            // The authority must match a FileProvider declared for this package. A file outside
            // its paths throws, and the catch below handles it.
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            // NEW_TASK is needed to start from an application context, and GRANT_READ lets the
            // installer open the content URI.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.toastShortMessage("安装失败");
        }
    }
}
