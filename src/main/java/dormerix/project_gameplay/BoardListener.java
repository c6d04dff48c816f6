/*
 * Turns board events into scoring, combo, timer and win-check state, writing mostly into the
 * static fields of CGLevelStats and CGUserCareer. The board calls the Event_ methods as balls are
 * placed, destroyed, separated or hit. The combo level rises on each finished destruction pass,
 * multiplies the points of later destroyed and separated balls, and drops to zero on a miss.
 * Event_NewBoardGenerated resets the per-board miss count, the time budget and the cannon colors,
 * so it has to run before play on each board. checkGameIsOver reads the row count, the remaining
 * balls and the score to decide the result and award stars.
 */
package dormerix.project_gameplay;

import dormerix.core.VectorF2;
import dormerix.project_gui.LevelWinScreen;
import dormerix.project_gui.SelectBoostScreen;

public class BoardListener implements IBoardListener {

    /**
     * Rows above this count make checkGameIsOver return -1 in both modes.
     */
    public static final int MAXIMUM_ROWS_ALLOWED = 10;
    
    private static final int MAX_COMBO_LEVEL = 10;

    private static final int SCORE_FOR_SINGLE_BALL = 10;

    private static final int TIME_FOR_SEPARATING_TIME_BALL = 10000;

    private static final int SCORE_FOR_SINGLE_BALL_SEPARATED = 10;
    private static final float REFIL_FOR_SINGLE_BALL_SURVIVAL = 2.0f;

    /**
     * Current combo, from 0 up to MAX_COMBO_LEVEL; raised per destruction pass and reset by a miss
     * unless the combo boost absorbs it.
     */
    private int comboLevel;
    private int lostBalls = 0;
    /**
     * Whether the one-miss allowance is still available; it is rearmed after every destruction
     * pass.
     */
    private boolean comboBoost = true;

    @Override
    public void Event_BallSeparated(CGBoard board, int gridX, int gridY, int ballType) {
	System.out.println("Event_BallSeparated:" + gridX + "," + gridY + "," + ballType);
	// Type 8 adds ten seconds and type 12 counts an item; neither scores. Other types score
	// comboLevel times 10, so at combo 0 a separated ball is worth nothing, and at combo 3 with
	// boost 0 it gives (int)(1.2 * 30) = 36.
	if (ballType == 8) {
	    System.out.println("Extra time added (ms):" + TIME_FOR_SEPARATING_TIME_BALL);
	    CGLevelStats.m_nTimeInMs += TIME_FOR_SEPARATING_TIME_BALL;
	} else if (ballType == 12) {
	    CGLevelStats.m_nItemsGathered++;
	} else {
	    int points = comboLevel * SCORE_FOR_SINGLE_BALL_SEPARATED;
	    if (CGEngine.IsStory() && SelectBoostScreen.isBoost(0)) {
		points = (int) (1.20f * points);
	    }
	    CGLevelStats.m_nScore += points;
	}
    }

    @Override
    public void Event_BallDestroyed(CGBoard board, int gridX, int gridY, int ballType, boolean launchParticle) {
	System.out.println("Event_BallDestroyed:" + gridX + "," + gridY + "," + ballType);
	if (launchParticle) {
	    board.GetRealPosition(gridX, gridY, VectorF2.g_Vector1);
	    CGHit.NewHit(0, VectorF2.g_Vector1.x, VectorF2.g_Vector1.y, 800L);
	}
	// Uses comboLevel + 1 so that balls from a first destruction pass still score 10 each; at the
	// capped combo of 10 a ball gives 110, or 132 with boost 0.
	int points = (comboLevel + 1) * SCORE_FOR_SINGLE_BALL;
	if (CGEngine.IsStory() && SelectBoostScreen.isBoost(0)) {
	    points = (int) (1.20f * points);
	}
	CGLevelStats.m_nScore += points;
	// In survival mode each destroyed ball also refills the survival bar by 2.
	if (CGEngine.m_nSurvivalLevel >= 0 && CGEngine.m_SurvivalTimeBar != null) {
	    CGEngine.m_SurvivalTimeBar.AddValue(REFIL_FOR_SINGLE_BALL_SURVIVAL);
	}
    }

    @Override
    public void Event_NewBallOnBoard(CGBoard board, int gridX, int gridY, int ballType) {
	System.out.println("Event_NewBallOnBoard: X=" + gridX + " Y=" + gridY + "type:" + ballType);
	CGLevelStats.m_nBallsUsed++;
    }

