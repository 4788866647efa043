/*
 * Plays one audio source through a MediaPlayer and reports its position to a seek bar listener.
 * playOrStreamAudio creates the player and prepares it asynchronously; onPrepared seeks to the
 * start, and once the seek finishes startRightNow starts playback and begins polling
 * UpdateAudioTime on a Handler every 100 ms. pauseAudio and resumeAudio share currentPosition and
 * stop or restart that polling. finishPlayer releases the player and drops the listener, so
 * setBarListener must be called again before the next playback can show progress.
 */
package com.torrador.azkar.player;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.media.MediaPlayer.OnSeekCompleteListener;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;

import com.torrador.azkar.Listener.IPlayerSeekBarListener;

public class SoundPlayer implements OnPreparedListener,
		OnErrorListener, OnCompletionListener {

	/**
	 * Null means no player exists; playOrStreamAudio, isNull and isBuffering branch on this.
	 */
	MediaPlayer mp;
	String fName;
	Context context;
	IPlayerSeekBarListener barListener;
	
	public SoundPlayer(Context context)
	{
		this.context=context;
	}
	
	@Override
	public void onPrepared(MediaPlayer mp) {
		Log.i("StreamAudioDemo", "prepare finished");
		int startTime=0;
		int endTime=0;
		
		final int finalStartTime = startTime;
		final int finalEndTime = endTime;
		
		// Playback waits for the seek to finish. The listener removes itself so that later seeks
		// from seekToPosition or resumeAudio do not trigger this start again.
		mp.setOnSeekCompleteListener(new OnSeekCompleteListener() {
			
			@Override
			public void onSeekComplete(MediaPlayer mp) {
				mp.setOnSeekCompleteListener(null);
				new CountDownTimer((finalEndTime-finalStartTime), 1000) {
					public void onTick(long millisUntilFinished) {
					}

					public void onFinish() {
						pauseAudio();
					}
				}.start();
				startRightNow(mp);
			}
		});
		
			mp.seekTo(startTime);

	}

	private void startRightNow(MediaPlayer mp) {
		mp.start();
		// finalTime becomes the seek bar maximum; UpdateAudioTime later overwrites startTime and
		// remainingTime as playback advances.
		finalTime = mp.getDuration();
		startTime = mp.getCurrentPosition();
		remainingTime = finalTime - startTime;
		// A non-null myHandler marks polling as running; pauseAudio, resumeAudio and finishPlayer
		// test it.
		myHandler = new Handler();
		if (barListener != null)
			barListener.setMax(finalTime);
		
		myHandler.postDelayed(UpdateAudioTime, 100);

	
		
		
}

	/**
	 * Set by pauseAudio and seekToPosition; resumeAudio seeks here before starting again.
	 */
	int currentPosition=0;
	/**
	 * With no player, source is prepared asynchronously and playback starts from onPrepared. With a
	 * player already present, source is ignored and the current track resumes.
	 */
	public void playOrStreamAudio(String source) {

		if (mp == null) {
			try {
				fName = source;
				mp = new MediaPlayer();

				mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
				mp.setOnPreparedListener(SoundPlayer.this);
				mp.setOnErrorListener(SoundPlayer.this);
				
				mp.setDataSource(source);
				mp.prepareAsync();
				mp.setOnCompletionListener(this);
			} catch (Exception e) {
				Log.e("StreamAudioDemo", String.valueOf(e));
				// A player whose source failed cannot play; dropping it lets the next call start afresh.
				mp.release();
				mp = null;
			}
		} else {
			resumeAudio();
		}
	}

	/**
	 * Acts only while playing, so a paused player is not released by this call; finishPlayer
	 * releases in either state.
	 */
	public void stopAudio() {
		if (mp != null && mp.isPlaying()) {
			finishPlayer();
		}
	}

	public void pauseAudio() {
		if (mp != null && mp.isPlaying()) {
			currentPosition = mp.getCurrentPosition();
			mp.pause();
			
			if (myHandler != null) {
				myHandler.removeCallbacks(UpdateAudioTime);
				myHandler = null;
			}
		}
	}

	public void resumeAudio() {
		if (mp != null && !mp.isPlaying()) {
			mp.seekTo(currentPosition);
			mp.start();
			// The progress polling that pauseAudio stopped starts again.
			if (myHandler == null) {
				myHandler = new Handler();
				myHandler.postDelayed(UpdateAudioTime, 100);
			}
		}
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		// Returning false tells MediaPlayer the error was not handled, so onCompletion is called
		// next and resets the bar.
		return false;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		if (barListener != null) {
			barListener.setProgress(0);
			barListener.onLessonComplete();
		}
	}
	public void seekToPosition(int pos)
	{
		if (mp!=null)
		{
			// Storing the position makes a later resume after a pause continue from the sought
			// point rather than the paused one.
			currentPosition=pos;
			mp.seekTo(pos);
		}
	}
	public void finishPlayer() {
		if (mp != null) {
			mp.stop();
			mp.reset();
			mp.release();
			mp = null;
		}
		if (myHandler != null) {
			myHandler.removeCallbacks(UpdateAudioTime);
			myHandler = null;
		}
		// Without a listener the polling loop stops itself on its next run.
		barListener = null;
		mp = null;
	}

	public boolean isPlaying() {
		return mp != null ? mp.isPlaying() : false;
	}

	public boolean isNull() {
		return mp == null;
	}

	/**
	 * True whenever a player exists, whether it is preparing, playing or paused.
	 */
	public boolean isBuffering() {
		return mp != null;
	}

	int finalTime;
	private Handler myHandler;
	int startTime;
	int remainingTime;

	/**
	 * Reads the position, passes it to the listener, and posts itself again 100 ms later. This
	 * repeats only while a listener is set and myHandler is non-null; if the listener is gone, it
	 * tears down the handler instead.
	 */
	private Runnable UpdateAudioTime = new Runnable() {
		public void run() {

			if (mp != null) {


				// Example: at 42 s into a 180 s track, startTime becomes 42000 and remainingTime
				// 138000.
				startTime = mp.getCurrentPosition();
				remainingTime = mp.getDuration() - mp.getCurrentPosition();
			}

			if (barListener != null) {
				barListener.setProgress(startTime);
				if (myHandler != null)
					myHandler.postDelayed(this, 100);
			} else {
				if (myHandler != null) {
					myHandler.removeCallbacks(UpdateAudioTime);
					myHandler = null;

				}
			}
		}
	};

	
	public void setBarListener(IPlayerSeekBarListener barListener) {
		this.barListener = barListener;
	}
}
