/**
 * Binds one key on one input device to a driving action. Translate ignores events from any other
 * device or key, then presses or releases the matching control on the controlled object of the
 * owning PlayerController.
 */
public class DigitalControllers extends Controllers
{
   /* ====  Attributes  ===================================================================== */

   int   m_nKeyValue = -1;

   /* ====  Constructor & Destructor  ======================================================= */

   DigitalControllers(int nDeviceType, int nActionType, int nKeyValue, PlayerController controller)
   {
      super(nDeviceType, nActionType, controller);
      m_nKeyValue = nKeyValue;
   }

   /* ====  Methods  ======================================================================== */

   void Translate(int nDevice, int nID, boolean bState)
   {
      // Both checks must pass, so one instance reacts only to its own device type and key value.
      if (nDevice != m_nDeviceType)
         return;
      if (nID != m_nKeyValue)
         return;

      // Action codes 0 to 4 select speed up, brake, left, right and clutch. A true bState calls
      // the Set method and a false one calls the Release method, and any other code does nothing.
      switch (m_nActionType)
      {
         case 0:   // speed up
            if (bState)
               m_cController.m_cControlled.SetSpeedUp();
            else
               m_cController.m_cControlled.ReleaseSpeedUp();
            break;
         case 1:   // brake
            if (bState)
               m_cController.m_cControlled.SetBreaking();
            else
               m_cController.m_cControlled.ReleaseBreaking();
            break;
         case 2:   // left
            if (bState)
               m_cController.m_cControlled.SetLeft();
            else
               m_cController.m_cControlled.ReleaseLeft();
            break;
         case 3:   // right
            if (bState)
               m_cController.m_cControlled.SetRight();
            else
               m_cController.m_cControlled.ReleaseRight();
            break;
         case 4:   // clutch
            if (bState)
               m_cController.m_cControlled.SetClutch();
            else
               m_cController.m_cControlled.ReleaseClutch();
            break;
         default:
            break;
      }
   }

}
