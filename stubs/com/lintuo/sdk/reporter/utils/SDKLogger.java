// Stand-in for the data reporter's logger settings.
package com.lintuo.sdk.reporter.utils;

public class SDKLogger {
    public enum LogLevel {
        NONE
    }
}
