/*
 * Stand-in for pdfium (com.github.mhiew:pdfium-android), the native renderer under the PDF viewer
 * library, which cannot run on a JVM: only the members that library calls.
 */
package com.shockwave.pdfium.util;

public class SizeF {
    private final float width, height;

    public SizeF(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }
}
