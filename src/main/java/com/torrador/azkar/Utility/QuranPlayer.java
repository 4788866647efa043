/*
 * Process-wide singleton that plays one local audio file and reports its position to a seek-bar
 * listener. getPlayerInstance creates the instance once and afterwards only swaps the path.
 * playAyah records the Zekr and prepares a completion listener that releases the MediaPlayer.
 * exePlay then creates a new MediaPlayer for the path, starts it and posts a position updater
 * every 100 ms. pause saves the position that resumeAudio seeks back to, and stop releases the
 * player so the next playAyah builds a fresh one.
 */
package com.torrador.azkar.Utility;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.PowerManager;

import com.torrador.azkar.Listener.IPlayerListener;
import com.torrador.azkar.Listener.IPlayerSeekBarListener;
import com.torrador.azkar.data.Zekr;

import java.io.File;

public class QuranPlayer {

   /**
    * Created on the first getPlayerInstance call and never set back to null in this class, so
    * every caller shares one player.
    */
   static QuranPlayer instance = null;
    Context qContext;

    MediaPlayer qPlayer;
    Uri ayahUri;
    File ayahFile;
    int finalTime;
    IPlayerListener listener;
    String currentFileName = "";
    Zekr currentZekr;
    String filePath;
    MediaPlayer.OnCompletionListener completionListener;
    int startTime;
    private Handler myHandler;
    IPlayerSeekBarListener barListener;
    int remainingTime;
    String currentPlayingFileName;


    private QuranPlayer(Zekr pZekr, String soundPath) {
        currentZekr = pZekr;
        filePath = soundPath;

    }

    /**
     * The first call fixes the initial Zekr; later calls only replace the file path and ignore
     * pZekr.
     */
    public static QuranPlayer getPlayerInstance(Zekr pZekr, String soundPath) {
        if (instance == null) {
            instance = new QuranPlayer(pZekr, soundPath);
        } else {
            instance.updatePath(soundPath);
        }
        return instance;
    }

    private void updatePath(String pPath) {
        this.filePath = pPath;
    }

    public void setPlayerListener(IPlayerListener listener) {
        this.listener = listener;
    }

    /**
     * Audio is read from filePath; pZekr's sound URL is only kept in currentFileName.
     */
    public void playAyah(Zekr pZekr, Context context) {

        // Kept so getPlayer can set the wake mode on a newly built player.
        this.qContext = context;
        currentFileName = pZekr.getSoundUrl();
        currentZekr = pZekr;

        // A new listener is built on each call. On completion it releases the player and nulls
        // qPlayer, so isPlaying then returns false and the next playAyah builds a new one.
        completionListener = new MediaPlayer.OnCompletionListener() {

            public void onCompletion(MediaPlayer mp) {

                if (qPlayer != null && qPlayer.isPlaying()) {
                    qPlayer.pause();
                }



                if (qPlayer != null) {
                    qPlayer.release();
                }

                qPlayer = null;

            }

        };

        if (currentZekr != null) {
            // Both branches end in exePlay; the else makes qPlayer non-null first, because exePlay
            // calls release on it.
            if (qPlayer != null) {

                exePlay(context);
            } else {
                qPlayer = getPlayer(qContext);
                exePlay(context);
            }

        }
    }

