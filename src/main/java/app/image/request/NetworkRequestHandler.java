/*
 * Opens a connection to the request's uri and treats any status of 300 or above as a failure. It
 * reads the whole body into memory, then decodes the bytes with options from the base class. When
 * those options ask for it, a bounds-only pass runs first to choose the sample size. A null decode
 * becomes an IOException, and the connection is disconnected on every path.
 */
package app.image.request;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches http and https pictures and decodes them down to the request's size.
 */
class NetworkRequestHandler extends RequestHandler {

    @Override
    public boolean canHandle(Request data) {
        // A null uri gives a null scheme and so false. The match is exact, so only lower-case
        // "http" and "https" are accepted.
        String scheme = data.uri == null ? null : data.uri.getScheme();
        return "http".equals(scheme) || "https".equals(scheme);
    }

    @Override
    public DecodeResult load(Request data, int networkPolicy) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(data.uri.toString()).openConnection();
        try {
            // Redirects that HttpURLConnection does not follow itself also end up here. For
            // example, a 404 throws "404 Not Found".
            if (connection.getResponseCode() >= 300) {
                throw new IOException(connection.getResponseCode() + " " + connection.getResponseMessage());
            }
            // The body is buffered because it may be decoded twice, and the network stream cannot
            // be read a second time.
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (InputStream input = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                int count;
                while ((count = input.read(buffer)) != -1) {
                    bytes.write(buffer, 0, count);
                }
            }
            byte[] image = bytes.toByteArray();
            BitmapFactory.Options options = createDecodeOptions(data);
            // First pass reads only the bounds, which choose the sample size of the second.
            if (isJustDecodeBounds(options)) {
                BitmapFactory.decodeByteArray(image, 0, image.length, options);
                setSampleSizeFromBounds(data.targetWidth, data.targetHeight, options, data);
            }
            // Uses the sample size set by the bounds pass when that pass ran.
            Bitmap bitmap = BitmapFactory.decodeByteArray(image, 0, image.length, options);
            if (bitmap == null) {
                throw new IOException("Not a picture: " + data.uri);
            }
            return new DecodeResult(bitmap, ImageLoader.LoadedFrom.NETWORK);
        } finally {
            // In finally, so the connection is released after both failures and successes.
            connection.disconnect();
        }
    }
}
