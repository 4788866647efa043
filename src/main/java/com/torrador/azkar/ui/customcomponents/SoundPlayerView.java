/*
 * Provides the player bar for zekr audio, with play and pause, a repeat toggle, a netak toggle and
 * a seek bar. playZekr plays a zekr's sound file from Utility.InternalDBPath. When the file is
 * missing and the device is online, it offers to download that one sound or every zekr that has
 * sound, shows a progress dialog, and calls itself again when the download ends. When a playback
 * completes, the sound is played again until the zekr's repeat number is used up if repeat is on.
 * After that the listener gets onRepeatNetakClicked when netak is on, or onCompleteZekr otherwise.
 * soundPlayer is replaced on each playZekr and set to null by checkAndStopSound and reset_player,
 * and one progress dialog field serves both kinds of download.
 */
package com.torrador.azkar.ui.customcomponents;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.torrador.azkar.Listener.IDownloadListener;
import com.torrador.azkar.Listener.IPlayerListener;
import com.torrador.azkar.Listener.IPlayerSeekBarListener;
import com.torrador.azkar.R;
import com.torrador.azkar.Utility.InternertChecker;
import com.torrador.azkar.data.Utility;
import com.torrador.azkar.data.Zekr;
import com.torrador.azkar.download.bean.Downloader;
import com.torrador.azkar.download.services.IDownloader;
import com.torrador.azkar.player.SoundPlayer;
import com.torrador.azkar.ui.dialogs.DownloadAzkarPopup;

import java.io.File;
import java.util.ArrayList;

