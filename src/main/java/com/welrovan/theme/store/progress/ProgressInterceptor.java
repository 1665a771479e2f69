package com.welrovan.theme.store.progress;

import android.net.Uri;

import com.lib.http.HostSetting;
import com.squareup.picasso.Downloader;
import com.squareup.picasso.NetworkPolicy;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.CacheControl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Picasso's downloader over an OkHttp 3 client, telling a listener (where there is one) how much of
 * each image has arrived.
 */
public final class ProgressInterceptor implements Downloader {

    public interface ProgressListener {
        void onProgress(String url, long bytesRead, long contentLength);
    }

    private final OkHttpClient client;
    private final ProgressListener listener;

    public ProgressInterceptor(OkHttpClient client, ProgressListener listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public Response load(Uri uri, int networkPolicy) throws IOException {
        Request.Builder request = new Request.Builder().url(HostSetting.resolve(uri.toString()));
        if (NetworkPolicy.isOfflineOnly(networkPolicy)) {
            request.cacheControl(CacheControl.FORCE_CACHE);
        }
        okhttp3.Response response = client.newCall(request.build()).execute();
        if (!response.isSuccessful()) {
            response.close();
            throw new ResponseException(response.code() + " " + response.message(), networkPolicy, response.code());
        }
        final ResponseBody body = response.body();
        final long length = body.contentLength();
        final String url = uri.toString();
        InputStream stream = body.byteStream();
        if (listener != null) {
            stream = new FilterInputStream(stream) {
                private long read;

                @Override
                public int read(byte[] buffer, int offset, int count) throws IOException {
                    int n = super.read(buffer, offset, count);
                    if (n > 0) {
                        read += n;
                        listener.onProgress(url, read, length);
                    }
                    return n;
                }
            };
        }
        return new Response(stream, response.cacheResponse() != null, length);
    }

    @Override
    public void shutdown() {
        if (client.cache() != null) {
            try {
                client.cache().close();
            } catch (IOException ignored) {
            }
        }
    }
}
