/*
 * Wraps one lazily built SoundPool for short effects, indexed by game sound id, and at most one
 * looping MediaPlayer for music. Both check their option switch before playing.
 */
package dormerix.project_gameplay;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import dormerix.core.ApplicationData;
import dormerix.system.Options;

/**
 * Sounds through a SoundPool, music through a MediaPlayer; silent while the options turn them off.
 */
public class CGSoundSystem
{
	public static final int eMaxSounds = 32;

	private static SoundPool m_SoundPool;
	private static int[] m_arrSoundIDs = new int[eMaxSounds];
	private static MediaPlayer m_Music;

	public static void LoadSound(int nID, int nRawID)
	{
		if (m_SoundPool == null)
			m_SoundPool = new SoundPool(8, AudioManager.STREAM_MUSIC, 0);
		// An entry of 0 means not loaded, so loading an id twice keeps the first resource. Ids
		// must be below 32.
		if (m_arrSoundIDs[nID] == 0)
			m_arrSoundIDs[nID] = m_SoundPool.load(ApplicationData.context, nRawID, 1);
	}

	public static void Play(int nID, boolean bLoop)
	{
		if (!Options.SoundOnOff || m_SoundPool == null || m_arrSoundIDs[nID] == 0)
			return;
		m_SoundPool.play(m_arrSoundIDs[nID], 1.0f, 1.0f, 1, bLoop ? -1 : 0, 1.0f);
	}

	/** A track that cannot be opened is no music. */
	public static void PlayMusic(int nRawID)
	{
		// Stopping and releasing the old player first keeps only one track alive, even when music
		// is switched off.
		StopMusic();
		if (!Options.MusicOnOff)
			return;
		m_Music = MediaPlayer.create(ApplicationData.context, nRawID);
		if (m_Music != null)
		{
			m_Music.setLooping(true);
			m_Music.start();
		}
	}

	public static void StopMusic()
	{
		if (m_Music != null)
		{
			m_Music.stop();
			m_Music.release();
			m_Music = null;
		}
	}

	public static boolean IsMusicPlayed()
	{
		return m_Music != null && m_Music.isPlaying();
	}
}
