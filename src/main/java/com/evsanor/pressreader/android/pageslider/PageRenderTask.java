/*
 * Renders one page's slider thumbnail to a file, run as the source of an RxJava Single. It asks
 * the library item for the page's slider-height image file. If that file is empty, it gets the
 * page's PDF document from the provider and has ImageLoader render into the file. If the file is
 * still empty, it waits and renders once more. Whatever happens, the finally block emits the page
 * unless the subscriber has disposed. It also records the index in controller.loadedPages when the
 * file ends up non-empty.
 */
package com.evsanor.pressreader.android.pageslider;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;

import ep.odyssey.PdfDocument;
import ep.odyssey.PdfDocumentProvider;

import app.imageloader.ImageLoader;

import io.reactivex.rxjava3.internal.operators.single.SingleCreate;

import java.io.File;

import app.reading2.Page;

import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleOnSubscribe;

/**
 * Task to render particular page inside the slider
 */
public class PageRenderTask implements SingleOnSubscribe<Page> {
    /**
     * Its index selects both the PDF document and the image file.
     */
    public final Page page;
    /**
     * Supplies the target height and the shared loadedPages set.
     */
    public final PageSliderController controller;
    public final PdfDocumentProvider renderer;

    public PageRenderTask(PageSliderController controller, Page page, PdfDocumentProvider renderer) {
        this.controller = controller;
        this.page = page;
        this.renderer = renderer;
    }

    @Override
    public void subscribe(SingleEmitter<Page> singleEmitter) throws Exception {
        // Declared outside the try so finally can test the result; it stays null if getLibraryItem
        // or getPageImageFile throws, and then nothing is added to loadedPages.
        File imageFile = null;
        SingleEmitter<Page> emitter = singleEmitter;
        try {
            LibraryItem issue = page.layout.getLibraryItem();
            // The true variant at sliderItemHeight is the slider image; the false variant with the
            // same size is deleted once this one is filled.
            imageFile = issue.getPageImageFile(true, page.index, 0, controller.sliderItemHeight);

            // Returning here still runs finally, which emits nothing because the subscriber is
            // disposed.
            if (emitter.isDisposed()) {
                return;
            }

            // File.length is 0 both for an empty file and for one that does not exist, so either
            // case means the page is not rendered yet.
            if (imageFile.length() == 0) {
                issue = page.layout.getLibraryItem();

                // These early returns still reach finally, which emits the page as a success but
                // leaves loadedPages unchanged because the file is empty.
                if (!renderer.hasDocument(page.index)) {
                    return;
                }
                PdfDocument document = renderer.getDocument(page.index);
                if( document == null ) {
                    return;
                }

                ImageLoader.RenderOptions options = new ImageLoader.RenderOptions();
                options.fromPdf = true;
                options.document = document;
                options.bitmapOptions = new BitmapFactory.Options();
                // RGB_565 uses 2 bytes per pixel instead of the 4 of ARGB_8888, halving bitmap
                // memory.
                options.bitmapOptions.inPreferredConfig = Bitmap.Config.RGB_565;

                if (emitter.isDisposed()) {
                    return;
                }

                ImageLoader.render(imageFile, issue, page.index, null, 0, controller.sliderItemHeight, options);

                if (imageFile.length() == 0) {
                    long timeout = 3000L;
                    boolean renderAgain = false;
                    try {
                        // Up to 3000 passes of a 1 ms sleep, so at least about 3 seconds, ending
                        // early as soon as the subscriber disposes.
                        for (; timeout > 0L; timeout--) {
                            if (emitter.isDisposed()) {
                                break;
                            }
                            Thread.sleep(1L);
                        }
                        // Stays false if the wait was cut short by disposal or if the sleep threw,
                        // because the exception skips this assignment.
                        renderAgain = !emitter.isDisposed();
                    } catch (Throwable ignored) {

                    }

                    if (renderAgain) {
                        // render once more after waiting
                        ImageLoader.render(imageFile, issue, page.index, null, 0, controller.sliderItemHeight, options);
                    }
                }

                if (imageFile.length() > 0) {
                    // the slider image exists, so drop the other cached variant
                    File cacheFile = issue.getPageImageFile(false, page.index, 0, controller.sliderItemHeight);
                    if (cacheFile.exists()) {
                        cacheFile.delete();
                    }
                }
            }
        } catch (Throwable e) {
            // Errors are only printed; finally still emits the page, so subscribers never receive
            // onError from this task.
            e.printStackTrace();
        } finally {
            if (!emitter.isDisposed()) {
                if (imageFile != null && imageFile.length() > 0) {
                    // preloadPages reads this set under the same lock and skips pages listed here
                    // on later passes.
                    synchronized (controller.loadedPages) {
                        controller.loadedPages.add(page.index);
                    }
                }
                // Emitted for success, early return and failure alike; only loadedPages tells them
                // apart.
                emitter.onSuccess(page);
            }
        }
    }

}
