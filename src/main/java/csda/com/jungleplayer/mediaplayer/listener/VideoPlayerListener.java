/*
 * Callbacks from the player view. JungleMediaPlayer itself calls only onGoBack and
 * onScreenChanged.
 */
package csda.com.jungleplayer.mediaplayer.listener;

import csda.com.jungleplayer.mediaplayer.model.PlayerModel;

public interface VideoPlayerListener {
    void onSetProgress(int progress);

    void onReadRefresh(PlayerModel playerModel);

    void onDownloadRefresh(PlayerModel playerModel);

    void onGoBack();

    boolean onSettingClicked();

    void onScreenChanged();
}
