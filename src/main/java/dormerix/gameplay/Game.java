/*
 * Abstract game driven by ApplicationData. init runs after construction, and updateLogic gets each
 * frame's ms. drawGamePlay draws under the screens, processTouchCommand gets the touches the
 * screens leave, and destroy runs on quit or at the end of the Activity.
 */
package dormerix.gameplay;

import dormerix.core.KeyCommand;
import dormerix.core.TouchCommand;

public abstract class Game
{
	public abstract int init();

	public abstract void destroy();

	public abstract int startLoading(String dataFilePath);

	public abstract int stepLoading(String dataFilePath);

	public abstract int endLoading(String dataFilePath);

	public abstract void updateLogic(long nDeltaTimeInMs);

	public abstract void drawGamePlay();

	public abstract void processTouchCommand(TouchCommand cmd);

	public abstract void processKeyCommand(KeyCommand cmd);
}
