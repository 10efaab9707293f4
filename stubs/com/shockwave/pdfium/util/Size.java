/*
 * Stand-in for pdfium (com.github.mhiew:pdfium-android), the native renderer under the PDF viewer
 * library, which cannot run on a JVM: only the members that library calls.
 */
package com.shockwave.pdfium.util;

public class Size {
    private final int width, height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
