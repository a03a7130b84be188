/*
 * Shows a rating bar. A change at or above the builder's threshold sends the user to the store
 * listing and dismisses the dialog; a lower rating reveals the hidden feedback box and submit
 * button. Builder collects the activity, threshold and listener, and the dialog reads them through
 * its builder reference rather than through copies. Submit passes the typed text to the listener
 * when one is set, and dismisses in either case.
 */
package feedback;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;

import com.milavia.app.videostatusforsocialmedia.R;

/**
 * Asks the user to rate the app from 1 to 10. A rating at or above the threshold opens the app's
 * store listing; a lower one asks for a feedback text and hands it to the listener.
 */
public class FeedbackDialog extends Dialog {
    private final Builder builder;

    /**
     * Reached through Builder.build(). The dialog is attached to the builder's activity, which
     * later also launches the store.
     */
    FeedbackDialog(Builder builder) {
        super(builder.activity);
        this.builder = builder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_feedback);
        final EditText feedbackText = findViewById(R.id.edtFeedback);
        final Button submit = findViewById(R.id.btnSubmit);
        RatingBar ratingBar = findViewById(R.id.ratingBar);
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar bar, float rating, boolean fromUser) {
                // The float rating is compared with the int threshold: with threshold 8, a 7.5
                // shows the feedback box and 8.0 opens the store. An unset threshold stays 0, so
                // every change takes the store branch.
                if (rating >= builder.threshold) {
                    openStoreListing();
                    dismiss();
                } else {
                    // The feedback controls stay shown once revealed, even if the user then raises
                    // the rating below the threshold again.
                    feedbackText.setVisibility(View.VISIBLE);
                    submit.setVisibility(View.VISIBLE);
                }
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (builder.listener != null) {
                    builder.listener.onFeedback(feedbackText.getText().toString());
                }
                dismiss();
            }
        });
    }

    /**
     * Tries the market scheme first, which only an installed store app handles. Without one,
     * startActivity throws ActivityNotFoundException and the web listing is opened in its place.
     */
    private void openStoreListing() {
        String packageName = builder.activity.getPackageName();
        try {
            builder.activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            builder.activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    /**
     * The setters return this so calls can chain before build(). The dialog reads the fields
     * later, so changes made after build still take effect.
     */
    public static class Builder {
        private final Activity activity;
        private int threshold;
        private FeedbackListener listener;

        public interface FeedbackListener {
            void onFeedback(String feedbackText);
        }

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setThreshold(int threshold) {
            this.threshold = threshold;
            return this;
        }

        public Builder setFeedbackListener(FeedbackListener listener) {
            this.listener = listener;
            return this;
        }

        public FeedbackDialog build() {
            return new FeedbackDialog(this);
        }
    }
}
