package com.lib.http;

/**
 * The setting that points a server the code names (203.0.113.10:8002, config-host.example, ...) at another
 * machine: the system property "server." + the URL's host[:port], whose value is the base to use instead, such
 * as "http://127.0.0.1:8002"; "server.default" is the base for every host that has none of its own. Without
 * either a URL is used as the code wrote it.
 */
public final class HostSetting {

    private HostSetting() {
    }

    public static String resolve(String url) {
        if (url == null) {
            return null;
        }
        int start = url.indexOf("://");
        if (start < 0) {
            return url;
        }
        start += 3;
        int end = start;
        while (end < url.length() && "/?#".indexOf(url.charAt(end)) < 0) {
            end++;
        }
        String base = System.getProperty("server." + url.substring(start, end), System.getProperty("server.default"));
        return base == null ? url : base + url.substring(end);
    }
}
