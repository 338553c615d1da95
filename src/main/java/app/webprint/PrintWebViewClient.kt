/*
 * Prints a WebView's page as soon as it finishes loading, then releases the hold that WebPrinter
 * keeps on that view.
 */
package app.webprint

import android.content.Context
import android.os.Build
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.print.PrintManager
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import taxo.base.BaseActivity

class PrintWebViewClient(
    private val activity: BaseActivity,
    private val webView: WebView
) : WebViewClient() {
    /**
     * Returning false lets the WebView follow navigations itself, so a redirect or link also loads
     * and, once finished, is printed too.
     */
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        return false
    }
    override fun onPageFinished(view: WebView, url: String) {
        val printManager = activity.getSystemService(Context.PRINT_SERVICE) as PrintManager
        // The named adapter exists from Lollipop onward; older versions use the deprecated adapter
        // without a name.
        val adapter: PrintDocumentAdapter = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.createPrintDocumentAdapter("Check")
        } else {
            @Suppress("DEPRECATION")
            webView.createPrintDocumentAdapter()
        }
        // A failure from print is swallowed, and pendingView is still cleared below either way.
        try {
            printManager.print(
                "Check",
                adapter,
                PrintAttributes.Builder().build()
            )
        } catch (e: Exception) {
            // ignore
        }
        // The print job now holds the adapter, and the adapter the page.
        if (WebPrinter.pendingView === webView) WebPrinter.pendingView = null
    }
}
