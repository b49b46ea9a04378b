package stubs.server;

import java.awt.image.BufferedImage;
import java.awt.image.IndexColorModel;
import java.awt.image.Raster;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Base64;
import javax.imageio.ImageIO;

/**
 * Stand-in for the Passage server's image recognition: a camera frame (Base64 PNG) reduced to
 * its grey contrast and a GRID x GRID map of mean greys. Two frames match when the mean absolute
 * difference of their maps stays under MATCH_DIFF.
 */
class Frame {
    static final int GRID = 32;
    /** Grey standard deviation (0-255) below which a frame shows nothing. */
    static final double MIN_CONTRAST = 10;
    static final double MATCH_DIFF = 20;

    final double[] grid = new double[GRID * GRID];
    final double contrast;

    private Frame(BufferedImage img) {
        int w = img.getWidth(), h = img.getHeight();
        Raster raster = img.getRaster();
        boolean indexed = img.getColorModel() instanceof IndexColorModel;
        int[] counts = new int[GRID * GRID];
        double sum = 0, sumSq = 0;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int grey;
                if (indexed) {
                    int rgb = img.getRGB(x, y);
                    // Palette images go through getRGB, since their raster samples are palette
                    // indices rather than greys.
                    grey = (((rgb >> 16) & 255) + ((rgb >> 8) & 255) + (rgb & 255)) / 3;
                } else if (raster.getNumBands() < 3) {
                    // With one or two bands, the first is taken as grey and any second band is
                    // ignored.
                    grey = raster.getSample(x, y, 0);
                } else {
                    grey = (raster.getSample(x, y, 0) + raster.getSample(x, y, 1) + raster.getSample(x, y, 2)) / 3;
                }
                // Scales each pixel to its cell: in a 64 x 64 image each cell gets 2 x 2 pixels,
                // while an image narrower than 32 pixels leaves some columns of cells empty, which
                // then divide by 1 and stay 0.
                int cell = (y * GRID / h) * GRID + x * GRID / w;
                grid[cell] += grey;
                counts[cell]++;
                sum += grey;
                sumSq += (double) grey * grey;
            }
        }
        for (int i = 0; i < grid.length; i++) {
            grid[i] /= Math.max(1, counts[i]);
        }
        double mean = sum / ((double) w * h);
        // Standard deviation as sqrt(E[g^2] - mean^2), where max guards against a tiny negative
        // from rounding; half black and half white gives mean 127.5 and contrast 127.5.
        contrast = Math.sqrt(Math.max(0, sumSq / ((double) w * h) - mean * mean));
    }

    /** The frame in imgDataB64 (Base64, line breaks allowed), or null when it is no image. */
    static Frame read(String imgDataB64) {
        if (imgDataB64 == null) {
            return null;
        }
        try {
            // The MIME decoder skips line breaks, and ImageIO.read gives null for data it cannot
            // read as an image.
            BufferedImage img = ImageIO.read(new ByteArrayInputStream(Base64.getMimeDecoder().decode(imgDataB64)));
            return img == null ? null : new Frame(img);
        } catch (IOException | IllegalArgumentException e) {
            return null;
        }
    }

    boolean hasContrast() {
        return contrast >= MIN_CONTRAST;
    }

    boolean matches(Frame reference) {
        double diff = 0;
        for (int i = 0; i < grid.length; i++) {
            diff += Math.abs(grid[i] - reference.grid[i]);
        }
        // Mean per-cell difference: maps 10 apart in every cell give 10 and match; maps 25 apart
        // do not.
        return diff / grid.length < MATCH_DIFF;
    }
}