    @Override
    public void Event_HitBall(CGBoard board, int gridX, int gridY, int ballType) {
	System.out.println("Event_HitBall: X=" + gridX + " Y=" + gridY + "type:" + ballType);
	if (ballType == CGBoard.eBall_Bomb) {
	    System.out.println("Bomb explosion at:" + gridX + "," + gridY);
	    // The bomb's own cell is cleared before its neighbours. A neighbouring bomb that explodes
	    // in turn then sees this cell as empty and does not call back, so adjacent bombs cannot
	    // recurse forever.
	    board.m_arrGrid[gridX][gridY] = CGBoard.eBall_Empty;

	    for (int i = 0; i < 6; i++) {
		int x = board.GetNeighbourGridXFor(gridX, gridY, i);
		int y = board.GetNeighbourGridYFor(gridX, gridY, i);
		// Only balls inside the grid are touched, one for each of the six directions.
		if ((x >= 0) && (y >= 0) && (x < board.m_nGridSizeX) && (y < board.m_nGridSizeY) && board.m_arrGrid[x][y] != CGBoard.eBall_Empty) {
		    // The neighbour is scored before its cell is emptied, while its type can still be
		    // read; launchParticle is false because a type-1 hit effect is spawned below instead.
		    Event_BallDestroyed(board, x, y, board.m_arrGrid[x][y], false);

		    // a neighbouring bomb explodes in turn
		    if (board.m_arrGrid[x][y] == CGBoard.eBall_Bomb) {
			Event_HitBall(board, x, y, CGBoard.eBall_Bomb);
		    }

		    board.m_arrGrid[x][y] = CGBoard.eBall_Empty;

		    board.GetRealPosition(x, y, VectorF2.g_Vector1);
		    CGHit.NewHit(1, VectorF2.g_Vector1.x, VectorF2.g_Vector1.y, 800L);
		    CGSoundSystem.Play(CGSoundSystemEnums.eSound_Bomb, false);
		}
	    }
	} else if (ballType == CGBoard.eBall_Color) {
	    System.out.println("Color explosion at:" + gridX + "," + gridY);
	    // The color ball takes the cannon's current color, as do all non-empty neighbours; nothing
	    // is scored or destroyed here.
	    board.m_arrGrid[gridX][gridY] = CGEngine.m_BallCannon.m_nColor;

	    for (int i = 0; i < 6; i++) {
		int x = board.GetNeighbourGridXFor(gridX, gridY, i);
		int y = board.GetNeighbourGridYFor(gridX, gridY, i);
		if ((x >= 0) && (y >= 0) && (x < board.m_nGridSizeX) && (y < board.m_nGridSizeY)) {
		    if (board.m_arrGrid[x][y] != CGBoard.eBall_Empty) {
			board.GetRealPosition(x, y, VectorF2.g_Vector1);
			CGHit.NewHit(3, VectorF2.g_Vector1.x, VectorF2.g_Vector1.y, 800L);
			board.m_arrGrid[x][y] = CGEngine.m_BallCannon.m_nColor;
		    }
		}
	    }
	} else if (ballType == CGBoard.eBall_Fire) {
	    System.out.println("Fire explosion at:" + gridX + "," + gridY);

	    // clears the whole row except colorless balls
	    for (int i = 0; i < board.m_nGridSizeX; i++) {
		// Cells holding 11 are left untouched. Cleared cells are not passed to
		// Event_BallDestroyed, so a fire blast adds no score.
		if (board.m_arrGrid[i][gridY] != 11) {
		    board.m_arrGrid[i][gridY] = CGBoard.eBall_Empty;
		    board.GetRealPosition(i, gridY, VectorF2.g_Vector1);
		    CGHit.NewHit(2, VectorF2.g_Vector1.x, VectorF2.g_Vector1.y, 400L);
		}
	    }
	}
    }

    @Override
    public void Event_CleaningSeparatedBallsFinished(CGBoard board, int numSeparatedBalls) {
	System.out.println("Event_CleaningSeparatedBallsFinished:" + numSeparatedBalls);
    }

    @Override
    public void Event_CleaningDestroyedBallsFinished(CGBoard board, int numDestroyedBalls) {
	System.out.println("Event_CleaningDestroyedBallsFinished:" + numDestroyedBalls);
	// Combo rises by one per finished destruction pass. Achievement 3 fires only on the step from
	// 9 to 10: later passes reach 11 and are clamped back to 10 below, so neither check matches
	// again.
	comboLevel++;
	comboBoost = true;
	CGAchievements.AddCombo();
	if (comboLevel == 5) {
	    CGAchievements.completeAchievement(2);
	} else if (comboLevel == 10) {
	    CGAchievements.completeAchievement(3);
	}
	if (comboLevel > MAX_COMBO_LEVEL) {
	    comboLevel = MAX_COMBO_LEVEL;
	}
	CGLevelStats.m_nActualCombo = comboLevel;
    }

