/*
 * Modal settings screen that switches the global Options flags for music and sound and opens the
 * reset confirmation. UpdateInfo rebuilds both labels from the translated texts after every
 * switch, so the labels always show the current flags. The music switch also acts at once: turning
 * music on starts the menu music through ApplicationData, and turning it off stops the sound
 * system's music. The sound switch only flips its flag. Reset opens ResetAppScreen with this
 * screen as its parent, and Back returns to this screen's own parent.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.graphic2d.Graphic2D;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.system.Options;

/**
 * Music and sound on/off, and the reset of all progress. The menu music stops and starts with the
 * music switch.
 */
public class OptionsScreen extends UIScreen {
	protected static final int ID_BUTTON_MUSIC = 60;
	protected static final int ID_STATIC_MUSIC = 61;
	protected static final int ID_BUTTON_SOUND = 62;
	protected static final int ID_STATIC_SOUND = 63;
	protected static final int ID_BUTTON_RESET = 64;
	protected static final int ID_BUTTON_BACK = 300;

	public OptionsScreen()
	{
		loadFromFile("/options_view.lrs");
		findByID(ID_BUTTON_MUSIC).SetChangeSizeOnSelect(1.2f);
		findByID(ID_BUTTON_SOUND).SetChangeSizeOnSelect(1.2f);
		findByID(ID_BUTTON_RESET).SetChangeSizeOnSelect(1.2f);
		// Each button grows to 1.2 times its size while it is selected.
		findByID(ID_BUTTON_BACK).SetChangeSizeOnSelect(1.2f);

		m_nModalScreen = 1;
		// The labels are filled right away so they show the current flags as the screen opens.
		UpdateInfo();
	}

	/** Each switch reads its name and ON or OFF, e.g. "Music: ON". */
	public void UpdateInfo()
	{
		((UIStaticText)findByID(ID_STATIC_MUSIC)).setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_MUSIC")
				+ ": " + ApplicationData.lp.getTranslatedString(Options.languageID, Options.MusicOnOff ? "TID_ON" : "TID_OFF"));
		((UIStaticText)findByID(ID_STATIC_SOUND)).setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_SOUND")
				+ ": " + ApplicationData.lp.getTranslatedString(Options.languageID, Options.SoundOnOff ? "TID_ON" : "TID_OFF"));
	}

	public void drawBackground()
	{
		Graphic2D.ClearScreen(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight, 0x88000000);
	}

	public void onBack() {
		SetNextScreen(null);
		readyForClose = true;
		StartAnimationOut();
		getParent().StartAnimationIn();
	}

	public boolean onTouchUpAction(int nID)
	{
		boolean bProcessed = true;
		if (nID == ID_BUTTON_MUSIC)
		{
			CGSoundSystem.Play(CGSoundSystemEnums.eSound_Click, false);
			// The flag is flipped first, and the music is then started or stopped to match its new
			// value.
			Options.MusicOnOff = !Options.MusicOnOff;
			if (Options.MusicOnOff)
				ApplicationData.PlayMusicMenu();
			else
				CGSoundSystem.StopMusic();
			UpdateInfo();
		}
		else if (nID == ID_BUTTON_SOUND)
		{
			// The click is played before the flag changes, so it is played under the old sound
			// setting.
			CGSoundSystem.Play(CGSoundSystemEnums.eSound_Click, false);
			Options.SoundOnOff = !Options.SoundOnOff;
			// Only the flag and the label change here; no sound is stopped or started.
			UpdateInfo();
		}
		else if (nID == ID_BUTTON_RESET)
		{
			CGSoundSystem.Play(CGSoundSystemEnums.eSound_Click, false);
			// The confirmation is a popup over this screen, so no fade to black here.
			SetNextScreen(new ResetAppScreen());
			// With this screen as its parent, the confirmation can close back to the options.
			GetNextScreen().setParent(this);
			readyForClose = true;
			StartAnimationOut();
		}
		else if (nID == ID_BUTTON_BACK)
		{
			CGSoundSystem.Play(CGSoundSystemEnums.eSound_Click, false);
			// Returns to the parent, which must be set, because onBack calls getParent() without a
			// null check.
			onBack();
		}
		else
		{
			// Other ids return false so the touch is left for the caller to handle.
			bProcessed = false;
		}
		return bProcessed;
	}
}
