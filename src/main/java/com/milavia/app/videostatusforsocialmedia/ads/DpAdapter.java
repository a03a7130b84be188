/*
 * Wraps another RecyclerView.Adapter and interleaves native-ad rows among its rows. When ads show,
 * every slot at index adInterval (counting from 0, then every adInterval+1 after) is an ad. All
 * other positions map back to wrapped positions. Any change in the wrapped adapter becomes a full
 * refresh, because every later position shifts. Ads are taken from the NativeAdsManager in order
 * on bind. Instances are made only through DpAdapterBuilder.
 */
package com.milavia.app.videostatusforsocialmedia.ads;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdsManager;
import com.milavia.app.videostatusforsocialmedia.util.SBApp;

/**
 * Shows the wrapped adapter's rows, and, when enabled and the manager holds native ads, an ad row
 * after every adInterval of them.
 */
public class DpAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The wrapped adapter must not use this value as one of its own view types.
     */
    private static final int TYPE_AD = 0x7fad;
    private final DpAdapterBuilder config;

    protected DpAdapter(DpAdapterBuilder config) {
        this.config = config;
        // Every change is forwarded as notifyDataSetChanged, because inserted ads shift positions
        // and the ranges cannot be passed through unchanged.
        config.adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Checked on every call, so the layout switches to interleaved mode once the manager holds at
     * least one ad.
     */
    private boolean showsAds() {
        return config.enabled && config.manager.getUniqueNativeAdCount() > 0;
    }

    private boolean isAd(int position) {
        // With adInterval 4, positions 4, 9 and 14 are ads.
        return showsAds() && (position + 1) % (config.adInterval + 1) == 0;
    }

    private int wrappedPosition(int position) {
        // Subtracts the ads before this position. With interval 4, position 7 maps to 7 - 7/5 = 6
        // and position 5 maps to 5 - 1 = 4.
        return showsAds() ? position - position / (config.adInterval + 1) : position;
    }

    @Override
    public int getItemCount() {
        int count = config.adapter.getItemCount();
        // Ten wrapped rows at interval 4 give 10 + 2 = 12 items. adInterval must be positive while
        // ads show, or this divides by zero.
        return showsAds() ? count + count / config.adInterval : count;
    }

    @Override
    public int getItemViewType(int position) {
        return isAd(position) ? TYPE_AD : config.adapter.getItemViewType(wrappedPosition(position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Non-ad types are created by the wrapped adapter, so its holders reach its own bind
        // unchanged.
        if (viewType != TYPE_AD) return config.adapter.onCreateViewHolder(parent, viewType);
        NativeAdLayout layout = new NativeAdLayout(parent.getContext(), null);
        // Full width, or an equal column share: a 1080-pixel parent with 3 columns gives 360.
        layout.setLayoutParams(new RecyclerView.LayoutParams(config.fullWidth ? ViewGroup.LayoutParams.MATCH_PARENT
                : parent.getWidth() / config.columns, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The single TextView at index 0 is what bind fills in.
        layout.addView(new TextView(parent.getContext()));
        // Anonymous subclass, because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(layout) {
        };
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (!isAd(position)) {
            config.adapter.onBindViewHolder(holder, wrappedPosition(position));
            return;
        }
        // A null ad leaves the row's text empty.
        NativeAd ad = config.manager.nextNativeAd();
        ((TextView) ((ViewGroup) holder.itemView).getChildAt(0)).setText(ad == null ? null : ad.getAdvertiserName());
        // When set, asks SBApp to reload native ads each time an ad row is bound.
        if (config.reloadOnBind) config.app.reloadNativeAds();
    }

    /**
     * Defaults: disabled, an interval of 4, 1 column, not full width and no reload on bind.
     */
    public static class DpAdapterBuilder {
        private final RecyclerView.Adapter adapter;
        private final NativeAdsManager manager;
        private final SBApp app;
        private boolean enabled, fullWidth, reloadOnBind;
        private int adInterval = 4, columns = 1;

        private DpAdapterBuilder(RecyclerView.Adapter adapter, NativeAdsManager manager, SBApp app) {
            this.adapter = adapter;
            this.manager = manager;
            this.app = app;
        }

        /**
         * The placement id is the one the manager was made with.
         */
        public static DpAdapterBuilder create(Context context, String placementId, RecyclerView.Adapter adapter,
                                              NativeAdsManager manager, SBApp app) {
            return new DpAdapterBuilder(adapter, manager, app);
        }

        public DpAdapterBuilder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public DpAdapterBuilder setAdInterval(int adInterval) {
            this.adInterval = adInterval;
            return this;
        }

        public DpAdapterBuilder setColumns(int columns) {
            this.columns = columns;
            return this;
        }

        public DpAdapterBuilder setFullWidth(boolean fullWidth) {
            this.fullWidth = fullWidth;
            return this;
        }

        public DpAdapterBuilder setReloadOnBind(boolean reloadOnBind) {
            this.reloadOnBind = reloadOnBind;
            return this;
        }

        /**
         * The adapter keeps this builder, so any setter called after build() still changes its
         * behaviour.
         */
        public DpAdapter build() {
            return new DpAdapter(this);
        }
    }
}
