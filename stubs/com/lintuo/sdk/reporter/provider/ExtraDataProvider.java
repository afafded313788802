// Stand-in for the data reporter's extra data provider.
package com.lintuo.sdk.reporter.provider;

public interface ExtraDataProvider extends AsyncDataProvider<String> {
}
