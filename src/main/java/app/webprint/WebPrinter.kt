package app.webprint

import android.content.res.Resources
import android.webkit.WebView
import taxo.base.BaseActivity

object WebPrinter {
    /**
     * The page being loaded for printing. Nothing else refers to its WebView, so it is held here
     * until PrintWebViewClient has handed it to the print manager.
     */
    var pendingView: WebView? = null

    fun loadHtml(activity: BaseActivity, html: String) {
        var webView: WebView
        // If creating the WebView with the activity throws Resources.NotFoundException, it is
        // created with the application context instead.
        try {
            webView = WebView(activity)
        } catch (_: Resources.NotFoundException) {
            webView = WebView(activity.applicationContext)
        }
        pendingView = webView
        val webClient = PrintWebViewClient(activity, webView)
        webView.webViewClient = webClient
        webView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "UTF-8", null)
    }
}
