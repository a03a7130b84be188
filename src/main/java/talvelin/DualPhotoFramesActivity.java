package talvelin;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The editor for dual frames (frame type 3). A shell until issue 10 writes it.
 */
public class DualPhotoFramesActivity extends AppCompatActivity {
}
