// Stand-in for the data reporter's provider of a value that comes later.
package com.lintuo.sdk.reporter.provider;

public interface AsyncDataProvider<T> {
    interface DataCallback<T> {
        void onSuccess(T data);

        void onError(Exception error);
    }

    void getData(DataCallback<T> callback);

    String getProviderName();
}
