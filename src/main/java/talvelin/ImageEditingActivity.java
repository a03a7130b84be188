package talvelin;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The editor for landscape frames (frame type 0). A shell until issue 10 writes it.
 */
public class ImageEditingActivity extends AppCompatActivity {
}
