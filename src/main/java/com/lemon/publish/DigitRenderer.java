package com.lemon.publish;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * 数字图工具：把数字条切成单个数字，再按文本拼出要画的数字图。
 */
public class DigitRenderer {

    /**
     * Cuts the bitmap into cols x rows equal pieces, row by row and left to right, so a strip of
     * 0-9 in one row gives digit n at index n.
     */
    public static List<Bitmap> splitBitmap(Bitmap bitmap, int cols, int rows) {
        List<Bitmap> pieces = new ArrayList<Bitmap>();
        int w = bitmap.getWidth() / cols;
        int h = bitmap.getHeight() / rows;
        for (int r = 0; r < rows; r++) {
            for (int c = 0; c < cols; c++) {
                pieces.add(Bitmap.createBitmap(bitmap, c * w, r * h, w, h));
            }
        }
        return pieces;
    }

    /**
     * One bitmap per digit of text, in order; characters other than 0-9 are skipped.
     */
    public static List<Bitmap> toDigitBitmaps(String text, List<Bitmap> digits) {
        List<Bitmap> bitmaps = new ArrayList<Bitmap>();
        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            if (ch >= '0' && ch <= '9') {
                bitmaps.add(digits.get(ch - '0'));
            }
        }
        return bitmaps;
    }
}
