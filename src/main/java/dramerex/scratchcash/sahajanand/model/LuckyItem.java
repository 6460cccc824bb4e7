package dramerex.scratchcash.sahajanand.model;

/**
 * One slot of the spin wheel: its text (the coins it gives), icon resource and colour.
 */
public class LuckyItem {
    public String topText;
    public int icon;
    public int color;
}
