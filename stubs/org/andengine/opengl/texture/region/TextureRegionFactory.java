// Stand-in for AndEngine's TextureRegionFactory.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

public class TextureRegionFactory {
    public static ITextureRegion extractFromTexture(ITexture texture) {
        return new ITextureRegion() {
            public float getWidth() { return texture.getWidth(); }
            public float getHeight() { return texture.getHeight(); }
            public ITextureRegion deepCopy() { return extractFromTexture(texture); }
        };
    }
}
