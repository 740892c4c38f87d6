/*
 * A WebViewClient that acts when a page finishes loading, in one of two modes set by the
 * constructor used. With a paper size and copy count, it opens the system print dialog for the
 * loaded page and settles the Invoke. With a rendered flag, width, container and temporary view,
 * it posts a visual-state callback so RenderCallback runs once the page is drawn. Fields the
 * chosen mode does not use stay null, and onPageFinished tells the modes apart by container and
 * tempView.
 */
package app.printing

import android.app.Activity
import android.content.Context
import android.print.PrintAttributes
import android.print.PrintManager
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import app.tauri.plugin.Invoke
import java.util.concurrent.atomic.AtomicBoolean
import app.holder.ActivityHolder

class PrintWebViewClient : WebViewClient {
  private val activityHolder: ActivityHolder?
  private val paperWidth: String?
  private val paperHeight: String?
  private val copies: Int
  private val invoke: Invoke

  private var container: ViewGroup? = null
  private var tempView: WebView? = null

  /**
   * Owned by the caller; while it reads true, no further render callback is posted.
   */
  private var rendered: AtomicBoolean? = null

  constructor(
    activityHolder: ActivityHolder,
    paperWidth: String,
    paperHeight: String,
    copies: Int,
    invoke: Invoke
  ) {
    this.activityHolder = activityHolder
    this.paperWidth = paperWidth
    this.paperHeight = paperHeight
    this.copies = copies
    this.invoke = invoke
  }

  constructor(
    rendered: AtomicBoolean,
    widthPx: Int,
    invoke: Invoke,
    container: ViewGroup,
    tempView: WebView,
  ) {
    this.rendered = rendered
    // In this mode copies holds the render width, which RenderCallback takes.
    this.copies = widthPx
    this.invoke = invoke
    this.container = container
    this.tempView = tempView
    activityHolder = null
    paperWidth = null
    paperHeight = null
  }

  override fun onPageFinished(view: WebView, url: String) {
    // Built with the paper size: print the loaded page directly.
    if (container == null && tempView == null) {
      printDocument(view)
      return
    }

    // Otherwise wait until the page has actually been drawn.
    if (!rendered!!.get()) {
      view.postVisualStateCallback(
        1,
        RenderCallback(
          rendered!!,
          view,
          copies,
          invoke,
          container!!,
          tempView!!,
        ),
      )
    }
  }

  private fun printDocument(webView: WebView) {
    try {
      val activity = activityHolder!!.activity as Activity
      val printService = activity.getSystemService(Context.PRINT_SERVICE) as PrintManager
      // Paper size is given in millimetres; MediaSize expects thousandths of an inch.
      val customSize =
        PrintAttributes.MediaSize(
          "garrero",
          "Garrero document",
          (paperWidth!!.toDouble() / 25.4 * 1000).toInt(),
          (paperHeight!!.toDouble() / 25.4 * 1000).toInt(),
        )

      val printAdapter =
        PrintAdapterWrapper(
          webView.createPrintDocumentAdapter("Garrero document"),
          webView,
        )
      // For example, a 210 mm width becomes 210 / 25.4 * 1000 = 8267.7, truncated to 8267
      // thousandths of an inch.
      printService.print(
        "Garrero document ($copies requested copies)",
        printAdapter,
        PrintAttributes.Builder().setMediaSize(customSize).build(),
      )
      // Resolves as soon as the dialog is requested, not when the user finishes printing.
      invoke.resolve()
    } catch (error: Exception) {
      // Any failure releases the WebView and rejects with the exception message, or a fixed text
      // when it has none.
      webView.destroy()
      invoke.reject(error.message ?: "Unable to open system printing")
    }
  }
}
