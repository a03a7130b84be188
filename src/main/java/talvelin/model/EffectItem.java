/*
 * Immutable holder of one drawable resource id, which EffectAdapter collects in order into its
 * thumbnail list.
 */
package talvelin.model;

/**
 * One entry of the effect list: the picture its thumbnail shows.
 */
public class EffectItem {
    private final int drawableId;

    public EffectItem(int drawableId) {
        this.drawableId = drawableId;
    }

    public int getDrawableId() {
        return drawableId;
    }
}
