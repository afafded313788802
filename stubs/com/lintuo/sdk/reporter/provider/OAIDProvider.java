// Stand-in for the data reporter's OAID provider.
package com.lintuo.sdk.reporter.provider;

public interface OAIDProvider extends AsyncDataProvider<String> {
}
