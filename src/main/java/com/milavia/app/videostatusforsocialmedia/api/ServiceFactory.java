package com.milavia.app.videostatusforsocialmedia.api;

import g.x;

import java.net.Proxy;
import java.util.concurrent.TimeUnit;

import k.m;

public class ServiceFactory {
    /**
     * Each call builds a new client and service, and nothing is shared between calls.
     * Proxy.NO_PROXY makes requests skip any system proxy.
     */
    public static <S> S createService(Class<S> serviceClass, String url) {
        x.b_2 okHttpClientBuilder = new x.b_2()
                .a(Proxy.NO_PROXY)
                .a(30, TimeUnit.SECONDS)
                .b(30, TimeUnit.SECONDS)
                .c(30, TimeUnit.SECONDS);
        x okHttpClient = okHttpClientBuilder.a();

        m.b_2 retrofitBuilder = new m.b_2()
                .a(url)
                .a(k.p.a.a_2.a())
                .a(okHttpClient);
        return retrofitBuilder.a().a(serviceClass);
    }
}
