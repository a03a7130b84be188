/*
 * Stand-in for Android-Image-Cropper (com.theartofdev.edmodo.cropper): the picture in a
 * CropImageView and a Crop button; the crop is written to the cache folder in the asked format
 * and its Uri is the result's data (RESULT_OK), or the error comes back with code 204.
 */
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileOutputStream;

public class CropImageActivity extends Activity {
    CropImageView cropImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        cropImageView = new CropImageView(this);
        Button crop = new Button(this);
        crop.setText("Crop");
        root.addView(cropImageView, new LinearLayout.LayoutParams(-1, 0, 1));
        root.addView(crop, new LinearLayout.LayoutParams(-1, -2));
        setContentView(root);
        try {
            cropImageView.setImageBitmap(BitmapFactory.decodeStream(getContentResolver().openInputStream(getIntent().getData())));
        } catch (Exception e) {
            fail(e);
            return;
        }
        crop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bitmap.CompressFormat format = Bitmap.CompressFormat.valueOf(getIntent().getStringExtra(CropImage.EXTRA_FORMAT));
                File out = new File(getCacheDir(), "cropped" + System.currentTimeMillis()
                        + (format == Bitmap.CompressFormat.PNG ? ".png" : ".jpg"));
                try (FileOutputStream stream = new FileOutputStream(out)) {
                    // Quality is fixed at 100 here, where the library's default output quality is
                    // 90.
                    cropImageView.getCroppedImage().compress(format, 100, stream);
                } catch (Exception e) {
                    fail(e);
                    return;
                }
                setResult(RESULT_OK, new Intent().setData(Uri.fromFile(out)));
                finish();
            }
        });
    }

    private void fail(Exception e) {
        setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, new Intent().putExtra(CropImage.EXTRA_ERROR, e));
        finish();
    }
}
