/*
 * Pre-level screen where the player fills up to three sockets with boosts and then starts the
 * level. The constructor calls setAvailableBoosts, which unlocks boosts by adventure progress and
 * enables only their buttons. It also calls initializeObjects, which fills the header texts and
 * loads one texture per boost plus an empty-slot texture, and it shows up to three stars earned on
 * the current level. Touching a boost puts it into the first empty socket and deactivates its
 * button, and touching a filled socket empties it and reactivates that boost. The choice is kept
 * in the static boostTable, which isBoost reads, and -1 marks an empty slot.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIButton;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.project_gameplay.CGUserCareer;
import dormerix.system.Options;

public class SelectBoostScreen extends UIScreen {

    protected static final int ID_BUTTON_BACK = 300;
    protected static final int ID_ST_HEADER = 60;
    protected static final int ID_ST_HSCORE = 61;
    protected static final int ID_ST_TITLE_HSCORE = 62;
    protected static final int ID_ST_TITLE_BOOST = 63;
    protected static final int ID_IMAGE_STAR1 = 103;
    protected static final int ID_IMAGE_STAR2 = 106;
    protected static final int ID_IMAGE_STAR3 = 104;
    protected static final int ID_BUTTON_INFO1 = 601;
    protected static final int ID_BUTTON_INFO2 = 602;
    protected static final int ID_BUTTON_INFO3 = 603;
    protected static final int ID_BUTTON_INFO4 = 604;
    protected static final int ID_BUTTON_INFO5 = 605;
    protected static final int ID_BUTTON_SOCKET1 = 200;
    protected static final int ID_BUTTON_SOCKET2 = 201;
    protected static final int ID_BUTTON_SOCKET3 = 202;
    protected static final int ID_BUTTON_BOOST1 = 501;
    protected static final int ID_BUTTON_BOOST2 = 502;
    protected static final int ID_BUTTON_BOOST3 = 503;
    protected static final int ID_BUTTON_BOOST4 = 504;
    protected static final int ID_BUTTON_BOOST5 = 505;
    protected static final int ID_BUTTON_PLAY = 110;
    
    /**
     * Holds the 0-based boost index in each socket (a button ID minus ID_BUTTON_BOOST1, so 0 to
     * 4), or -1 when the socket is empty. It is static, so it outlives this instance, and each new
     * instance clears it in setAvailableBoosts.
     */
    public static int boostTable[] = new int[3];
    
    /**
     * True while the matching socket holds a boost. Each flag changes together with its boostTable
     * entry, and a socket touch is only handled while its flag is set.
     */
    private boolean bSocket1Ready = false;
    private boolean bSocket2Ready = false;
    private boolean bSocket3Ready = false;
      
    
    /**
     * These are cached in initializeObjects so that filling and emptying a socket can swap its
     * normal texture.
     */
    private UIButton buttonSocket1;
    private UIButton buttonSocket2;
    private UIButton buttonSocket3;
    
    /**
     * Boost icons indexed the same way as boostTable, one per CGUserCareer.eNumBoost. They are
     * rebuilt by every new instance.
     */
    public static CGTexture m_Textures[];
    
    /**
     * Empty-slot texture that is put back on a socket button when its boost is removed.
     */
    private CGTexture socketBackground = null;

    public SelectBoostScreen() {
        // The layout has to be loaded first, because every later step looks up widgets by ID.
        this.loadFromFile("/select_boost_view.lrs");
        SetTransition(UIScreen.eTransitionType_None, UIScreen.eTransitionType_Black, 300);
        
        initializeObjects();
        
        
        setAvailableBoosts();
       
        
        // The career counts levels 0..44, 15 per galaxy.
        int numStars = CGUserCareer.GetLevelStars(CGEngine.m_nCurrentGalaxy * CGEngine.eLevelsPerWorld + CGEngine.m_nCurrentLevel, 0);
        
        // Stars are shown cumulatively. For example, 2 stars shows STAR1 and STAR2 and hides
        // STAR3, and 0 stars hides all three.
        this.findByID(ID_IMAGE_STAR1).setVisible(numStars >= 1);
        this.findByID(ID_IMAGE_STAR2).setVisible(numStars >= 2);
        this.findByID(ID_IMAGE_STAR3).setVisible(numStars >= 3);
        
        this.m_nModalScreen = 1;
    }

    public void drawBackground() {
        Graphic2D.ClearScreen(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight, 0x88000000);
    }

    public void onUpdate(int deltaTimeInMs) {
        super.onUpdate(deltaTimeInMs);
    }

    public boolean onTouchUpAction(int nID) {
        boolean bProcessed = true;
        if (nID == ID_BUTTON_BACK) {
            CGSoundSystem.Play(CGSoundSystemEnums.eSound_Click, false);
            onBack();
        } else if (nID == ID_BUTTON_PLAY) {
             CGSoundSystem.Play(CGSoundSystemEnums.eSound_Click, false);
            
            UIScreen.SetNextScreen(new LoadingScreen());
            // The loading screen gets this screen as its parent before this one starts closing.
            UIScreen.GetNextScreen().setParent(this);
            
            this.readyForClose = true;
            this.StartAnimationOut();
            this.StartTransitionOut();

        } 
        else if (nID == ID_BUTTON_INFO1||
        		nID == ID_BUTTON_INFO2||
        		nID == ID_BUTTON_INFO3||
        		nID == ID_BUTTON_INFO4||
        		nID == ID_BUTTON_INFO5) {
            CGSoundSystem.Play(CGSoundSystemEnums.eSound_Click, false);
            
            // Turns the info button into a 1-based boost number. For example, 603 gives 603 - 601
            // + 1 = 3, while boostTable stores the same boost as 2.
            UIScreen.SetNextScreen(new InfoBoostScreen(nID-ID_BUTTON_INFO1+1));
            UIScreen.GetNextScreen().setParent(this);
           
            this.readyForClose = true;
            this.StartAnimationOut();

        } 
        else if ((nID == ID_BUTTON_BOOST1||
        		nID == ID_BUTTON_BOOST2||
        		nID == ID_BUTTON_BOOST3||
        		nID == ID_BUTTON_BOOST4||
        		nID == ID_BUTTON_BOOST5) ) {
        // Sockets are filled lowest-first. For example, with socket 1 full and socket 2 empty,
        // touching 504 puts texture 3 on socket 2 and stores 3 in boostTable[1]. Deactivating the
        // pressed button marks that boost as used until its socket is emptied.
        if (!this.bSocket1Ready) {
        	this.buttonSocket1.changeNormalTextures(m_Textures[nID - ID_BUTTON_BOOST1]);
        	this.findByID(nID).setActive(false);
        	this.bSocket1Ready = true;
        	this.boostTable[0] = nID - ID_BUTTON_BOOST1;
        	
        } else if (!this.bSocket2Ready) {
            this.buttonSocket2.changeNormalTextures(m_Textures[nID - ID_BUTTON_BOOST1]);
        	this.findByID(nID).setActive(false);
        	this.bSocket2Ready = true;
        	this.boostTable[1] = nID - ID_BUTTON_BOOST1; 
        } else if (!this.bSocket3Ready) {
        	this.buttonSocket3.changeNormalTextures(m_Textures[nID - ID_BUTTON_BOOST1]);
        	this.findByID(nID).setActive(false);
        	this.bSocket3Ready = true;
        	this.boostTable[2] = nID - ID_BUTTON_BOOST1; 
        }
        else bProcessed = false;
        }
        else if (nID == ID_BUTTON_SOCKET1&&bSocket1Ready) {
        	this.buttonSocket1.changeNormalTextures(socketBackground);
        	// The boost is reactivated from its stored index before the slot is set to -1, because
        	// the index is lost after the reset. For example, a stored 2 reactivates button 503.
        	this.findByID(ID_BUTTON_BOOST1+this.boostTable[0]).setActive(true);
        	
        	this.boostTable[0] = -1;
        	bSocket1Ready=false;
            
        } else if (nID == ID_BUTTON_SOCKET2 && bSocket2Ready) {
        	this.buttonSocket2.changeNormalTextures(socketBackground);
        	this.findByID(ID_BUTTON_BOOST1+this.boostTable[1]).setActive(true);
        	
        	this.boostTable[1] = -1;
        	
        	bSocket2Ready=false;
        } else if (nID == ID_BUTTON_SOCKET3&&bSocket3Ready) {
        	this.buttonSocket3.changeNormalTextures(socketBackground);
        	this.findByID(ID_BUTTON_BOOST1+this.boostTable[2]).setActive(true);
        	
        	this.boostTable[2] = -1;
        	bSocket3Ready=false;
        }else {
            bProcessed = false;
        }
        
        return bProcessed;
    }

    /**
     * Always builds a new SelectLevelScreen as the parent instead of reusing whichever screen
     * opened this one. That screen's constructor reads career stars and unlocks again, and the new
     * parent is then animated in.
     */
    public void onBack() {
        this.setParent(new SelectLevelScreen());
        UIScreen.SetNextScreen(null);
        this.readyForClose = true;
        this.StartAnimationOut();
        this.getParent().StartAnimationIn();
    }
    
    private void setAvailableBoosts(){
    	 // Unlock boosts by adventure progress and enable only the available ones
    	
    	for(int i=0;i<3;++i){
    		// Each new instance clears all three sockets, so a choice left in the static table by
    		// an earlier visit is dropped.
    		this.boostTable[i]=-1;
    	}
    	
    	// Unlocks are only set to true and never cleared, and they are written into the shared
    	// career array. Boost 1 is always unlocked, boost 2 from adventure level 6, 3 from 14, 4
    	// from 22 and 5 from 30. For example, adventure level 20 enables boosts 1 to 3.
    	CGUserCareer.m_arrBoostAvailable[0]=true;
    	if(CGUserCareer.GetAdventureLevel()>=6)
    		CGUserCareer.m_arrBoostAvailable[1]=true;
    	if(CGUserCareer.GetAdventureLevel()>=14)
    		CGUserCareer.m_arrBoostAvailable[2]=true;
    	if(CGUserCareer.GetAdventureLevel()>=22)
    		CGUserCareer.m_arrBoostAvailable[3]=true;
    	if(CGUserCareer.GetAdventureLevel()>=30)
    		CGUserCareer.m_arrBoostAvailable[4]=true;
    	
    	findByID(ID_BUTTON_BOOST1).setActive(CGUserCareer.m_arrBoostAvailable[0]);
        findByID(ID_BUTTON_BOOST2).setActive(CGUserCareer.m_arrBoostAvailable[1]);
        findByID(ID_BUTTON_BOOST3).setActive(CGUserCareer.m_arrBoostAvailable[2]);
        findByID(ID_BUTTON_BOOST4).setActive(CGUserCareer.m_arrBoostAvailable[3]);
        findByID(ID_BUTTON_BOOST5).setActive(CGUserCareer.m_arrBoostAvailable[4]);

        // Each info button follows the active state set just above, so these lines must come after
        // the setActive calls, and a locked boost gets no info button.
        findByID(ID_BUTTON_INFO1).setVisible(findByID(ID_BUTTON_BOOST1).getActive());
        findByID(ID_BUTTON_INFO2).setVisible(findByID(ID_BUTTON_BOOST2).getActive());
        findByID(ID_BUTTON_INFO3).setVisible(findByID(ID_BUTTON_BOOST3).getActive());
        findByID(ID_BUTTON_INFO4).setVisible(findByID(ID_BUTTON_BOOST4).getActive());
        findByID(ID_BUTTON_INFO5).setVisible(findByID(ID_BUTTON_BOOST5).getActive());
         
    }
    
    private void initializeObjects(){
    	this.findByID(ID_BUTTON_BACK).SetChangeSizeOnSelect(1.2f);
    	this.findByID(ID_BUTTON_PLAY).SetChangeSizeOnSelect(1.2f);
        
        this.findByID(ID_BUTTON_INFO1).SetChangeSizeOnSelect(1.2f);
        this.findByID(ID_BUTTON_INFO2).SetChangeSizeOnSelect(1.2f);
        this.findByID(ID_BUTTON_INFO3).SetChangeSizeOnSelect(1.2f);
        this.findByID(ID_BUTTON_INFO4).SetChangeSizeOnSelect(1.2f);
        this.findByID(ID_BUTTON_INFO5).SetChangeSizeOnSelect(1.2f);
        
        this.buttonSocket1 = ((UIButton) this.findByID(ID_BUTTON_SOCKET1));
        this.buttonSocket2 = ((UIButton) this.findByID(ID_BUTTON_SOCKET2));
        this.buttonSocket3 = ((UIButton) this.findByID(ID_BUTTON_SOCKET3));
        
        // Galaxy and level are stored 0-based and shown 1-based. For example, galaxy 1, level 4 in
        // the engine becomes "2 - 5".
        String szText = ApplicationData.defaultFont.encodeDynamicString((CGEngine.m_nCurrentGalaxy+1)+" - "+(CGEngine.m_nCurrentLevel + 1));
        ((UIStaticText) this.findByID(ID_ST_HEADER)).SetClipping(false);
        ((UIStaticText) this.findByID(ID_ST_HEADER)).setFontSize(40.0f);
        ((UIStaticText) this.findByID(ID_ST_HEADER)).setAlignment(17);
        ((UIStaticText) this.findByID(ID_ST_HEADER)).setText(szText);
        
        szText = ApplicationData.lp.getTranslatedString(Options.languageID, "TID_SELECT_BOOST");
        ((UIStaticText) this.findByID(ID_ST_TITLE_BOOST)).SetClipping(false);
        ((UIStaticText) this.findByID(ID_ST_TITLE_BOOST)).setFontSize(40.0f);
        ((UIStaticText) this.findByID(ID_ST_TITLE_BOOST)).setAlignment(17);
        ((UIStaticText) this.findByID(ID_ST_TITLE_BOOST)).setText(szText);
        
        szText = ApplicationData.lp.getTranslatedString(Options.languageID, "TID_SCORE_HEADER");
        ((UIStaticText) this.findByID(ID_ST_TITLE_HSCORE)).SetClipping(false);
        ((UIStaticText) this.findByID(ID_ST_TITLE_HSCORE)).setFontSize(40.0f);
        ((UIStaticText) this.findByID(ID_ST_TITLE_HSCORE)).setAlignment(17);
        ((UIStaticText) this.findByID(ID_ST_TITLE_HSCORE)).setText(szText);
        
        // The score field gets the same galaxy-level pair, written without spaces as in "2-5".
        szText = ApplicationData.defaultFont.encodeDynamicString((CGEngine.m_nCurrentGalaxy+1)+"-"+(CGEngine.m_nCurrentLevel + 1));
        ((UIStaticText) this.findByID(ID_ST_HSCORE)).SetClipping(false);
        ((UIStaticText) this.findByID(ID_ST_HSCORE)).setFontSize(46.0f);
        ((UIStaticText) this.findByID(ID_ST_HSCORE)).setAlignment(17);
        ((UIStaticText) this.findByID(ID_ST_HSCORE)).setText(szText);
        
        
        
        // The texture files are numbered from 1, so index 0 loads b_boost_1.png, which matches
        // button 501 and a stored boost index of 0.
        m_Textures = new CGTexture[CGUserCareer.eNumBoost];
        for (int i=0; i<CGUserCareer.eNumBoost; i++) {
            m_Textures[i] = TextureManager.CreateTexture( "/menu/b_boost_"+(i+1)+".png");
        }
        this.socketBackground=TextureManager.CreateTexture( "/menu/b_boost_slot.png");
    }
    
    /**
     * Checks whether a 0-based boost index sits in any socket of the static table, so the answer
     * reflects the last choice made on any instance. While every socket is empty, all entries are
     * -1, so isBoost(-1) returns true.
     */
    public static boolean isBoost(int boostId){
    	return (SelectBoostScreen.boostTable[0]==boostId||
    			SelectBoostScreen.boostTable[1]==boostId||
    			SelectBoostScreen.boostTable[2]==boostId);
    }

}
