/*
 * Posts a URL-encoded form on the AsyncTask background thread and reports back on the main thread.
 * doInBackground builds the body from name and value pairs, sends it and returns either the
 * response text or the exception it met. onPostExecute tells the two apart by type and calls
 * onSuccess or onError, which subclasses override.
 */
package com.sankuai.meituan.oauth;

import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Posts form parameters (name, value, name, value...) to a URL off the main thread; the answer
 * comes to onSuccess, a failure to onError.
 */
public class FormPostTask extends AsyncTask<Void, Void, Object> {
    private final String url;
    private final String[] params;

    public FormPostTask(String url, String[] params) {
        this.url = url;
        this.params = params;
    }

    public static String read(InputStream in) throws IOException {
        // A null stream, which getErrorStream may give, yields null instead of text.
        if (in == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    @Override
    protected Object doInBackground(Void... voids) {
        try {
            StringBuilder body = new StringBuilder();
            // Pairs are read two at a time: an odd count drops the last name, null params give an
            // empty body, and a null value is sent as the text null; e.g. {"q","a b"} gives q=a+b.
            for (int i = 0; params != null && i + 1 < params.length; i += 2) {
                if (body.length() > 0) {
                    body.append('&');
                }
                body.append(URLEncoder.encode(params[i], "UTF-8")).append('=').append(URLEncoder.encode(String.valueOf(params[i + 1]), "UTF-8"));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try {
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.toString().getBytes("UTF-8"));
                }
                // Codes outside 200–299 become an IOException with the code and error text, caught
                // below like any other failure.
                if (connection.getResponseCode() / 100 != 2) {
                    try (InputStream err = connection.getErrorStream()) {
                        throw new IOException("HTTP " + connection.getResponseCode() + ": " + read(err));
                    }
                }
                try (InputStream in = connection.getInputStream()) {
                    return read(in);
                }
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            // Returned rather than thrown, so onPostExecute can hand it to onError on the main
            // thread.
            return e;
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        if (result instanceof Exception) {
            onError((Exception) result);
            return;
        }
        // An exception thrown by a subclass's onSuccess also goes to onError.
        try {
            onSuccess((String) result);
        } catch (Exception e) {
            onError(e);
        }
    }

    public void onSuccess(String result) throws Exception {
    }

    public void onError(Exception error) {
    }
}
