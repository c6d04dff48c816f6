/*
 * Modal yes/no pop-up asking the player to confirm quitting. It loads its layout, fills the prompt
 * from the translated "TID_ARE_YOU_SURE" string and draws over a dimmed parent screen. Yes plays a
 * click and quits the application; no plays a click and closes the pop-up through onBack.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.graphic2d.Graphic2D;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.system.Options;

public class AbortAppScreen extends UIScreen
{
   //************************************************
   //                 INDEFICATION
   //************************************************  
      
      protected static final int ID_BUTTON_YES      = 61;
      /**
       * These IDs must match the widget IDs in the "/yesno_view.lrs" layout, because findByID
       * looks the widgets up by them.
       */
      protected static final int ID_BUTTON_NO      = 63;
      protected static final int ID_STATIC_TEXT   = 60;
   
   //************************************************
   //                   METHODS
   //************************************************ 
      
      public AbortAppScreen()
      {
         //call parent construct
         super(); 
         
         //load from file
         loadFromFile("/yesno_view.lrs");
         
         //on touch button action
         findByID(ID_BUTTON_YES).SetChangeSizeOnSelect(1.2f);
         findByID(ID_BUTTON_NO).SetChangeSizeOnSelect(1.2f);
         
         //type of this screen as pop-up screen 
         m_nModalScreen = 1;
         
         //draw the parent screen underneath this pop-up
         bDrawParent = true;
         
         //find 
         UIStaticText stText = (UIStaticText)findByID(ID_STATIC_TEXT);
         
         stText.setFontSize(40.0f);
         
         String str = ApplicationData.lp.getTranslatedString(Options.languageID, "TID_ARE_YOU_SURE");
         
         stText.setText(str);
         stText.setAlignment(3);            
         
      }
      
      
      
      public void drawBackground()
       {
           // Fills the whole screen with translucent black (alpha 0x88), which dims the parent
           // that bDrawParent keeps drawn underneath.
           Graphic2D.ClearScreen(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight, 0x88000000);
       }
       
       public void onBack()
       {
           // When no parent is set, a new MainMenuScreen becomes the parent before the pop-up
           // closes.
           if(getParent() == null)
           {
               setParent(new MainMenuScreen());
           }
           
           // No next screen is queued; the pop-up is marked for closing and animates out.
           SetNextScreen(null);
           readyForClose = true;
           StartAnimationOut();		   
       }
       
       public boolean onTouchUpAction(int nID)
       {          
           if(nID == ID_BUTTON_YES)
           {
               // The button sound plays before quitting.
               CGSoundSystem.Play(CGSoundSystemEnums.eSound_Click, false);
               ApplicationData.quitApp();
               return true;
           }
           
           if(nID == ID_BUTTON_NO)
           {                           
               CGSoundSystem.Play(CGSoundSystemEnums.eSound_Click, false);
               onBack();
               return true;
           }
           
           // Returns false for any other ID, so the touch is not consumed here.
           return false;
       }
}
