package csda.com.jungleplayer.mediaplayer.model;

/**
 * The playing video's state as the player reports it.
 */
public class PlayerModel {
    public int position;
    public int duration;
    public int bufferPercent;
}
