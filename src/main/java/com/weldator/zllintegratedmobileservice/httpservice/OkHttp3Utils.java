/*
 * Builds GET, JSON POST and multipart POST requests on one shared OkHttpClient and sends each
 * through execute, which adds the caller's headers and enqueues the call. Each public method
 * returns before any reply arrives. Results reach the NetCallback later on an OkHttp thread, so UI
 * work must be posted back to the main thread. A URL or body that cannot be built is reported at
 * once through onFailure(-1, message) on the caller's own thread.
 */
package com.weldator.zllintegratedmobileservice.httpservice;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * One OkHttpClient for the whole app. Every call runs on OkHttp's own threads: a 2xx reply goes to
 * onSuccess(code, body as UTF-8), any other reply or a failed call to onFailure(code or -1, message).
 * The client keeps the JVM's default proxy selector.
 */
public class OkHttp3Utils {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * volatile makes the double-checked creation in getInstance publish a fully built object to
     * other threads.
     */
    private static volatile OkHttp3Utils instance;

    private final OkHttpClient client;

    private OkHttp3Utils() {
        client = new OkHttpClient();
    }

    /**
     * The first caller creates the instance inside the class lock; later calls skip the lock once
     * the field is set.
     */
    public static OkHttp3Utils getInstance(Context ctx) {
        if (instance == null) {
            synchronized (OkHttp3Utils.class) {
                if (instance == null) {
                    instance = new OkHttp3Utils();
                }
            }
        }
        return instance;
    }

    /** GET url; params, if any, are added to the query. */
    public void doSynchronousGet(String url, HashMap<String, String> headers, HashMap<String, String> params,
                                 NetCallback callback) {
        Request.Builder builder;
        try {
            // HttpUrl.get throws IllegalArgumentException for a malformed URL, which is caught
            // below. addQueryParameter encodes each key and value, so reserved characters such as
            // & inside a value do not split the query.
            HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
            if (params != null) {
                for (Map.Entry<String, String> e : params.entrySet()) {
                    urlBuilder.addQueryParameter(e.getKey(), e.getValue());
                }
            }
            builder = new Request.Builder().url(urlBuilder.build()).get();
        } catch (IllegalArgumentException e) {
            callback.onFailure(-1, messageOf(e));
            return;
        }
        execute(builder, headers, callback);
    }

    /** POST json (may be "") as application/json UTF-8. */
    public void doJsonPost(String url, HashMap<String, String> headers, String json, NetCallback callback) {
        Request.Builder builder;
        try {
            // A null json is sent as an empty body; Request.Builder.url throws
            // IllegalArgumentException on a URL it cannot parse.
            builder = new Request.Builder().url(url).post(RequestBody.create(JSON, json == null ? "" : json));
        } catch (IllegalArgumentException e) {
            callback.onFailure(-1, messageOf(e));
            return;
        }
        execute(builder, headers, callback);
    }

    /**
     * POST multipart/form-data: params as plain fields, and one "file" part for each entry of files
     * (key = file name, of which only the last path segment is sent; value = local path).
     */
    public void doPostFile(String url, HashMap<String, String> headers, HashMap<String, String> params,
                           HashMap<String, String> files, NetCallback callback) {
        Request.Builder builder;
        try {
            MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
            if (params != null) {
                for (Map.Entry<String, String> e : params.entrySet()) {
                    body.addFormDataPart(e.getKey(), e.getValue() == null ? "" : e.getValue());
                }
            }
            if (files != null) {
                for (Map.Entry<String, String> e : files.entrySet()) {
                    File file = new File(e.getValue());
                    // getName keeps only the last path segment, so a key of a/b/c.jpg sends c.jpg;
                    // a null key falls back to the local file's own name.
                    String name = new File(e.getKey() == null ? file.getName() : e.getKey()).getName();
                    // The content type is guessed from the extension, c.jpg giving image/jpeg; an
                    // unknown extension falls back to application/octet-stream.
                    String type = URLConnection.guessContentTypeFromName(name);
                    // The file is only read when the request body is written, so a missing or
                    // unreadable file shows up later as a failed call.
                    body.addFormDataPart("file", name,
                            RequestBody.create(MediaType.parse(type == null ? "application/octet-stream" : type), file));
                }
            }
            builder = new Request.Builder().url(url).post(body.build());
        } catch (IllegalArgumentException | IllegalStateException e) {
            callback.onFailure(-1, messageOf(e));
            return;
        }
        execute(builder, headers, callback);
    }

    private void execute(Request.Builder builder, HashMap<String, String> headers, final NetCallback callback) {
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                // a body's own Content-Type (the multipart boundary, the JSON charset) is set by OkHttp
                if (e.getKey() != null && e.getValue() != null && !"Content-Type".equalsIgnoreCase(e.getKey())) {
                    builder.header(e.getKey(), e.getValue());
                }
            }
        }
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(-1, messageOf(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                int code = response.code();
                String body;
                try {
                    // The body is decoded as UTF-8 whatever charset the reply declares. It is read
                    // in full before the status is checked, so error bodies are consumed as well.
                    body = new String(response.body().bytes(), StandardCharsets.UTF_8);
                } catch (IOException e) {
                    callback.onFailure(code, messageOf(e));
                    return;
                } finally {
                    // Closing in finally releases the connection on both the read path and the
                    // error path.
                    response.close();
                }
                // isSuccessful covers codes 200 to 299. A 404, for example, reaches onFailure(404,
                // 网络请求失败(404)) and its body is dropped.
                if (response.isSuccessful()) {
                    callback.onSuccess(code, body);
                } else {
                    callback.onFailure(code, "网络请求失败(" + code + ")");
                }
            }
        });
    }

    private static String messageOf(Exception e) {
        // Some exceptions carry no message; toString then gives at least the class name.
        return e.getMessage() != null ? e.getMessage() : e.toString();
    }
}
