/*
 * Stand-in for the host's PDF renderer: a Robolectric shadow of android.graphics.pdf.PdfRenderer
 * and PdfRenderer.Page, whose native part Robolectric lacks. Only the members VisorPDFActivity
 * calls; PDFBox does the work (page count, page sizes in points, rendering into the Bitmap).
 * Registered for every run in src/test/resources/robolectric.properties.
 */
package com.ixbera.camionpesaxe.stubs

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import org.apache.pdfbox.Loader
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.rendering.ImageType
import org.apache.pdfbox.rendering.PDFRenderer
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadow.api.Shadow
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import java.awt.image.BufferedImage
import java.io.FileInputStream

@Implements(PdfRenderer::class)
class ShadowPdfRenderer {
    @RealObject private lateinit var real: PdfRenderer
    private lateinit var entrada: ParcelFileDescriptor
    lateinit var documento: PDDocument

    @Implementation
    protected fun __constructor__(input: ParcelFileDescriptor) {
        entrada = input
        documento = Loader.loadPDF(FileInputStream(input.fileDescriptor).readBytes())
    }

    @Implementation
    protected fun getPageCount(): Int = documento.numberOfPages

    @Implementation
    protected fun openPage(index: Int): PdfRenderer.Page {
        return ReflectionHelpers.callConstructor(PdfRenderer.Page::class.java,
            ClassParameter.from(PdfRenderer::class.java, real), ClassParameter.from(Int::class.javaPrimitiveType, index))
    }

    /** As the framework does, the renderer owns the descriptor and closes it. */
    @Implementation
    protected fun close() {
        documento.close()
        entrada.close()
    }
}

@Implements(PdfRenderer.Page::class)
class ShadowPdfPage {
    private lateinit var documento: PDDocument
    private var indice = 0

    @Implementation
    protected fun __constructor__(renderer: PdfRenderer, index: Int) {
        documento = Shadow.extract<ShadowPdfRenderer>(renderer).documento
        indice = index
    }

    @Implementation
    protected fun getWidth(): Int = documento.getPage(indice).cropBox.width.toInt()

    @Implementation
    protected fun getHeight(): Int = documento.getPage(indice).cropBox.height.toInt()

    /** Draws the page over the bitmap's own pixels, scaled to fill it (no clip or transform given). */
    @Implementation
    protected fun render(destination: Bitmap, destClip: Rect?, transform: Matrix?, renderMode: Int) {
        val w = destination.width
        val h = destination.height
        val pixels = IntArray(w * h).also { destination.getPixels(it, 0, w, 0, 0, w, h) }
        val imaxe = BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB).apply { setRGB(0, 0, w, h, pixels, 0, w) }
        val paxina = PDFRenderer(documento).renderImage(indice, w.toFloat() / getWidth(), ImageType.ARGB)
        val g = imaxe.createGraphics()
        try {
            g.drawImage(paxina, 0, 0, w, h, null)
        } finally {
            g.dispose()
        }
        imaxe.getRGB(0, 0, w, h, pixels, 0, w)
        destination.setPixels(pixels, 0, w, 0, 0, w, h)
    }

    @Implementation
    protected fun close() {}
}
