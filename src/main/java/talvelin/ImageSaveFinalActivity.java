/*
 * Displays the picture whose path save() left in PortraitPhotoFrameActivity.savedImagePath, so it
 * must be opened only after that field is set. Share sends that file through a FileProvider
 * content URI. Home returns RESULT_OK, so the editor that started this screen for request 111 can
 * close itself and pass the result back.
 */
package talvelin;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.milavia.app.videostatusforsocialmedia.R;

import java.io.File;

/**
 * The picture the editor has just saved, with Share and Home. Home returns RESULT_OK, which
 * closes the editor and the frame screens behind it.
 */
public class ImageSaveFinalActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_save_final);
        // The path is read once at creation and captured as final by the Share listener.
        final String path = PortraitPhotoFrameActivity.savedImagePath;
        ((ImageView) findViewById(R.id.iv_saved)).setImageBitmap(BitmapFactory.decodeFile(path));
        findViewById(R.id.btn_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent share = new Intent(Intent.ACTION_SEND).setType("image/*");
                // The authority has to match a FileProvider declared for the app, and the file
                // must lie in one of its configured paths, or getUriForFile throws.
                share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(ImageSaveFinalActivity.this,
                        getPackageName() + ".provider", new File(path)));
                share.putExtra(Intent.EXTRA_TEXT, getString(R.string.save_image_created));
                // The read grant lets the receiving app open the content URI without storage
                // permission of its own.
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(share, "Share via"));
            }
        });
        findViewById(R.id.btn_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
