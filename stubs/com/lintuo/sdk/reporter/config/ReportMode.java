// Stand-in for the data reporter's report modes.
package com.lintuo.sdk.reporter.config;

public enum ReportMode {
    REAL_TIME
}
