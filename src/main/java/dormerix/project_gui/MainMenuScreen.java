/*
 * Shows the main menu and routes each button to a child screen: mode selection, achievements, help
 * or options. Each child is given this menu as its parent before the menu closes. Exit and Back
 * open AbortAppScreen, and external command 1000 opens ConsoleScreen.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;

public class MainMenuScreen extends UIScreen {
	protected static final int ID_BUTTON_PLAY			= 60;
	protected static final int ID_BUTTON_ACHIEVEMENTS	= 63;
	protected static final int ID_BUTTON_HELP			= 62;
	protected static final int ID_BUTTON_OPTIONS		= 61;
	protected static final int ID_BUTTON_EXIT			= 64;


	public MainMenuScreen() {
		
		// Textures are cleared before the menu view loads, so the menu starts from an empty
		// texture set.
		TextureManager.ClearTextures();
		loadFromFile("/main_menu_view.lrs");
		
		findByID(ID_BUTTON_PLAY).SetChangeSizeOnSelect(1.2f);
		findByID(ID_BUTTON_ACHIEVEMENTS).SetChangeSizeOnSelect(1.2f);
		findByID(ID_BUTTON_HELP).SetChangeSizeOnSelect(1.2f);
		findByID(ID_BUTTON_OPTIONS).SetChangeSizeOnSelect(1.2f);
		findByID(ID_BUTTON_EXIT).SetChangeSizeOnSelect(1.2f);
		
		m_nModalScreen = 1;

		// The transition is black on the way in and none on the way out, the reverse of the other
		// screens in this package.
		SetTransition(eTransitionType_Black, eTransitionType_None, 200);
	}

	@Override
	public void drawBackground() {
		Graphic2D.ClearScreen(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight, 0x88000000);
	}

	public void onBack() {
		// Back asks for confirmation through AbortAppScreen. Only the out-animation is started
		// here, with no out-transition.
		SetNextScreen(new AbortAppScreen());
		
		GetNextScreen().setParent(this);
		readyForClose = true;
		StartAnimationOut();

	}
	
	public void onUpdate(int deltaTimeInMs) {
		super.onUpdate(deltaTimeInMs);
	}
	
	@Override
	public boolean onTouchUpAction(int nID) {
		boolean bProcessed = true;
	
		if (nID == ID_BUTTON_PLAY)
		{
			CGSoundSystem.Play(CGSoundSystemEnums.eSound_Click, false);
			SetNextScreen(new SelectModeScreen());
			// The parent link is set right after SetNextScreen, because GetNextScreen returns the
			// screen just queued.
			GetNextScreen().setParent(this);
			readyForClose = true;
			StartTransitionOut();
			StartAnimationOut();
			
		}
		else if (nID == ID_BUTTON_ACHIEVEMENTS)
		{
			CGSoundSystem.Play(CGSoundSystemEnums.eSound_Click, false);
			SetNextScreen(new AchievementsScreen());
			GetNextScreen().setParent(this);
			readyForClose = true;
			StartTransitionOut();
			StartAnimationOut();
		}
		else if (nID == ID_BUTTON_HELP)
		{
			CGSoundSystem.Play(CGSoundSystemEnums.eSound_Click, false);
			SetNextScreen(new HelpScreen());
			GetNextScreen().setParent(this);
			readyForClose = true;
			StartTransitionOut();
			StartAnimationOut();
			
		}
		else if (nID == ID_BUTTON_OPTIONS)
		{
			CGSoundSystem.Play(CGSoundSystemEnums.eSound_Click, false);
			SetNextScreen(new OptionsScreen());
			GetNextScreen().setParent(this);
			readyForClose = true;
			StartTransitionOut();
			StartAnimationOut();
			
		}
		else if (nID == ID_BUTTON_EXIT)
		{
			CGSoundSystem.Play(CGSoundSystemEnums.eSound_Click, false);
			onBack();
		}
		else
		{
			bProcessed = false;
		}
		
		return bProcessed;
	}
	
	@Override
	public void onExternalMethod(int nCommand) {
		// Only command 1000 is handled; any other command is ignored.
		if (nCommand == 1000)
		{
			CGSoundSystem.Play(CGSoundSystemEnums.eSound_Click, false);
			SetNextScreen(new ConsoleScreen());
			GetNextScreen().setParent(this);
			readyForClose = true;
			StartTransitionOut();
			StartAnimationOut();
		}
	}
}
