package videostatus.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdsManager;

/**
 * Shows the wrapped adapter's rows and, once the Facebook placement holds native ads, an ad row
 * after every AD_INTERVAL of them (the fifth, tenth... row, which the category grid spans across).
 */
public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int AD_INTERVAL = 4;
    private static final int TYPE_AD = 0x7fae;
    private final RecyclerAdapterBuilder config;
    private NativeAdsManager manager;

    private RecyclerAdapter(RecyclerAdapterBuilder config) {
        this.config = config;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        manager = new NativeAdsManager(recyclerView.getContext(), config.facebookId, 5);
        manager.loadAds(NativeAdBase.MediaCacheFlag.ALL);
    }

    private boolean showsAds() {
        return manager != null && manager.getUniqueNativeAdCount() > 0;
    }

    private boolean isAd(int position) {
        return showsAds() && (position + 1) % (AD_INTERVAL + 1) == 0;
    }

    private int wrappedPosition(int position) {
        return showsAds() ? position - position / (AD_INTERVAL + 1) : position;
    }

    @Override
    public int getItemCount() {
        int count = config.adapter.getItemCount();
        return showsAds() ? count + count / AD_INTERVAL : count;
    }

    @Override
    public int getItemViewType(int position) {
        return isAd(position) ? TYPE_AD : config.adapter.getItemViewType(wrappedPosition(position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType != TYPE_AD) return config.adapter.onCreateViewHolder(parent, viewType);
        NativeAdLayout layout = new NativeAdLayout(parent.getContext(), null);
        layout.addView(new TextView(parent.getContext()));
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
        NativeAd ad = manager.nextNativeAd();
        ((TextView) ((ViewGroup) holder.itemView).getChildAt(0)).setText(ad == null ? null : ad.getAdvertiserName());
        if (config.adReload) manager.loadAds(NativeAdBase.MediaCacheFlag.ALL);
    }

    public static class RecyclerAdapterBuilder {
        private final String facebookId;
        private final RecyclerView.Adapter adapter;
        private boolean adReload;

        private RecyclerAdapterBuilder(String facebookId, RecyclerView.Adapter adapter) {
            this.facebookId = facebookId;
            this.adapter = adapter;
        }

        /**
         * The AdMob id names the other network's native unit, which this wrapper doesn't load.
         */
        public static RecyclerAdapterBuilder with(String facebookId, String admobId, RecyclerView.Adapter adapter) {
            return new RecyclerAdapterBuilder(facebookId, adapter);
        }

        public RecyclerAdapterBuilder setAdReload(boolean adReload) {
            this.adReload = adReload;
            return this;
        }

        public RecyclerAdapter build() {
            return new RecyclerAdapter(this);
        }
    }
}
