/*
 * Performs a blocking HTTP GET and returns the response body as one string. fetch opens the
 * connection, records the status in responseCode, reads the body through readStream and logs it,
 * returning null when any of those steps throws. readStream joins the body's lines without
 * separators.
 */
package com.media.music.ui.settings;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpTextFetcher {

    /**
     * Status of the last request, stored before the body is read, so it is kept even when reading
     * then fails, for example on error statuses where HttpURLConnection's getInputStream throws.
     */
    private int responseCode;

    public HttpTextFetcher(){

    }

    String fetch(String url){
        URL urlObj;
        HttpURLConnection connection = null;
        InputStream inputStream = null;
        String response = null;
        try {
            urlObj = new URL(url);
            connection = (HttpURLConnection) urlObj.openConnection();
            // The request blocks on the network, so fetch must not run on Android's main thread,
            // where network calls throw NetworkOnMainThreadException.
            connection.setRequestMethod("GET");
            connection.connect();
            responseCode = connection.getResponseCode();
            inputStream = connection.getInputStream();
            response = readStream(inputStream);
            Log.d("response",response);
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            // Cleanup runs once a connection was opened, and the stream is closed if one was opened.
            if(null != connection){
                try {
                    connection.disconnect();
                    if(null != inputStream){
                        inputStream.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return response;
    }

    private String readStream(InputStream is) throws IOException {
        // available() only sets the builder's starting capacity; the builder still grows as lines
        // are appended.
        StringBuilder sb = new StringBuilder(is.available() /* could be zero */);
        BufferedReader rd = null;
        try {
            rd = new BufferedReader(new InputStreamReader(is));
            String aRd = null;
            while ((aRd = rd.readLine()) != null) {
                // readLine strips line terminators, so a body of "a\nb" comes back as "ab".
                sb.append(aRd);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }finally {
            if(null != rd){
                try {
                    rd.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // A read error partway through returns null instead of the lines read before it. An
        // empty body returns an empty string.
        return sb.toString();
    }
}
