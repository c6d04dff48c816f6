/*
 * Modal pop-up describing one boost. It shows that boost's texture from SelectBoostScreen and its
 * translated header and description over the parent screen, and closes on its close button.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIImage;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.system.Options;

public class InfoBoostScreen extends UIScreen
{
   //************************************************
   //                 INDEFICATION
   //************************************************  
      
      protected static final int ID_BUTTON_BOOST    = 64;
      protected static final int ID_BUTTON_CLOSE    = 63;
      protected static final int ID_ST_BOOST_HEADER = 59;
      protected static final int ID_ST_BOOST_DESCRIPTION = 60;
   
   //************************************************
   //                   METHODS
   //************************************************ 
      
      public InfoBoostScreen(int boostID)
      {
         //call parent construct
         super(); 
         
         //load from file
         loadFromFile("/boost_info_view.lrs");
         
         //on touch button action
         findByID(ID_BUTTON_CLOSE).SetChangeSizeOnSelect(1.2f);
         
         // The boost widget is cast to UIImage, so the layout must define it as an image.
         UIImage boostImage = (UIImage) findByID(ID_BUTTON_BOOST);
         
         // boostID is 1-based, so it must lie between 1 and the texture array's length. Boost 1
         // uses texture index 0 and the keys "TID_BOOST_HEADER_0" and "TID_BOOST_DESCRIPTION_0".
         boostImage.setTexture(SelectBoostScreen.m_Textures[boostID - 1]);
         
         //type of this screen as pop-up screen 
         m_nModalScreen = 1;
         
         //draw the parent screen underneath this pop-up
         bDrawParent = true;
         
         //find 
         UIStaticText stText = (UIStaticText)findByID(ID_ST_BOOST_HEADER);
         stText.setFontSize(40.0f);
         String str = ApplicationData.lp.getTranslatedString(Options.languageID, "TID_BOOST_HEADER_" + (boostID - 1));
         stText.setText(str);
         stText.setAlignment(17);  
         
         stText = (UIStaticText)findByID(ID_ST_BOOST_DESCRIPTION);
         stText.setFontSize(40.0f);
         str = ApplicationData.lp.getTranslatedString(Options.languageID, "TID_BOOST_DESCRIPTION_" + (boostID - 1));
         stText.setText(str);
         stText.setAlignment(17);        
         
      }
      
      
      /**
       * Draws nothing itself, so only the parent, drawn underneath, shows behind the pop-up.
       */
      public void drawBackground()
      {
         
      }   
      
      public boolean onTouchUpAction(int nID)
      {      
         if(nID == ID_BUTTON_CLOSE)
         {
            CGSoundSystem.Play(CGSoundSystemEnums.eSound_Click, false);
            onBack();
            return true;
         }
         
         return false;
      }
   
      public void onBack()
      {
		 SetNextScreen(null);
         readyForClose = true;
         StartAnimationOut();
         // The parent must be non-null here; it is told to animate back in as the pop-up leaves.
         getParent().StartAnimationIn();         
      }
}
