package app.webprint

import android.content.res.Resources
import android.webkit.WebView
import taxo.base.BaseActivity

object WebPrinter {
    fun loadHtml(activity: BaseActivity, html: String) {
        val webView: WebView
        // If creating the WebView with the activity throws Resources.NotFoundException, it is
        // created with the application context instead.
        try {
            webView = WebView(activity)
        } catch (_: Resources.NotFoundException) {
            webView = WebView(activity.applicationContext)
        }
        val webClient = PrintWebViewClient(activity, webView)
        webView.webViewClient = webClient
        webView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "UTF-8", null)
    }
}
