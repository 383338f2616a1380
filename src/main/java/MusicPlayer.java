/*
 * Plays one looping MIDI resource at a time through a single shared MMAPI Player. play stops and
 * closes any current player before creating the next one, and starts it only when the volume is
 * positive. setVolume starts or stops the existing player and stores the level for later calls.
 */
import java.io.IOException;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public final class MusicPlayer implements Runnable {
    public static int volume = 5;
    private static Player player;
    static int currentTrack = -1;
    public static boolean isPlaying;

    public static void play(String resource) {
        if (player != null) {
            if (player.getState() == Player.STARTED) {
                try {
                    player.stop();
                } catch (MediaException error) {
                    error.printStackTrace();
                }
            }
            player.close();
            isPlaying = false;
        }
        try {
            player = Manager.createPlayer(
                    "".getClass().getResourceAsStream(resource), "audio/midi");
            // A loop count of -1 repeats forever. With volume 0 the player is created but not
            // started, and isPlaying stays false.
            player.setLoopCount(-1);
            if (volume <= 0) {
                return;
            }
            player.start();
            VolumeControl volumeControl = (VolumeControl) player.getControl("VolumeControl");
            // The MMAPI level runs from 0 to 100; volume 5 gives 75.
            volumeControl.setLevel(volume * 15);
            isPlaying = true;
        } catch (IOException error) {
            error.printStackTrace();
        } catch (MediaException error) {
            error.printStackTrace();
        }
    }

    public static void setVolume(int volume) {
        if (player != null && player.getState() != Player.CLOSED) {
            try {
                // Raising the volume above 0 starts the player, including one stopped by an
                // earlier zero or left unstarted by play. isPlaying is not updated here.
                if (volume > 0) {
                    player.start();
                    VolumeControl volumeControl = (VolumeControl) player.getControl("VolumeControl");
                    volumeControl.setLevel(volume * 15);
                } else {
                    player.stop();
                }
            } catch (MediaException error) {
                error.printStackTrace();
            }
        }
        MusicPlayer.volume = volume;
    }

    public final void run() {
    }
}
