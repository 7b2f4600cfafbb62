// Stand-in for Fast Android Networking's request and its builders: form posts, multipart uploads and
// bitmap GETs made for real over HttpURLConnection on a worker thread, answered on the main thread.
package com.androidnetworking.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.BitmapRequestListener;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import org.json.JSONObject;

import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ANRequest {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final String BOUNDARY = "----ANRequestBoundary7MA4YWxkTrZu0gW";

    private final String url;
    private final String method;
    private final List<String[]> parameters;
    private final List<Object[]> files;
    private final boolean multipart;
    private final Bitmap.Config bitmapConfig;

    private ANRequest(String url, String method, List<String[]> parameters, List<Object[]> files,
                      boolean multipart, Bitmap.Config bitmapConfig) {
        this.url = url;
        this.method = method;
        this.parameters = parameters;
        this.files = files;
        this.multipart = multipart;
        this.bitmapConfig = bitmapConfig;
    }

    public void getAsJSONObject(final JSONObjectRequestListener listener) {
        EXECUTOR.execute(() -> {
            try {
                JSONObject object = new JSONObject(new String(execute(), StandardCharsets.UTF_8));
                onMain(() -> listener.onResponse(object));
            } catch (Exception e) {
                ANError error = asError(e);
                onMain(() -> listener.onError(error));
            }
        });
    }

    public void getAsBitmap(final BitmapRequestListener listener) {
        EXECUTOR.execute(() -> {
            try {
                byte[] bytes = execute();
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = bitmapConfig;
                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
                if (bitmap == null) {
                    throw new ANError(0, "not an image", null);
                }
                onMain(() -> listener.onResponse(bitmap));
            } catch (Exception e) {
                ANError error = asError(e);
                onMain(() -> listener.onError(error));
            }
        });
    }

    /** An HTTP error as it is; any other failure as one with no answer (code 0). */
    private static ANError asError(Exception e) {
        return e instanceof ANError ? (ANError) e : new ANError(0, String.valueOf(e.getMessage()), e);
    }

    private static void onMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private byte[] execute() throws IOException, ANError {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(30000);
        connection.setRequestMethod(method);
        if ("POST".equals(method)) {
            connection.setDoOutput(true);
            if (multipart) {
                connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
                try (OutputStream out = connection.getOutputStream()) {
                    writeMultipart(new DataOutputStream(out));
                }
            } else {
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                StringBuilder form = new StringBuilder();
                for (String[] parameter : parameters) {
                    if (form.length() > 0) {
                        form.append('&');
                    }
                    form.append(URLEncoder.encode(parameter[0], "UTF-8")).append('=')
                            .append(URLEncoder.encode(parameter[1] == null ? "" : parameter[1], "UTF-8"));
                }
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(form.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
        }
        int status = connection.getResponseCode();
        InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
        byte[] body = in == null ? new byte[0] : readAll(in);
        if (status >= 400) {
            throw new ANError(status, new String(body, StandardCharsets.UTF_8), null);
        }
        return body;
    }

    private void writeMultipart(DataOutputStream out) throws IOException {
        for (String[] parameter : parameters) {
            out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + parameter[0]
                    + "\"\r\n\r\n" + (parameter[1] == null ? "" : parameter[1]) + "\r\n").getBytes(StandardCharsets.UTF_8));
        }
        for (Object[] entry : files) {
            File file = (File) entry[1];
            out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + entry[0]
                    + "\"; filename=\"" + file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n")
                    .getBytes(StandardCharsets.UTF_8));
            out.write(Files.readAllBytes(file.toPath()));
            out.write("\r\n".getBytes(StandardCharsets.UTF_8));
        }
        out.write(("--" + BOUNDARY + "--\r\n").getBytes(StandardCharsets.UTF_8));
        out.flush();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream input = in) {
            return input.readAllBytes();
        }
    }

    public static class PostRequestBuilder {
        private final String url;
        private final List<String[]> parameters = new ArrayList<>();

        public PostRequestBuilder(String url) {
            this.url = url;
        }

        public PostRequestBuilder addBodyParameter(String key, String value) {
            parameters.add(new String[]{key, value});
            return this;
        }

        public ANRequest build() {
            return new ANRequest(url, "POST", parameters, new ArrayList<Object[]>(), false, null);
        }
    }

    public static class MultiPartBuilder {
        private final String url;
        private final List<String[]> parameters = new ArrayList<>();
        private final List<Object[]> files = new ArrayList<>();

        public MultiPartBuilder(String url) {
            this.url = url;
        }

        public MultiPartBuilder addMultipartParameter(String key, String value) {
            parameters.add(new String[]{key, value});
            return this;
        }

        public MultiPartBuilder addMultipartFile(String key, File file) {
            files.add(new Object[]{key, file});
            return this;
        }

        public MultiPartBuilder addMultipartFileList(String key, List<File> fileList) {
            for (File file : fileList) {
                addMultipartFile(key, file);
            }
            return this;
        }

        public ANRequest build() {
            return new ANRequest(url, "POST", parameters, files, true, null);
        }
    }

    public static class GetRequestBuilder {
        private final String url;
        private Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;

        public GetRequestBuilder(String url) {
            this.url = url;
        }

        /**
         * The tag is dropped in this stub, so a request cannot later be cancelled by its tag as
         * the library allows.
         */
        public GetRequestBuilder setTag(Object tag) {
            return this;
        }

        /**
         * The priority is ignored here, while the library orders its queued requests by it.
         */
        public GetRequestBuilder setPriority(Priority priority) {
            return this;
        }

        public GetRequestBuilder setBitmapConfig(Bitmap.Config config) {
            this.bitmapConfig = config;
            return this;
        }

        public ANRequest build() {
            return new ANRequest(url, "GET", new ArrayList<String[]>(), new ArrayList<Object[]>(), false, bitmapConfig);
        }
    }
}
