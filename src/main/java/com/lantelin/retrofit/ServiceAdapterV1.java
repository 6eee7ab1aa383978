package com.lantelin.retrofit;

import com.google.gson.Gson;

import retrofit.RestAdapter;
import retrofit.converter.GsonConverter;

/**
 * Builds the Retrofit 1.9 proxy of a service interface for one endpoint. Callers put the whole
 * resource path in the endpoint, so a new adapter is built on every call. Results arrive on the
 * main thread (Retrofit 1's default on Android).
 */
public final class ServiceAdapterV1 {

    private ServiceAdapterV1() {
    }

    public static <T> T call(String endpoint, Class<T> service) {
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(endpoint)
                .setConverter(new GsonConverter(new Gson()))
                .build();
        return restAdapter.create(service);
    }
}
