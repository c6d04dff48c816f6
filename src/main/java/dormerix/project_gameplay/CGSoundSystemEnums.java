/*
 * Maps game sound ids to raw resources and loads them into CGSoundSystem. The ids index its
 * 32-slot table, so new ones must stay below 32.
 */
package dormerix.project_gameplay;

import com.baltoro.ama.bubblefrenzy.R;

/**
 * The table sound id -> raw resource, loaded into the sound pool.
 */
public class CGSoundSystemEnums
{
	public static final int eSound_Lost = 0;
	public static final int eSound_Win = 1;
	public static final int eSound_Click = 2;
	public static final int eSound_Bomb = 18;

	public static void initialize()
	{
		CGSoundSystem.LoadSound(eSound_Lost, R.raw.lost);
		CGSoundSystem.LoadSound(eSound_Win, R.raw.win);
		CGSoundSystem.LoadSound(eSound_Click, R.raw.click);
		CGSoundSystem.LoadSound(eSound_Bomb, R.raw.bomb);
	}
}
