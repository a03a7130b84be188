/*
 * Supplies ExoPlayer with data sources that read media through one shared disk cache and fetch it
 * over HTTP on a miss. The constructor builds the network factory once, with a bandwidth meter
 * that also listens to HTTP transfers. Each createDataSource call wraps a fresh network source
 * around the process-wide SimpleCache that SBApp hands out, so every player built from any factory
 * shares the same cached bytes.
 */
package com.milavia.app.videostatusforsocialmedia.util;

import android.content.Context;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSink;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.util.Util;

import com.milavia.app.videostatusforsocialmedia.R;

public  class CacheDataSourceFactory implements DataSource.Factory {

    private final Context context;
    private final DefaultDataSourceFactory upstreamFactory;
    private final long maxFileSize, maxCacheSize;

    public CacheDataSourceFactory(Context context, long maxCacheSize, long maxFileSize) {
        super();
        this.context = context;
        // maxCacheSize matters only if this factory is the first to reach SBApp.getMediaCache,
        // because the cache is built once and reused.
        this.maxCacheSize = maxCacheSize;
        this.maxFileSize = maxFileSize;
        // The user agent is built from the app_name string, so HTTP requests identify the app by
        // that name.
        String userAgent = Util.getUserAgent(context,context.getString(R.string.app_name));
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        this.upstreamFactory =
                new DefaultDataSourceFactory(
                        context,
                        bandwidthMeter,
                        new DefaultHttpDataSourceFactory(userAgent, /* listener= */ bandwidthMeter));
    }

    @Override
    public DataSource createDataSource() {
        // Needs SBApp.onCreate to have run, since the cache folder comes from the application
        // instance. FileDataSource reads spans already on disk, CacheDataSink writes new data in
        // files of at most maxFileSize bytes, and FLAG_BLOCK_ON_CACHE makes a read wait while
        // another source holds the same span.
        SimpleCache cache = SBApp.getMediaCache(maxCacheSize);
        // On a cache error, reads go straight to the network.
        return new CacheDataSource(cache, upstreamFactory.createDataSource(), new FileDataSource(),
                new CacheDataSink(cache, maxFileSize), CacheDataSource.FLAG_BLOCK_ON_CACHE | CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR, null);
    }
}
