// Stand-in for PersistentCookieJar's cache interface (com.franmontiel.persistentcookiejar.cache), not served by the registry.
package com.franmontiel.persistentcookiejar.cache;

import java.util.Collection;

import okhttp3.Cookie;

public interface CookieCache extends Iterable<Cookie> {

    /** Adds the cookies, replacing any cached cookie with the same name, domain and path. */
    void addAll(Collection<Cookie> cookies);

    void clear();
}
