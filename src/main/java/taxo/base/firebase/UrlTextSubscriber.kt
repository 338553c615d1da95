/*
 * Fetches a URL's body as UTF-8 text for a Single. Status 200 emits the text, any other status or
 * any exception emits an error, and the connection is disconnected in every case.
 */
package taxo.base.firebase

import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.core.SingleOnSubscribe
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL

class UrlTextSubscriber(val url: URL)
    : SingleOnSubscribe<String> {

    override fun subscribe(e: SingleEmitter<String>) {
        // The request goes to serverUrl(url), not to url directly.
        val urlConnection = serverUrl(url).openConnection() as HttpURLConnection
        try {
            urlConnection.connect()

            val i = urlConnection.responseCode
            // A non-200 response fails with a RuntimeException that has an empty message, so the
            // status code is not passed on.
            if (i != HttpURLConnection.HTTP_OK) e.onError(RuntimeException(""))
            else {
                val reader = InputStreamReader(urlConnection.inputStream, Charsets.UTF_8).buffered()
                e.onSuccess(reader.readText())
            }
        } catch (ex: Exception) {
            e.onError(ex)
        } finally {
            urlConnection.disconnect()
        }
    }
}
