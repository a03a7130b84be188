/*
 * Tests the image loader's request routing and sampling: `handlerFor` chooses a handler by URI
 * scheme, and `RequestHandler.setSampleSize` computes `inSampleSize` from the requested and the
 * actual size. One end-to-end load checks that a served picture is decoded smaller when it is
 * drawn into a small view.
 */
package app.image.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import com.milavia.app.videostatusforsocialmedia.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The image loader: which handler takes a request, and how far a picture is sampled down.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest extends TestSupport {

    @Test
    public void aServedPictureIsDecodedDownToTheViewSize() throws Exception {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        // Laying the view out at 16 x 20 gives the loader a target size without any window.
        view.layout(0, 0, 16, 20);
        ImageLoader.with(RuntimeEnvironment.getApplication()).load("http://content.example/webservice/thumbs/1.png").into(view);
        // The load is asynchronous, so the test waits for a drawable; 64 / 3 rounds down to 21
        // pixels wide.
        waitFor(() -> view.getDrawable() != null);
        // 64 x 64 into 16 x 20: the smaller ratio, 3, keeps both sides at or above the view's.
        assertEquals(21, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void httpAndHttpsGoToTheNetworkHandlerResourcesToTheResourceOneAndNothingElseIsTaken() {
        ImageLoader loader = ImageLoader.with(RuntimeEnvironment.getApplication());
        // Both http and https go to the network handler, android.resource goes to the resource
        // handler, and any other scheme, such as file, gets no handler at all.
        assertTrue(loader.handlerFor(new Request(Uri.parse("http://content.example/a.png"))) instanceof NetworkRequestHandler);
        assertTrue(loader.handlerFor(new Request(Uri.parse("https://status-api.example/a.png"))) instanceof NetworkRequestHandler);
        assertTrue(loader.handlerFor(new Request(Uri.parse("android.resource://pkg/drawable/a"))) instanceof ResourceRequestHandler);
        assertNull(loader.handlerFor(new Request(Uri.parse("file:///sdcard/a.png"))));
    }

    @Test
    public void theSampleSizeFollowsTheSmallerRatioOrWithCenterInsideTheLargerOne() {
        Request request = new Request(Uri.parse("http://content.example/a.png"));
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Target 1000 x 1000 and source 4000 x 3000 give ratios of 4 and 3; by default the smaller
        // ratio, 3, is used, so the decoded picture still covers the target.
        RequestHandler.setSampleSize(1000, 1000, 4000, 3000, options, request);
        assertEquals(3, options.inSampleSize);
        request.centerInside = true;
        // With centerInside the larger ratio, 4, is used, so the whole picture fits inside the
        // target.
        RequestHandler.setSampleSize(1000, 1000, 4000, 3000, options, request);
        assertEquals(4, options.inSampleSize);
        // A zero requested height still yields 4, the width ratio, without throwing.
        RequestHandler.setSampleSize(1000, 0, 4000, 3000, options, request);
        assertEquals(4, options.inSampleSize);
        // A source smaller than the target gives a sample size of 1, so the picture is not shrunk.
        RequestHandler.setSampleSize(1000, 1000, 800, 600, options, request);
        assertEquals(1, options.inSampleSize);
    }
}
