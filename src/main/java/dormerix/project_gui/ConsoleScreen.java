/*
 * Hidden numeric console. Ten digit buttons enter three-digit codes, and each completed code runs
 * a debug action: unlocking all levels and boosts, dumping textures, or toggling the static memory
 * and FPS display flags. Entered digits are kept per screen instance, while the flags are static,
 * so they outlast the screen.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.graphic2d.TextureManager;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.project_gameplay.CGUserCareer;

public class ConsoleScreen extends UIScreen
{
   //************************************************
   //                 INDEFICATION
   //************************************************  
      
      protected static final int ID_BUTTON_BACK 	 = 120;
      /**
       * Digit buttons use IDs 100 to 109 and their labels use 200 to 209, each offset from the
       * base by its digit.
       */
      protected static final int ID_BUTTON_DIGIT0 = 100;
      protected static final int ID_STATIC_DIGIT0 = 200;
   //************************************************
   //                  VARIABLES
   //************************************************       
      public static int m_nShowMemory = 0;
      /**
       * Toggled between 0 and 1 by code 999.
       */
      public static int m_nShowFPS = 0;
      public static int m_nShowVersion = 0;
      /**
       * Digits of the code being entered; m_nCodeIndex is the slot for the next digit, 0 to 2.
       */
      protected int[] m_arrCode = new int[3];
      protected int m_nCodeIndex = 0;
   //************************************************
   //                   METHODS
   //************************************************ 
      
      public ConsoleScreen()
      {
         //call parent construct
         super(); 
         
         //load from file
         loadFromFile("/console_view.lrs");
         
         //on touch button action
         for(int i = 0; i < 10; i ++)
         {
        	 // Each label is set to its own digit, encoded for display by the default font.
        	 findByID(ID_BUTTON_DIGIT0 + i).SetChangeSizeOnSelect(1.2f); 
        	 ((UIStaticText)findByID(ID_STATIC_DIGIT0 + i)).setAlignment(3);
        	 ((UIStaticText)findByID(ID_STATIC_DIGIT0 + i)).setFontSize(40.0f);
        	 String str = ApplicationData.defaultFont.encodeDynamicString("" + i);
        	 ((UIStaticText)findByID(ID_STATIC_DIGIT0 + i)).setText(str);
         }
      }
      
      
      public boolean onTouchUpAction(int nID)
      {      
         if(nID == ID_BUTTON_BACK)
         {
            onBack();
            return true;
         }
         
         if((nID >= ID_BUTTON_DIGIT0) && 
            (nID < ID_BUTTON_DIGIT0 + 10))
         {
            // The digit is the button's offset from ID_BUTTON_DIGIT0.
            int nCode = nID - ID_BUTTON_DIGIT0;
            m_arrCode[m_nCodeIndex] = nCode;
            if (m_nCodeIndex == 2)
            {
               // The first digit counts as hundreds; for example, 9, 9, 8 gives 998, which toggles
               // m_nShowMemory.
               int nValue = m_arrCode[0] * 100 + m_arrCode[1] * 10 + m_arrCode[2];
               // Codes with no branch below, and codes with an empty branch, do nothing but still
               // reset the entry.
               if (nValue == 100)
               {
                  CGUserCareer.UnlockAllLevels();
                  CGUserCareer.UnlockAllBoosts();
                  CGSoundSystem.Play(CGSoundSystemEnums.eSound_Click, false);
               }
               else if (nValue == 101)
               {
                  TextureManager.Dump();
               }               
               else if (nValue == 103)
               {
                  
               }               
               else if (nValue == 104)
               {                  
                  
               }
               else if ((nValue >= 200) && (nValue <=225))
               {
                  
               }               
               else if (nValue == 998)
               {
                  m_nShowMemory = 1 - m_nShowMemory;
               }
               else if (nValue == 999)
               {
                  m_nShowFPS = 1 - m_nShowFPS;
                  CGSoundSystem.Play(CGSoundSystemEnums.eSound_Click, false);
               }
               // Reset after every third digit, so a new code starts whether or not the last one
               // matched.
               m_nCodeIndex = 0;
            } else {
               m_nCodeIndex++;
            }
            return true;
         }
         return false;
      }
   
    public void onBack()
    {
		SetNextScreen(null);
		StartAnimationOut();
        readyForClose = true;
    }   
}
