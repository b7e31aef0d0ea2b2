// Stand-in for AndEngine's Sprite.
package org.andengine.entity.sprite;

import org.andengine.entity.Entity;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Sprite extends Entity {
    private final float width, height;
    private final ITextureRegion region;

    public Sprite(float x, float y, ITextureRegion region, VertexBufferObjectManager vbom) {
        this(x, y, region.getWidth(), region.getHeight(), region, vbom);
    }

    /**
     * vbom is ignored here, while AndEngine's Sprite builds its vertex buffer with it.
     */
    public Sprite(float x, float y, float width, float height, ITextureRegion region, VertexBufferObjectManager vbom) {
        super(x, y);
        this.width = width;
        this.height = height;
        this.region = region;
    }

    public float getWidth() { return width; }
    public float getHeight() { return height; }
    public ITextureRegion getTextureRegion() { return region; }
}
