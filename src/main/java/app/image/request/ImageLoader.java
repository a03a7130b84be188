/*
 * with() returns one process-wide loader built on the application context. load() wraps the parsed
 * uri in a Request. RequestCreator.into records the view's current size, picks the first handler
 * that accepts the request and runs that handler's load on a two-thread pool. The decoded bitmap
 * is posted to the main looper and set on the view, while failures are only logged.
 */
package app.image.request;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads a picture (an http or https URL, or an android.resource uri) into an ImageView: the first
 * of its RequestHandlers that can handle the request decodes it off the main thread, down to the
 * view's size, and the bitmap is set on the main thread.
 */
public class ImageLoader {

    /**
     * Records where a result came from; the network handler always reports NETWORK.
     */
    public enum LoadedFrom {
        MEMORY, DISK, NETWORK
    }

    private static ImageLoader singleton;

    final List<RequestHandler> requestHandlers;
    /**
     * At most two loads run at once, and any further loads wait in the pool's queue.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    ImageLoader(Context context) {
        // The order matters: the resource handler is asked before the network handler.
        requestHandlers = Arrays.asList(new ResourceRequestHandler(context), new NetworkRequestHandler());
    }

    /**
     * synchronized so that two threads cannot each build an instance. The context given on the
     * first call is the one kept, and contexts passed on later calls are ignored.
     */
    public static synchronized ImageLoader with(Context context) {
        if (singleton == null) {
            singleton = new ImageLoader(context.getApplicationContext());
        }
        return singleton;
    }

    public RequestCreator load(String path) {
        return new RequestCreator(new Request(Uri.parse(path)));
    }

    /**
     * Null when no handler takes the request.
     */
    RequestHandler handlerFor(Request request) {
        for (RequestHandler handler : requestHandlers) {
            if (handler.canHandle(request)) {
                return handler;
            }
        }
        return null;
    }

    public class RequestCreator {
        private final Request request;

        RequestCreator(Request request) {
            this.request = request;
        }

        public void into(final ImageView target) {
            // Read at call time, so a view that has not been laid out yet reports 0, which Request
            // treats as an unconstrained side.
            request.targetWidth = target.getWidth();
            request.targetHeight = target.getHeight();
            final RequestHandler handler = handlerFor(request);
            if (handler == null) {
                Log.e("ImageLoader", "No handler for " + request.uri);
                return;
            }
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Passes 0 as the network policy, and getBitmap() supplies the decoded
                        // picture.
                        final Bitmap bitmap = handler.load(request, 0).getBitmap();
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Views may only be changed on the main thread, which is why the
                                // result is posted there.
                                target.setImageBitmap(bitmap);
                            }
                        });
                    } catch (IOException e) {
                        Log.e("ImageLoader", "Failed to load " + request.uri, e);
                    }
                }
            });
        }
    }
}
