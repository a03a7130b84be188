/*
 * Opens with the incoming text, colours and font file, previews every change on the EditText
 * through applyStyle, and returns the choices once Done is pressed with non-blank text. Colours
 * come from a colour wheel dialog that pickColor builds for either the text or the shadow. The
 * shadow size comes from the seek bar. The font comes from a horizontal list of files under the
 * app's internal files folder, with onFontSelected taking the choice. fontPath is kept alongside
 * the typeface so the chosen font can be passed back as a file path.
 */
package talvelin;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.milavia.app.videostatusforsocialmedia.R;
import com.milavia.app.videostatusforsocialmedia.util.SBApp;

import java.io.File;
import java.util.ArrayList;

import fenretec.adapter.FontListAdapter;
import fenretec.listener.FontSelectListener;
import fenretec.model.ImageItem;

/**
 * Writes the text of a text sticker with its font, colour and shadow, starting from the "quote",
 * "srtTypeFace", "color" and "shadowcolor" given. Returns "text", "color", "shadowsize",
 * "shadowcolor" and "srtTypeFace" (the font file's path, or none).
 */
public class AddTextActivity extends AppCompatActivity implements FontSelectListener {
    EditText textView;
    FontListAdapter fontAdapter;
    ArrayList<ImageItem> fonts = new ArrayList<>();
    String fontPath;
    /**
     * shadowSize is not read from the intent, so it starts at 0 until the seek bar moves.
     */
    int color, shadowColor, shadowSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_text);
        Intent intent = getIntent();
        textView = findViewById(R.id.et_text);
        if (intent.getStringExtra("quote") != null) textView.setText(intent.getStringExtra("quote"));
        color = intent.getIntExtra("color", Color.BLACK);
        shadowColor = intent.getIntExtra("shadowcolor", Color.BLACK);
        fontPath = intent.getStringExtra("srtTypeFace");
        if (fontPath != null) textView.setTypeface(Typeface.createFromFile(fontPath));
        // Shows the incoming colours on the text before anything is changed.
        applyStyle();

        // Each subfolder of the app-named folder is a font group: every file inside becomes an
        // item holding its path and the folder's name. listFiles gives null for a missing or
        // unreadable folder, and that is treated as empty.
        File[] folders = new File(getFilesDir() + "/" + getString(R.string.app_name)).listFiles();
        for (File folder : folders == null ? new File[0] : folders) {
            File[] files = folder.listFiles();
            for (File file : files == null ? new File[0] : files) {
                fonts.add(new ImageItem(file.getAbsolutePath(), folder.getName()));
            }
        }
        RecyclerView fontList = findViewById(R.id.rv_fonts);
        fontList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        fontAdapter = new FontListAdapter(this, fonts, (SBApp) getApplication(), this);
        fontList.setAdapter(fontAdapter);

        findViewById(R.id.btn_color).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickColor(false);
            }
        });
        findViewById(R.id.btn_shadow_color).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickColor(true);
            }
        });
        ((SeekBar) findViewById(R.id.seek_shadow)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                shadowSize = progress;
                applyStyle();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        findViewById(R.id.btn_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed before the emptiness check, so text of only spaces is
                // rejected and surrounding spaces are not returned.
                String text = textView.getText().toString().trim();
                if (text.isEmpty()) {
                    Toast.makeText(AddTextActivity.this, "Type some text first", Toast.LENGTH_SHORT).show();
                    return;
                }
                // fontPath may be null when no font was given or picked, and it is passed back as
                // null.
                setResult(RESULT_OK, new Intent().putExtra("text", text).putExtra("color", color)
                        .putExtra("shadowsize", shadowSize).putExtra("shadowcolor", shadowColor)
                        .putExtra("srtTypeFace", fontPath));
                finish();
            }
        });
    }

    void applyStyle() {
        textView.setTextColor(color);
        textView.setShadowLayer(shadowSize, 0, 0, shadowColor);
    }

    /**
     * The shadow flag picks which colour the dialog starts from and which field OK writes to;
     * Cancel changes nothing.
     */
    void pickColor(final boolean shadow) {
        ColorPickerDialogBuilder builder = ColorPickerDialogBuilder.with(this, R.style.AlertDialog);
        builder.setTitle(shadow ? "Shadow Color" : "Text Color");
        builder.initialColor(shadow ? shadowColor : color);
        builder.wheelType(ColorPickerView.WHEEL_TYPE.CIRCLE);
        builder.density(8);
        builder.setPositiveButton("ok", new ColorPickerClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int selected, Integer[] allColors) {
                if (shadow) shadowColor = selected;
                else color = selected;
                applyStyle();
            }
        });
        builder.setNegativeButton("cancel", null);
        builder.build().show();
    }

    @Override
    public void onFontSelected(String familyName, Typeface typeface, int position) {
        // The whole list is refreshed so that both the old and the new selection redraw.
        fontAdapter.setSelectedPosition(position);
        fontAdapter.notifyDataSetChanged();
        textView.setTypeface(typeface);
        // position indexes the same fonts list given to the adapter, so it names the file whose
        // path is returned.
        fontPath = fonts.get(position).getPath();
    }
}
