/*
 * Rewrites outgoing URLs, given as a string or as a URL, according to the taxo.servers system
 * property.
 */
package taxo.base.firebase

import java.net.URL

/**
 * Where the app's HTTP calls go: the functions, the IP lookup, routing and address search. On a
 * device the system property "taxo.servers" is unset and each URL is opened as the code names it.
 * Where those servers can't be reached (the tests and the launcher on this machine) the property
 * holds the base address of a server on this machine, and "scheme://host/path?query" is opened as
 * "<base>/host/path?query", the host naming the service asked.
 */
internal fun serverUrl(url: String): String {
    val base = System.getProperty("taxo.servers")
    if (base.isNullOrEmpty()) return url
    return base.trimEnd('/') + "/" + url.substringAfter("://")
}

internal fun serverUrl(url: URL): URL = URL(serverUrl(url.toString()))
