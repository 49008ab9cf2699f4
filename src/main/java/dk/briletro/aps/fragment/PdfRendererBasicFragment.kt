package dk.briletro.aps.fragment

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.os.Build
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.RequiresApi
import androidx.fragment.app.Fragment

import com.google.android.material.snackbar.Snackbar

import dk.briletro.aps.R

import java.io.File

import timber.log.Timber

/**
 * Shows a downloaded PDF one page at a time with the platform PdfRenderer. ReportsActivity passes
 * the absolute path of the cached file under EXTRA_URL, the report name under EXTRA_TITLE and the
 * company name under EXTRA_COMPANY_NAME.
 */
@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
class PdfRendererBasicFragment : Fragment() {

    private var fileDescriptor: ParcelFileDescriptor? = null
    private var pdfRenderer: PdfRenderer? = null
    private var currentPage: PdfRenderer.Page? = null
    private var pageIndex = 0

    private lateinit var ivPdfPage: ImageView
    private lateinit var btnPreviousPage: Button
    private lateinit var btnNextPage: Button
    private lateinit var tvPdfPageIndex: TextView

    companion object {
        const val EXTRA_URL = "EXTRA_URL"
        const val EXTRA_TITLE = "EXTRA_TITLE"
        const val EXTRA_COMPANY_NAME = "EXTRA_COMPANY_NAME"
        private const val STATE_CURRENT_PAGE_INDEX = "STATE_CURRENT_PAGE_INDEX"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_pdf_renderer_basic, container, false)
        ivPdfPage = view.findViewById(R.id.ivPdfPage)
        btnPreviousPage = view.findViewById(R.id.btnPreviousPage)
        btnNextPage = view.findViewById(R.id.btnNextPage)
        tvPdfPageIndex = view.findViewById(R.id.tvPdfPageIndex)
        view.findViewById<TextView>(R.id.tvPdfCompanyName).text = arguments?.getString(EXTRA_COMPANY_NAME)
        view.findViewById<TextView>(R.id.tvPdfTitle).text = arguments?.getString(EXTRA_TITLE)
        // The page shown before a rotation is shown again afterwards.
        pageIndex = savedInstanceState?.getInt(STATE_CURRENT_PAGE_INDEX, 0) ?: 0
        btnPreviousPage.setOnClickListener { showPage(pageIndex - 1) }
        btnNextPage.setOnClickListener { showPage(pageIndex + 1) }
        return view
    }

    override fun onStart() {
        super.onStart()
        // The renderer holds the file open only while the fragment is started.
        try {
            openRenderer()
            showPage(pageIndex)
        } catch (e: Exception) {
            showOpenError(e)
        } catch (e: LinkageError) {
            // A host without the platform's native PDF library fails here instead of rendering.
            showOpenError(e)
        }
    }

    private fun showOpenError(e: Throwable) {
        Timber.e(e)
        closeRenderer()
        updateUi()
        view?.let {
            Snackbar.make(it, e.message ?: getString(R.string.error), Snackbar.LENGTH_SHORT).show()
        }
    }

    override fun onStop() {
        closeRenderer()
        super.onStop()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(STATE_CURRENT_PAGE_INDEX, pageIndex)
    }

    private fun openRenderer() {
        val path = arguments?.getString(EXTRA_URL) ?: throw NullPointerException()
        fileDescriptor = ParcelFileDescriptor.open(File(path), ParcelFileDescriptor.MODE_READ_ONLY)
        pdfRenderer = PdfRenderer(fileDescriptor!!)
    }

    private fun closeRenderer() {
        // Only one page may be open at a time, and it must be closed before the renderer.
        currentPage?.close()
        currentPage = null
        pdfRenderer?.close()
        pdfRenderer = null
        fileDescriptor?.close()
        fileDescriptor = null
    }

    /**
     * Renders the page at index into a bitmap as wide as the screen, on a white background,
     * since a page without its own background renders transparent.
     */
    private fun showPage(index: Int) {
        val renderer = pdfRenderer ?: return
        if (index < 0 || index >= renderer.pageCount) {
            updateUi()
            return
        }
        currentPage?.close()
        val page = renderer.openPage(index)
        currentPage = page
        pageIndex = index
        val width = resources.displayMetrics.widthPixels
        val height = (width.toLong() * page.height / page.width).toInt()
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.WHITE)
        page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
        ivPdfPage.setImageBitmap(bitmap)
        updateUi()
    }

    private fun updateUi() {
        val count = pdfRenderer?.pageCount ?: 0
        btnPreviousPage.isEnabled = count > 0 && pageIndex > 0
        btnNextPage.isEnabled = pageIndex + 1 < count
        tvPdfPageIndex.text = if (count > 0) "${pageIndex + 1} / $count" else ""
    }
}
