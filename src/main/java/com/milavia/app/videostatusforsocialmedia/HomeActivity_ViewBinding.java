/*
 * Connects HomeActivity to its inflated layout. It finds each required view in source, casts the
 * four tiles into the activity's ImageView fields, and attaches a debouncing click listener to
 * nine views. Eight of them forward to onclick and one to showPrivacyPolicy. Five of the tiles get
 * a listener but no field, so onclick tells them apart only by id. unbind does nothing, so fields
 * and listeners stay in place.
 */
package com.milavia.app.videostatusforsocialmedia;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class HomeActivity_ViewBinding implements Unbinder {
    /**
     * Empty: the bound fields are not cleared and the listeners are not removed.
     */
    @Override public void unbind() {}
    /**
     * findRequiredView throws when an id is missing from the layout; the description string names
     * the field or method in that error.
     */
    public HomeActivity_ViewBinding(final HomeActivity target, View source) {
        View view;
        // Assigning view inside the call keeps the found view, so the next statement attaches the
        // listener to the same tile. The same pattern repeats for each of the other three tiles.
        target.mnVideoStatus = Utils.castView(view = Utils.findRequiredView(source, R.id.mnVideoStatus, "field 'mnVideoStatus' and method 'onclick'"),
                R.id.mnVideoStatus, "field 'mnVideoStatus'", ImageView.class);
        // ButterKnife's debouncing listener drops rapid repeat clicks before they reach doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        target.mnPhotoFrame = Utils.castView(view = Utils.findRequiredView(source, R.id.mnPhotoFrame, "field 'mnPhotoFrame' and method 'onclick'"),
                R.id.mnPhotoFrame, "field 'mnPhotoFrame'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        target.mnDualPhotoFrames = Utils.castView(view = Utils.findRequiredView(source, R.id.mnDualPhotoFrames, "field 'mnDualPhotoFrames' and " +
                        "method 'onclick'"),
                R.id.mnDualPhotoFrames, "field 'mnDualPhotoFrames'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        target.mnPortraitPhotoFrame = Utils.castView(view = Utils.findRequiredView(source, R.id.mnPortraitPhotoFrame, "field 'mnPortraitPhotoFrame' and " +
                        "method 'onclick'"), R.id
                        .mnPortraitPhotoFrame, "field 'mnPortraitPhotoFrame'",
                ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        // The privacy text calls showPrivacyPolicy directly instead of going through onclick.
        Utils.findRequiredView(source, R.id.txtPrivacyPolicy, "method 'showPrivacyPolicy'")
                .setOnClickListener(
                        new DebouncingOnClickListener() {
                            @Override
                            public void doClick(View v) {
                                target.showPrivacyPolicy();
                            }
                        }
                );
        // This view and the four after it get only a click listener; onclick's switch on the id
        // picks the destination.
        Utils.findRequiredView(source, R.id.mnGif, "method 'onclick'")
                .setOnClickListener(
                        new DebouncingOnClickListener() {
                            @Override
                            public void doClick(View v) {
                                target.onclick(v);
                            }
                        }
                );
        Utils.findRequiredView(source, R.id.mnTextStatus, "method 'onclick'")
                .setOnClickListener(
                        new DebouncingOnClickListener() {
                            @Override
                            public void doClick(View v) {
                                target.onclick(v);
                            }
                        }
                );
        Utils.findRequiredView(source, R.id.mnPhotoShayari, "method 'onclick'")
                .setOnClickListener(
                        new DebouncingOnClickListener() {
                            @Override
                            public void doClick(View v) {
                                target.onclick(v);
                            }
                        }
                );
        Utils.findRequiredView(source, R.id.mnSavedShayari, "method 'onclick'")
                .setOnClickListener(
                        new DebouncingOnClickListener() {
                            @Override
                            public void doClick(View v) {
                                target.onclick(v);
                            }
                        }
                );
        Utils.findRequiredView(source, R.id.mnFenreTec, "method 'onclick'")
                .setOnClickListener(
                        new DebouncingOnClickListener() {
                            @Override
                            public void doClick(View v) {
                                target.onclick(v);
                            }
                        }
                );
    }
}
