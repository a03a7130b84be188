/*
 * Stand-in for uCrop (com.yalantis:ucrop): a bar in the toolbar colour with one button per aspect
 * ratio, the picture in the cropper stand-in's CropImageView held to the chosen ratio, and a Crop
 * button that writes the crop to the destination Uri (a file; PNG or JPEG by its extension).
 */
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.theartofdev.edmodo.cropper.CropImageView;
import com.yalantis.ucrop.model.AspectRatio;

import java.io.FileOutputStream;

public class UCropActivity extends Activity {
    CropImageView cropImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        LinearLayout root = new LinearLayout(this), bar = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        bar.setBackgroundColor(intent.getIntExtra(UCrop.EXTRA_TOOLBAR_COLOR, 0xFF333333));
        cropImageView = new CropImageView(this);
        Object[] ratios = (Object[]) intent.getSerializableExtra(UCrop.EXTRA_RATIOS);
        if (ratios != null) {
            for (Object r : ratios) {
                final AspectRatio ratio = (AspectRatio) r;
                Button button = new Button(this);
                button.setText(ratio.getAspectRatioTitle());
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A ratio of 0, 0 leaves the window free here, where uCrop takes a 0 ratio
                        // to mean the picture's own.
                        cropImageView.setAspectRatio(ratio.getAspectRatioX(), ratio.getAspectRatioY());
                    }
                });
                bar.addView(button, new LinearLayout.LayoutParams(0, -2, 1));
            }
            AspectRatio selected = (AspectRatio) ratios[intent.getIntExtra(UCrop.EXTRA_RATIO_SELECTED, 0)];
            cropImageView.setAspectRatio(selected.getAspectRatioX(), selected.getAspectRatioY());
        }
        Button crop = new Button(this);
        crop.setText("Crop");
        root.addView(bar, new LinearLayout.LayoutParams(-1, -2));
        root.addView(cropImageView, new LinearLayout.LayoutParams(-1, 0, 1));
        root.addView(crop, new LinearLayout.LayoutParams(-1, -2));
        setContentView(root);
        try {
            cropImageView.setImageBitmap(BitmapFactory.decodeStream(getContentResolver().openInputStream(intent.getData())));
        } catch (Exception e) {
            fail(e);
            return;
        }
        crop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri output = getIntent().getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
                try (FileOutputStream stream = new FileOutputStream(output.getPath())) {
                    // The format follows the file's extension at quality 100; uCrop uses the
                    // format and quality from its options, JPEG at 90 by default.
                    cropImageView.getCroppedImage().compress(output.getPath().endsWith(".png")
                            ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, stream);
                } catch (Exception e) {
                    fail(e);
                    return;
                }
                // Only the Uri comes back; uCrop's result also carries the crop's aspect ratio and
                // size.
                setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
                finish();
            }
        });
    }

    private void fail(Exception e) {
        setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, e));
        finish();
    }
}
