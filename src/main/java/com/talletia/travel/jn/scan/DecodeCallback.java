package com.talletia.travel.jn.scan;

import android.graphics.Bitmap;

import com.google.zxing.Result;

/**
 * Receives each decoded barcode from the scanner fragment.
 */
public interface DecodeCallback 
{
	/**
     * Called when barcode is found.
     * 
     * @param result result of scanning
     * @param barcode bitmap
     * @param scaleFactor scale factor for view to image translation
     */
    void handleBarcode(Result result, Bitmap barcode, float scaleFactor);
}
