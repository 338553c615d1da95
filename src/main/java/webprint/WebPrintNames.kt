package webprint

import app.webprint.WebPrinter
import taxo.base.BaseActivity

/**
 * The name FStatShift imports from `webprint`: WebPrinter.loadHtml.
 */
fun loadHtml(activity: BaseActivity, html: String) = WebPrinter.loadHtml(activity, html)
