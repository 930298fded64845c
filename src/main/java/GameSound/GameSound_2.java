/*
 * Board events call playTone with a pitch and length, and playTone checks the shared mute flag
 * before sounding anything.
 */
package GameSound;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;

// Sound effects of the game board: a short tone for each, unless muted.
public class GameSound_2 {
	/**
	 * Starts muted, so nothing plays until setMute(false) or toggle() is called.
	 */
	private boolean mute = true;

	public GameSound_2() {
	}

	public void setMute(boolean mute) {
		this.mute = mute;
	}

	public void toggle() {
		mute = !mute;
	}

	public void Move() {
		playTone(72, 40);
	}

	public void Swap() {
		playTone(60, 200);
	}

	public void CanMove() {
		playTone(84, 120);
	}

	public void CantMove() {
		playTone(48, 120);
	}

	private void playTone(int note, int duration) {
		if (mute)
			return;
		try {
			// Note is a MIDI number (60 is middle C), duration is in milliseconds, and volume 100
			// is the maximum.
			Manager.playTone(note, duration, 100);
		} catch (MediaException e) {
			System.out.print(e.getMessage());
		}
	}
}