    @Override
    public void Event_ShootWithoutMatch3Hit(CGBoard board) {
	System.out.println("Event_ShootWithoutMatch3Hit");
	lostBalls++;
	// The combo is recorded as a maximum and counted as a finished combo before it may be reset.
	if (comboLevel > CGLevelStats.m_nMaxCombo) {
	    CGLevelStats.m_nMaxCombo = comboLevel;
	}
	if (comboLevel > 0) {
	    CGLevelStats.m_nCombos++;
	}
	// the combo boost lets one miss pass without resetting the combo
	if (CGEngine.IsStory() && SelectBoostScreen.isBoost(1) && comboBoost == true) {
	    comboBoost = false;
	} else {
	    comboLevel = 0;
	    CGLevelStats.m_nActualCombo = 0;
	}
	CGLevelStats.m_nLostBalls++;
    }

    @Override
    public void Event_NewLineOfBallsGenerated(CGBoard board) {
	System.out.println("Event_NewLineOfBallsGenerated");
    }

    @Override
    public void Event_NewBoardGenerated(CGBoard board) {
	System.out.println("Event_NewBoardGenerated");
	lostBalls = 0;
	// The scenario limit is in seconds, so a limit of 90 becomes 90000 ms.
	CGLevelStats.m_nTimeInMs = board.m_LevelScenario.m_timeLimit * 1000;

	// Handing the scenario's colors to the cannon here makes it draw its first current and next
	// colors for the new board.
	CGEngine.GetBallCannon().setBallColors(board.m_LevelScenario.m_ballsFromFile);
    }

    @Override
    public int checkGameIsOver(CGBoard board) {
	// Returns -1 when rows exceed the limit, 1 when a story level is finished, and 0 otherwise;
	// survival mode never returns 1.
	int toReturn = -1;
	if (CGEngine.m_nSurvivalLevel >= 0) {
	    if (board.getNumRows() <= BoardListener.MAXIMUM_ROWS_ALLOWED) {
		toReturn = 0;
	    }
	} else {
	    if (board.getNumRows() <= BoardListener.MAXIMUM_ROWS_ALLOWED) {
		if (board.BallsSize() > 0) {
		    toReturn = 0;
		} else if (board.m_LevelScenario.m_nOffset >= 0) {
		    toReturn = 0;
		} else {
		    // Flat career index: galaxy times levels per world, plus the level within the galaxy.
		    int nLevel = CGEngine.m_nCurrentGalaxy * CGEngine.eLevelsPerWorld + CGEngine.m_nCurrentLevel;
		    int currentNumberOfStars = CGUserCareer.arrLevelStats[nLevel].m_nStars;
		    int nTotalStarsBefore = CGUserCareer.GetTotalNumberOfStars();
		    // One star for finishing, one for reaching m_scoreLimit and one for
		    // m_threeStarsScoreLimit; a score of 5000 with limits 3000 and 6000 gives 2. Stored
		    // stars only rise, so replaying cannot lower them.
		    int numStars = 1;
		    if (areAllRequirementsCompleted(board))
			numStars += 1;
		    if (didWeDeserveFor3Stars(board))
			numStars += 1;
		    if (numStars > currentNumberOfStars) {
			CGUserCareer.arrLevelStats[nLevel].m_nStars = numStars;
		    }
		    if (lostBalls == 0) {
		    }
		    CGAchievements.completeAchievement(1);
		    // The unlock screens follow the career's total stars, which open galaxies 2 and 3.
		    int nTotalStars = CGUserCareer.GetTotalNumberOfStars();
		    if (nTotalStarsBefore < CGUserCareer.eNumStarsToUnlockEnv2 && nTotalStars >= CGUserCareer.eNumStarsToUnlockEnv2) {
			LevelWinScreen.showUnlockScreen = 1;
		    }
		    // If one win crosses both thresholds, this check runs last and leaves the value at 2.
		    if (nTotalStarsBefore < CGUserCareer.eNumStarsToUnlockEnv3 && nTotalStars >= CGUserCareer.eNumStarsToUnlockEnv3) {
			LevelWinScreen.showUnlockScreen = 2;
		    }

		    toReturn = 1;
		}
	    }
	}
	return toReturn;
    }

    boolean didWeDeserveFor3Stars(CGBoard board) {
	return CGLevelStats.m_nScore >= board.m_LevelScenario.m_threeStarsScoreLimit;
    }

    boolean areAllRequirementsCompleted(CGBoard board) {
	return CGLevelStats.m_nScore >= board.m_LevelScenario.m_scoreLimit;
    }
}