public class SoundPlayerView extends LinearLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    ImageButton play, repeat, play_netak;
    SeekBar bar;
    Zekr zekr;
    IPlayerListener listener;
    SoundPlayer soundPlayer;
    /**
     * Loaded from the zekr's repeat number on each playZekr and lowered by one at each completion.
     */
    int repeatCount;
    /**
     * Repeat starts on and netak starts off; both are read only when a playback completes.
     */
    boolean willRepeatSound = true, willRepeatNetak = false, dialogAutoDismissed = true;
    ArrayList<Zekr> azkarHasSound;
    ProgressDialog mProgressDialog;
    Downloader downloader;
    // The download-all downloaders, which the progress dialog's Cancel stops as well.
    ArrayList<Downloader> downloaders = new ArrayList<Downloader>();
    /**
     * The number of downloads still outstanding in a download-all run.
     */
    int downloadAllCount;
    Context pContext;

    public SoundPlayerView(final Context context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        inflater.inflate(R.layout.player_view, this);
        pContext = context;
        initPlayer();
    }

    public SoundPlayerView(final Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        inflater.inflate(R.layout.player_view, this);
        pContext = context;
        initPlayer();
    }

    public void initPlayer() {
        play = (ImageButton) this.findViewById(R.id.player_btn_play);
        repeat = (ImageButton) this.findViewById(R.id.player_btn_repeat);
        play_netak = (ImageButton) this.findViewById(R.id.player_btn_repeat_netak);
        bar = (SeekBar) this.findViewById(R.id.player_seekBar);
        // The bar stays disabled until a local file actually starts playing.
        bar.setEnabled(false);
        play.setOnClickListener(this);
        repeat.setOnClickListener(this);
        play_netak.setOnClickListener(this);
        bar.setOnSeekBarChangeListener(this);

    }

    public SeekBar getBar() {
        return bar;
    }

    @Override
    public void onClick(View v) {
        if (v == play) {
            // Acts only once a player exists and holds something to play. The listener hears
            // onPlayClicked before the toggle, on pause as well as on resume.
            if (soundPlayer != null && !soundPlayer.isNull()) {
                if (listener != null) {
                    listener.onPlayClicked();
                }
                if (soundPlayer.isPlaying()) {
                    soundPlayer.pauseAudio();
                    play.setImageResource(R.drawable.ic_player_play);
                } else {
                    soundPlayer.resumeAudio();
                    play.setImageResource(R.drawable.ic_player_pause);
                }
            }
        } else if (v == repeat) {
            // The toggles only flip flags and icons, so a change takes effect at the next
            // completion of the current sound.
            if (willRepeatSound) {
                willRepeatSound = false;
                repeat.setImageResource(R.drawable.ic_player_repeat_off);
            } else {
                willRepeatSound = true;
                repeat.setImageResource(R.drawable.ic_player_repeat_on);
            }
        } else if (v == play_netak) {
            if (willRepeatNetak) {
                willRepeatNetak = false;
                play_netak.setImageResource(R.drawable.ic_player_play_all_off);
            } else {
                willRepeatNetak = true;
                play_netak.setImageResource(R.drawable.ic_player_play_all_on);
            }
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
        // The position is applied only when the user lets go of the thumb, in the same units the
        // player gave through setMax.
        if (soundPlayer != null) {
            soundPlayer.seekToPosition(bar.getProgress());
            if (!soundPlayer.isPlaying()) {
                if (listener != null)
                    listener.onPlayClicked();
            }
        }

    }

    /**
     * Does nothing for a zekr whose sound URL is empty.
     */
    public void playZekr(final Zekr currZekr) {
        // Check if Azkar has Sound URL
        if (CheckIFZekrSoundURLExist(currZekr)) {
            // A sound still playing is stopped before its player is replaced.
            if (soundPlayer != null) {
                soundPlayer.stopAudio();

            }
            // Init SoundPlayer
            soundPlayer = new SoundPlayer(pContext);
            // Reset on every call, including the call made again after a download finishes.
            repeatCount = currZekr.getRepeatNum();

            // Create Folder if not created
            File folder = new File(Utility.InternalDBPath);
            if (!folder.exists()) {
                folder.mkdirs();
            }

            // Check if File is Already Exists
            final File file = new File(Utility.InternalDBPath + currZekr.getSoundUrl());
            if (!file.exists()) {
                InternertChecker mInternertChecker = new InternertChecker(pContext);
                if (mInternertChecker.CheckInternetToContinueDownload()) {

                    DownloadAzkarPopup dPopup = new DownloadAzkarPopup(pContext);
                    dPopup.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
                    dPopup.setDownloadPopUpListener(new IDownloadListener() {

                        @Override
                        public void onDownload(int checkID) {
                            // Start Downloading on checkID = 0
                            if (checkID == 0) {
                                // Show Dialog
                                showPrograssDialoge(pContext);
                                downloader = new Downloader(Utility.AzkarSoundsURL + currZekr.getSoundUrl(), Utility.InternalDBPath + currZekr.getSoundUrl());
                                downloader.startDownLoad(new IDownloader() {

                                    @Override
                                    public void downloadedFileSize(String fileSize) {

                                    }

                                    @Override
                                    public void downloadProgress(int progress) {

                                        mProgressDialog.setProgress(progress);
                                    }

                                    @Override
                                    public void downLoadComplete() {
                                        mProgressDialog.dismiss();
                                        // Calling playZekr again builds a fresh player and plays
                                        // the now-present file.
                                        playZekr(currZekr);
                                    }

                                    @Override
                                    public void cancelDownLoad() {
                                        mProgressDialog.dismiss();
                                        // Deletes the partial file and reports the zekr as
                                        // complete.
                                        downloadCancelled(file);

                                    }
                                });
                            } else if (checkID == 1) {
                                azkarHasSound = new ArrayList<Zekr>();
                                // The list just created is replaced at once by the one
                                // getAzkarHasSound returns.
                                azkarHasSound = currZekr.getAzkarHasSound(pContext);
                                // The counter starts at the full list size, and StartDownloadAll
                                // brings it down for files that are already stored.
                                downloadAllCount = azkarHasSound.size();
                                StartDownloadAll(currZekr);
                            }


                        }

                        @Override
                        public void onCancel() {
                            // Closing the download offer counts as finishing this zekr.
                            downloadCancelled(file);
                        }
                    });
                    dPopup.show();

                } else {
                    // Offline, only this message is shown; the new player stays idle.
                    Toast.makeText(pContext, "Please Check Internet Connection", Toast.LENGTH_LONG).show();

                }
            } else {
                bar.setEnabled(true);
                // The bar is enabled before playing so that the player's updates and the user's
                // seeks take effect.
                soundPlayer.playOrStreamAudio(Utility.InternalDBPath + currZekr.getSoundUrl());
                play.setImageResource(R.drawable.ic_player_pause);
            }

            // Attached after either branch. In the download case it goes on a player that the
            // later playZekr call replaces with a new one.
            soundPlayer.setBarListener(new IPlayerSeekBarListener() {

                @Override
                public void setMax(int max) {
                    bar.setMax(max);
                }

                @Override
                public void setProgress(int prog) {
                    if (bar != null)
                        bar.setProgress(prog);
                    else {
                        soundPlayer.stopAudio();
                        soundPlayer = null;
                    }
                }

                @Override
                public void onLessonComplete() {

                    {
                        if (soundPlayer != null) {
                            // Rewinds to position 0 and stops before deciding what comes next.
                            bar.setProgress(0);
                            soundPlayer.seekToPosition(bar.getProgress());
                            soundPlayer.stopAudio();
                        }

                        // With a repeat number of 3 and repeat on, the first completion leaves 2
                        // and replays, the second leaves 1 and replays, and the third leaves 0 and
                        // moves on, so the sound plays 3 times.
                        repeatCount--;
                        if (willRepeatSound) {
                            if (repeatCount > 0) {
                                soundPlayer.playOrStreamAudio((Utility.InternalDBPath) + currZekr.getSoundUrl());
                            } else {
                                // Netak on ends this player and asks the listener for the next
                                // zekr; otherwise the zekr is reported complete.
                                if (willRepeatNetak) {
                                    if (soundPlayer != null)
                                        soundPlayer.finishPlayer();
                                    if (listener != null)
                                        listener.onRepeatNetakClicked();
                                } else {
                                    if (listener != null) {
                                        listener.onCompleteZekr();
                                    }
                                }
                            }
                        } else {
                            // With repeat off, this choice is made after the first playback,
                            // whatever the repeat number is.
                            if (willRepeatNetak) {
                                if (soundPlayer != null)
                                    soundPlayer.finishPlayer();
                                if (listener != null)
                                    listener.onRepeatNetakClicked();
                            } else {
                                if (listener != null) {
                                    listener.onCompleteZekr();
                                }
                            }
                        }
                    }
                }
            });

        }
    }

    /**
     * Reports the zekr complete and deletes any file left at the target path.
     */
    private void downloadCancelled(File file) {
        if (listener != null)
            listener.onCompleteZekr();
        if (file.exists())
            file.delete();
    }


    /**
     * Acts only while audio is playing, so a paused player is left as it is.
     */
    public void checkAndStopSound() {
        if (soundPlayer != null && soundPlayer.isPlaying()) {
            soundPlayer.stopAudio();
            soundPlayer = null;
            play.setImageResource(R.drawable.ic_player_play);
        }
    }

    /**
     * Returns false only for an empty sound URL, compared ignoring case.
     */
    boolean CheckIFZekrSoundURLExist(Zekr currZekr) {
        boolean result = true;
        if (currZekr.getSoundUrl().equalsIgnoreCase(""))
            result = false;
        return result;
    }

    /**
     * Downloads every zekr sound that is not stored yet, then plays the given zekr.
     */
    void StartDownloadAll(final Zekr currZekr) {
        // Show Dialog
        showPrograssDialoge(pContext);
        // Files already stored bring the counter down without a download. Each finished download
        // also brings it down, and at 0 or below the dialog closes and currZekr is played. For 5
        // sounds with 2 stored, the loop leaves 3 and three completions reach 0.
        for (int i = 0; i < azkarHasSound.size(); i++) {
            // Check if File is Already Exists
            final File file = new File(Utility.InternalDBPath + azkarHasSound.get(i).getSoundUrl());
            if (!file.exists()) {
                downloader = new Downloader(Utility.AzkarSoundsURL + azkarHasSound.get(i).getSoundUrl(), Utility.InternalDBPath + azkarHasSound.get(i).getSoundUrl());
                // The downloader field ends up holding the last one started, so the list is what
                // lets Cancel reach every download.
                downloaders.add(downloader);
                downloader.startDownLoad(new IDownloader() {

                    @Override
                    public void downloadedFileSize(String fileSize) {

                    }

                    @Override
                    public void downloadProgress(int progress) {

                        // Each download reports its own percentage into the one bar, so downloads
                        // running together overwrite each other's value.
                        mProgressDialog.setProgress(progress);
                    }

                    @Override
                    public void downLoadComplete() {
                        downloadAllCount--;
                        if (downloadAllCount <= 0) {
                            mProgressDialog.dismiss();
                            playZekr(currZekr);
                        }
                    }

                    @Override
                    public void cancelDownLoad() {
                        // A cancel from any one download closes the dialog, reports the zekr
                        // complete and deletes only that download's file.
                        mProgressDialog.dismiss();
                        if (listener != null)
                            listener.onCompleteZekr();
                        if (file.exists())
                            file.delete();
                    }
                });

            } else {
                downloadAllCount--;
            }
        }
    }

    public void showPrograssDialoge(Context mContext) {

        // A new dialog replaces the field on each call, and download callbacks always use the
        // current one.
        mProgressDialog = new ProgressDialog(mContext);
        mProgressDialog.setMessage(mContext.getResources().getString(R.string.download_zekr));
        mProgressDialog.setIndeterminate(false);
        // The maximum of 100 means download progress is shown as a percentage.
        mProgressDialog.setMax(100);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // Back and outside touches cannot close the dialog, so the cancel button is the only way
        // to stop, and it calls cancelDownLoad on downloader and on each download-all downloader.
        mProgressDialog.setCancelable(false);
        mProgressDialog.setButton(ProgressDialog.BUTTON_NEGATIVE, mContext.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (downloader != null)
                    downloader.cancelDownLoad();
                for (Downloader d : downloaders)
                    d.cancelDownLoad();

            }
        });
        mProgressDialog.show();
    }

    /**
     * Stops and releases any player, then always resets the icon, hides the whole view and clears
     * the player reference.
     */
    public void reset_player() {
        if (soundPlayer != null) {
            bar.setProgress(0);
            bar.setEnabled(false);
            soundPlayer.stopAudio();
            soundPlayer.finishPlayer();
        }
        play.setImageResource(R.drawable.ic_play_off);
        this.setVisibility(View.GONE);
        soundPlayer = null;

    }

    /**
     * Only held for callers; playZekr takes its zekr as an argument and does not read this field.
     */
    public Zekr getZekr() {
        return zekr;
    }

    public void setZekr(Zekr zekr) {
        this.zekr = zekr;
    }

    public void setListener(IPlayerListener listener) {
        this.listener = listener;
    }
}
