/*
 * A thin subclass of DpAdapter whose nested builder does the setup. It creates a DpAdapterBuilder
 * from the app singleton, the first id, the wrapped adapter and the app's native-ads manager, with
 * ads enabled. setAdReload forwards to the builder's reload-on-bind setting. build hands the
 * configured builder to the private constructor, so instances come only from with(...).build().
 */
package videostatus.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.milavia.app.videostatusforsocialmedia.ads.DpAdapter;
import com.milavia.app.videostatusforsocialmedia.util.SBApp;

/**
 * The native-ad wrapping adapter (DpAdapter) as the video categories build it: ads on, an ad row
 * after every 4 rows (the fifth, tenth... row, which the category grid spans across).
 */
public class RecyclerAdapter extends DpAdapter {

    private RecyclerAdapter(DpAdapterBuilder config) {
        super(config);
    }

    public static class RecyclerAdapterBuilder {
        private final DpAdapterBuilder builder;

        private RecyclerAdapterBuilder(DpAdapterBuilder builder) {
            this.builder = builder;
        }

        /**
         * The AdMob id names the other network's native unit, which this wrapper doesn't load.
         */
        public static RecyclerAdapterBuilder with(String facebookId, String admobId, RecyclerView.Adapter adapter) {
            // The application singleton supplies both the ads manager and the last builder
            // argument, so it must exist before this is called.
            SBApp app = SBApp.getInstance();
            return new RecyclerAdapterBuilder(DpAdapterBuilder.create(app, facebookId, adapter,
                    app.createNativeAdsManager(), app).setEnabled(true));
        }

        /**
         * Returns the same builder so calls can be chained before build.
         */
        public RecyclerAdapterBuilder setAdReload(boolean adReload) {
            builder.setReloadOnBind(adReload);
            return this;
        }

        public RecyclerAdapter build() {
            return new RecyclerAdapter(builder);
        }
    }
}
