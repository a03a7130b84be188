/*
 * Adds a second photo slot to the single-photo editor. The parent's onCreate calls showPhotos
 * after the frame and Save button are wired, and this override reveals the second ImageView and
 * makes both slots tappable. A tap on a slot opens the gallery picker with request code 1 or 2.
 * onActivityResult decodes the chosen image into the slot named by that code, and any other click
 * falls through to the parent's save path.
 */
package talvelin;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.milavia.app.videostatusforsocialmedia.R;

import java.io.IOException;
import java.io.InputStream;

/**
 * The editor for dual frames (frame type 3): two photo slots side by side under the frame, each
 * filled from the gallery when tapped; saved as the landscape editor saves.
 */
public class DualPhotoFramesActivity extends ImageEditingActivity {
    ImageView photo2;

    @Override
    void showPhotos() {
        photo2 = findViewById(R.id.iv_img2);
        photo2.setVisibility(View.VISIBLE);
        photo.setOnClickListener(this);
        photo2.setOnClickListener(this);
    }

    /** A slot picks its photo (request 1 or 2); Save saves. */
    @Override
    public void onClick(View v) {
        if (v == photo || v == photo2) {
            startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), v == photo ? 1 : 2);
        } else {
            super.onClick(v);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only codes 1 and 2 belong to the slots; the parent's save flow uses 111, which this
        // check keeps out and super.onActivityResult handles.
        if (resultCode == RESULT_OK && requestCode < 3) {
            // try-with-resources closes the gallery stream once the bitmap has been decoded.
            try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                (requestCode == 1 ? photo : photo2).setImageBitmap(BitmapFactory.decodeStream(in));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
