/**
 * Random timing for effects. Each getter passes a fixed min/max pair to GetLaunchTime, which
 * adjusts the bounds and asks SpeedwayGame.GetRandom for a value. Getters named
 * ...LaunchEffectTime use the _LAUNCH pair, while getters named ...LaunchTime use the
 * _RANDOM_REPEAT pair.
 */
public class EFXParams {
   /**********************************************************************************************

    EFXParams - holds constants for Effects (adjusting parameters...)
    -----------------------------------------------------------------

   **********************************************************************************************/

   /* ====  Constants  ====================================================================== */

   static final float _FX_CONFETTI_RANDOM_REPEAT_MIN = 3.f;                   // Confetti Effect
   static final float _FX_CONFETTI_RANDOM_REPEAT_MAX = 5.f;
   static final float _FX_CONFETTI_LAUNCH_MIN = 0.f;
   static final float _FX_CONFETTI_LAUNCH_MAX = 0.5f;

   static final float _FX_FLASH_RANDOM_REPEAT_MIN = 0.f;                      // Flash Effect
   static final float _FX_FLASH_RANDOM_REPEAT_MAX = 0.5f;
   static final float _FX_FLASH_LAUNCH_MIN = 0.f;
   static final float _FX_FLASH_LAUNCH_MAX = 0.5f;

   static final float _FX_TOILET_RANDOM_REPEAT_MIN = 2.f;                  // Toilet Effect
   static final float _FX_TOILET_RANDOM_REPEAT_MAX = 5.f;
   static final float _FX_TOILET_LAUNCH_MIN = 1.f;
   static final float _FX_TOILET_LAUNCH_MAX = 1.5f;

   static final float _FX_FLARE_RANDOM_REPEAT_MIN = 2.f;                   // Flare Rocket Effect
   static final float _FX_FLARE_RANDOM_REPEAT_MAX = 5.f;
   static final float _FX_FLARE_LAUNCH_MIN = 0.f;
   static final float _FX_FLARE_LAUNCH_MAX = 1.f;

   /**
    * Trumpet and scream have only repeat bounds, which GetTrumpetLaunchTime and
    * GetScreamLaunchTime read.
    */
   static final float _FX_TRUMPET_RANDOM_REPEAT_MIN = 1.f;
   static final float _FX_TRUMPET_RANDOM_REPEAT_MAX = 3.f;

   static final float _FX_SCREAM_RANDOM_REPEAT_MIN = 2.f;
   static final float _FX_SCREAM_RANDOM_REPEAT_MAX = 3.f;

   /* ====  Methods  ======================================================================== */

   static float GetFlashLaunchEffectTime() { return GetLaunchTime(_FX_FLASH_LAUNCH_MIN, _FX_FLASH_LAUNCH_MAX); }
   /**
    * Uses the toilet launch pair of 1 to 1.5, whereas GetToiletLaunchTime uses the repeat pair of
    * 2 to 5.
    */
   static float GetToiletLaunchEffectTime() { return GetLaunchTime(_FX_TOILET_LAUNCH_MIN, _FX_TOILET_LAUNCH_MAX); }

   /**
    * Each bound is adjusted on its own and not compared with the other. A negative minimum becomes
    * 0, a negative maximum becomes its absolute value, and a zero maximum becomes 1. For example,
    * (-2, -3) becomes (0, 3) and (0, 0) becomes (0, 1).
    */
   static float GetLaunchTime(float fMin, float fMax)
   {
      if (fMin < 0.f)
         fMin = 0.f;

      if (fMax < 0.f)
         fMax = Math.abs(fMax);
      else if (fMax == 0.f)
         fMax = 1.f;

      return SpeedwayGame.GetRandom(fMin, fMax);
   }

   static float GetFlashLaunchTime() { return GetLaunchTime(_FX_FLASH_RANDOM_REPEAT_MIN, _FX_FLASH_RANDOM_REPEAT_MAX); }
   static float GetToiletLaunchTime() { return GetLaunchTime(_FX_TOILET_RANDOM_REPEAT_MIN, _FX_TOILET_RANDOM_REPEAT_MAX); }

   static float GetFlareLaunchEffectTime() { return GetLaunchTime(_FX_FLARE_LAUNCH_MIN, _FX_FLARE_LAUNCH_MAX); }
   static float GetConfettiLaunchEffectTime() { return GetLaunchTime(_FX_CONFETTI_LAUNCH_MIN, _FX_CONFETTI_LAUNCH_MAX); }

   static float GetFlareLaunchTime() { return GetLaunchTime(_FX_FLARE_RANDOM_REPEAT_MIN, _FX_FLARE_RANDOM_REPEAT_MAX); }

   static float GetTrumpetLaunchTime() { return GetLaunchTime(_FX_TRUMPET_RANDOM_REPEAT_MIN, _FX_TRUMPET_RANDOM_REPEAT_MAX); }
   static float GetScreamLaunchTime() { return GetLaunchTime(_FX_SCREAM_RANDOM_REPEAT_MIN, _FX_SCREAM_RANDOM_REPEAT_MAX); }

   /**
    * The repeat pair is 3 to 5. Every pair in this class has a non-negative minimum and a non-zero
    * maximum, so GetLaunchTime passes it on unchanged.
    */
   static float GetConfettiLaunchTime() { return GetLaunchTime(_FX_CONFETTI_RANDOM_REPEAT_MIN, _FX_CONFETTI_RANDOM_REPEAT_MAX); }

}
