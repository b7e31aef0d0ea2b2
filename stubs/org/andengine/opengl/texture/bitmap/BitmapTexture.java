// Stand-in for AndEngine's BitmapTexture: the size of the image in the stream that its opener gives.
package org.andengine.opengl.texture.bitmap;

import android.graphics.BitmapFactory;
import java.io.IOException;
import java.io.InputStream;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.util.adt.io.in.IInputStreamOpener;

public class BitmapTexture implements ITexture {
    private final BitmapFactory.Options bounds = new BitmapFactory.Options();

    public BitmapTexture(TextureManager textureManager, IInputStreamOpener opener) throws IOException {
        bounds.inJustDecodeBounds = true;
        try (InputStream in = opener.open()) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
    }

    // Nothing to upload: the stand-in does not draw.
    public void load() { }
    public int getWidth() { return bounds.outWidth; }
    public int getHeight() { return bounds.outHeight; }
}