    private void exePlay(Context context) {


        // If the file is missing, no new player is created and sendSoraNotFound only stops any
        // audio still playing.
        ayahFile = new File(filePath);

        if (ayahFile.exists()) {
            ayahUri = Uri.fromFile(ayahFile);

            // The player in hand, still playing or fresh from getPlayer, is released before
            // create replaces it.
            qPlayer.release();
            // MediaPlayer.create returns an already prepared player, or null if creation fails;
            // null skips the start below.
            qPlayer = MediaPlayer.create(context, ayahUri);

            if (qPlayer != null) {

                qPlayer.setWakeMode(context, PowerManager.PARTIAL_WAKE_LOCK);
                qPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

                if (qPlayer != null) {

                    qPlayer.setOnCompletionListener(completionListener);
                    qPlayer.start();

                    // Duration in milliseconds, for example 180000 for a three-minute file; setMax
                    // receives it so the progress values share the same scale.
                    finalTime = qPlayer.getDuration();


                    // schedule periodic progress updates for the seek bar
                    startTime = qPlayer.getCurrentPosition();

                    remainingTime = finalTime - startTime;
                    // A new Handler is made on each play, bound to the calling thread's Looper, so
                    // exePlay must run on a thread that has one, such as the main thread.
                    myHandler = new Handler();
                    if (barListener!=null) {
                        barListener.setMax(finalTime);
                    }
                    // The first tick comes after 100 ms; UpdateAudioTime posts itself again as
                    // long as a bar listener is set.
                    myHandler.postDelayed(UpdateAudioTime, 100);


                }

            }
        } else {

            sendSoraNotFound(context, currentZekr, filePath);
        }

    }

    /**
     * Returns the existing player unchanged, or a new, unprepared one with the music stream and a
     * partial wake lock set.
     */
    private MediaPlayer getPlayer(Context context) {
        if (qPlayer == null) {
            qPlayer = new MediaPlayer();
            qPlayer.reset();
            qPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            qPlayer.setWakeMode(context, PowerManager.PARTIAL_WAKE_LOCK);
        }
        return qPlayer;
    }

    /**
     * Called when the file is missing; stops playing audio but neither releases the player nor
     * nulls it.
     */
    private void sendSoraNotFound(Context context, Zekr zekr, String soundPath) {


        if (qPlayer != null && qPlayer.isPlaying()) {
            qPlayer.stop();
        }

    }

    /**
     * Releases and nulls the player, so later pause, resume and seek calls do nothing until
     * playAyah runs again. The updater keeps posting while a bar listener is set and reports the
     * last position it read.
     */
    public void stop() {
        if (qPlayer != null) {
            if (qPlayer.isPlaying()) {
                qPlayer.stop();

            }
            qPlayer.release();
            qPlayer = null;
        }
    }

    /**
     * Position in milliseconds; the call is ignored when no player exists.
     */
    public void seekToPosition(int position) {
        if (qPlayer != null) {
            qPlayer.seekTo(position);
        }

    }
    public void pause() {
        if (qPlayer != null) {
            if (qPlayer.isPlaying()) {
                // Saved only while playing, so a second pause in a row keeps the first position.
                currentPosition = qPlayer.getCurrentPosition();
                qPlayer.pause();
            }

        }
    }

    /**
     * Seeks to the position saved by the last pause, then starts. Once the player has been
     * released by stop or completion, qPlayer is null and nothing happens.
     */
    public void resumeAudio() {
        if (qPlayer != null) {
            if ((!qPlayer.isPlaying())) {
                qPlayer.seekTo(currentPosition);
                qPlayer.start();
            }

        }
    }

    /**
     * Milliseconds shared by pause and resumeAudio; neither playAyah nor stop resets it.
     */
    int currentPosition = 0;

    public boolean isPlaying() {
        if (qPlayer != null) {
            return qPlayer.isPlaying();
        }
        return false;
    }

    /**
     * Must be set before playAyah for setMax to be sent; setting it to null ends the updater on
     * its next tick.
     */
    public void setBarListener(IPlayerSeekBarListener barListener) {
        this.barListener = barListener;
    }

    /**
     * Each tick reads the position into startTime and reports it. When qPlayer is null, it reports
     * the last value read. Without a bar listener, it removes its own callbacks and the 100 ms
     * loop ends.
     */
    private Runnable UpdateAudioTime = new Runnable() {
        public void run() {

            if (qPlayer != null) {
                //get current position
                startTime = qPlayer.getCurrentPosition();
            }
            if (barListener!=null) {
                barListener.setProgress(startTime);
                if (myHandler != null) {
                    myHandler.postDelayed(this, 100);
                }
            }else{
                myHandler.removeCallbacks(UpdateAudioTime);
            }

        }

    };


}
