// Stand-in for the JP2 for Android decoder: decodes JPEG 2000 through the served
// jai-imageio-jpeg2000. That reader has no per-layer setting, so every quality layer is decoded
// whatever setLayersToDecode asks for.
package com.gemalto.jp2;

import android.graphics.Bitmap;

import com.github.jaiimageio.jpeg2000.impl.J2KImageReaderSpi;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;
import javax.imageio.stream.MemoryCacheImageInputStream;

public class JP2Decoder {
    private final byte[] data;

    public JP2Decoder(byte[] data) {
        this.data = data;
    }

    // Checks the count only: the reader decodes every layer
    public JP2Decoder setLayersToDecode(int layers) {
        if (layers < 0) {
            throw new IllegalArgumentException("layersToDecode cannot be a negative number!");
        }
        return this;
    }

    // Decodes the image, or returns null when the data is not JPEG 2000
    public Bitmap decode() {
        try (ImageInputStream in = new MemoryCacheImageInputStream(new ByteArrayInputStream(data))) {
            ImageReader reader = new J2KImageReaderSpi().createReaderInstance();
            reader.setInput(in);
            BufferedImage image = reader.read(0);
            int w = image.getWidth();
            int h = image.getHeight();
            return Bitmap.createBitmap(image.getRGB(0, 0, w, h, null, 0, w), w, h, Bitmap.Config.ARGB_8888);
        } catch (IOException | RuntimeException ex) {
            return null;
        }
    }
}
