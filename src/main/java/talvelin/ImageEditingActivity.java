/*
 * Shows a frame image, loaded from the file path in the "imagepath" extra, over a photo, then
 * saves the combined frame view as one picture. onCreate wires the views and then calls
 * showPhotos, which subclasses override to supply their own photos. Here showPhotos shows the
 * bitmap held statically by OnlineFrameListActivity and attaches an ImageTouchListener. Save first
 * checks the storage-write permission and asks for it if needed. save then stores the rendered
 * view, keeps its path in PortraitPhotoFrameActivity's static field and opens
 * ImageSaveFinalActivity for request 111.
 */
package talvelin;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.milavia.app.videostatusforsocialmedia.R;
import com.milavia.app.videostatusforsocialmedia.util.SBApp;

import fenretec.utils.ImageTouchListener;

/**
 * The editor for landscape frames (frame type 0): the photo picked in OnlineFrameListActivity,
 * dragged and zoomed by finger under the frame file "imagepath"; Save keeps both as one picture
 * and shows it in ImageSaveFinalActivity.
 */
public class ImageEditingActivity extends AppCompatActivity implements View.OnClickListener {
    SBApp app;
    /**
     * The container rendered into the saved picture, so it has to enclose both the frame and the
     * photo views.
     */
    View frameView;
    ImageView photo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_editing);
        app = (SBApp) getApplication();
        frameView = findViewById(R.id.main_frm);
        photo = findViewById(R.id.iv_img);
        ((ImageView) findViewById(R.id.iv_frm)).setImageBitmap(BitmapFactory.decodeFile(getIntent().getStringExtra("imagepath")));
        findViewById(R.id.ivSave).setOnClickListener(this);
        // Called last, after photo and the Save listener exist, so overrides can use photo and
        // their super.onClick fallbacks reach save.
        showPhotos();
    }

    void showPhotos() {
        photo.setImageBitmap(OnlineFrameListActivity.selectedBitmap);
        photo.setOnTouchListener(new ImageTouchListener());
    }

    /** Save, once storage may be written. */
    @Override
    public void onClick(View v) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            save();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 6);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A grant of the single requested permission goes straight on to save; a denial leaves the
        // screen as it is.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            save();
        }
    }

    void save() {
        // The static field is how ImageSaveFinalActivity finds the picture, so it has to be set
        // before that screen starts.
        PortraitPhotoFrameActivity.savedImagePath = app.saveViewAsImage(frameView);
        // A null path means nothing was stored; the user gets a toast and stays in the editor.
        if (PortraitPhotoFrameActivity.savedImagePath == null) {
            Toast.makeText(this, "The picture could not be saved", Toast.LENGTH_SHORT).show();
            return;
        }
        startActivityForResult(new Intent(this, ImageSaveFinalActivity.class), 111);
        app.showAdOnAction();
    }

    /** ImageSaveFinalActivity's Home closes this screen and the frame list behind it. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A Home press on the final screen returns OK, which this screen passes on to its own
        // caller before closing.
        if (requestCode == 111 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        app.showInterstitialAd(1);
    }
}
