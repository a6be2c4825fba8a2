/**
 * Debug logging to GameObject.CrashLog behind two switches. m_bDebug is set per object and gates
 * DEBUG, while m_bDebugStatic is shared by every caller and gates both DEBUG_STATIC overloads.
 */
public class DebugClass {

   /* ====  Attributes  ===================================================================== */

   boolean m_bDebug = false;
   static boolean m_bDebugStatic = false;

   /* ====  Methods  ======================================================================== */

   void SetDebug(boolean bSet)
   {
      m_bDebug = bSet;
   }

   static void DEBUG_STATIC(String sText)
   {
      if (m_bDebugStatic)
      {
         GameObject.CrashLog("[DEBUG]" + sText + "\n");

      }
   }

   static void DEBUG_STATIC(String sSource, String sText)
   {
      if (m_bDebugStatic)
      {
         GameObject.CrashLog("[" + sSource + "->DEBUG] " + sText + "\n");

      }
   }

   static void SetDebugStatic(boolean bSet)
   {
      m_bDebugStatic = bSet;
   }

   void DEBUG(String sText)
   {
      if (m_bDebug)
      {
         // getClass() returns the runtime class, so a subclass's messages carry the subclass name.
         GameObject.CrashLog("[" + getClass().getName() + "->debug] " + sText + "\n");
      }
   }

}
