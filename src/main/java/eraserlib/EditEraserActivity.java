/*
 * Decodes the picture at the launching intent's data URI into a mutable ARGB_8888 bitmap, shows
 * it, and clears a round patch of pixels under each touch event. The touch listener and the save
 * button share that one bitmap, so every erase is in what gets written. Save writes it as PNG into
 * app-private storage and returns the absolute path. If the picture cannot be opened, the activity
 * finishes without setting a result, which the caller sees as cancelled.
 */
package eraserlib;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.milavia.app.videostatusforsocialmedia.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Erases the given picture (the intent's data) where a finger rubs it, and returns the result as
 * a PNG with transparency: "imagepath", with "isFromBorderFeather" 2.
 */
public class EditEraserActivity extends AppCompatActivity {
    /**
     * Brush size in dp. At density 2 it is 32 screen pixels, which onTouch then maps into bitmap
     * pixels.
     */
    static final float BRUSH_RADIUS_DP = 16;
    ImageView imageView;
    Bitmap bitmap;
    /**
     * CLEAR mode is set in onCreate, so drawing with this paint makes pixels fully transparent
     * instead of painting a colour.
     */
    final Paint eraser = new Paint(Paint.ANTI_ALIAS_FLAG);

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_eraser);
        imageView = findViewById(R.id.iv_erase);
        try {
            // decodeStream returns null for data it cannot decode, so copy then throws a
            // NullPointerException, which the RuntimeException catch handles. The copy is made
            // mutable because a Canvas can only draw into a mutable bitmap.
            bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(getIntent().getData())).copy(Bitmap.Config.ARGB_8888, true);
            bitmap.setHasAlpha(true); // a JPEG decodes as opaque, and the PNG would keep it so
        } catch (IOException | RuntimeException e) {
            Toast.makeText(this, "The picture could not be opened", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        imageView.setImageBitmap(bitmap);
        eraser.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        imageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touch points are in view coordinates. Inverting the image matrix maps the point
                // and the radius into bitmap pixels, so the hole stays under the finger at any
                // zoom. With the bitmap shown at half size, a 32 px radius becomes 64 bitmap
                // pixels.
                Matrix inverse = new Matrix();
                imageView.getImageMatrix().invert(inverse);
                float[] point = {event.getX(), event.getY()};
                inverse.mapPoints(point);
                float radius = inverse.mapRadius(BRUSH_RADIUS_DP * getResources().getDisplayMetrics().density);
                new Canvas(bitmap).drawCircle(point[0], point[1], radius, eraser);
                // Pixels changed behind the ImageView's back, so it must be told to redraw.
                imageView.invalidate();
                return true;
            }
        });
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The timestamp in the name keeps an earlier save from being overwritten.
                File out = new File(getFilesDir(), "erased" + System.currentTimeMillis() + ".png");
                try (FileOutputStream stream = new FileOutputStream(out)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                } catch (IOException e) {
                    Toast.makeText(EditEraserActivity.this, "The picture could not be saved", Toast.LENGTH_SHORT).show();
                    return;
                }
                setResult(RESULT_OK, new Intent().putExtra("imagepath", out.getAbsolutePath()).putExtra("isFromBorderFeather", 2));
                finish();
            }
        });
    }
}
