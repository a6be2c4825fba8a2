/**
 * Bits 0x000F hold the primitive type, 0x00F0 the action, 0x0F00 the handler, and each field takes
 * one value. Flags from 0x1000 up are single bits and can be combined freely.
 */
public class ECollFlags {

   /**********************************************************************************************

    ECollFlags - holds constants for Physics Collision handling flags
    -----------------------------------------------------------------

   **********************************************************************************************/

   /* ====  Constants  ====================================================================== */

   static final int OBJCOL_TYPE_ELLIPSOID            = 0x0000;  // Collision primitive type Ellipsoid
   static final int OBJCOL_TYPE_PERFACE              = 0x0001;  // Collision primitive type Per-Face test
   static final int OBJCOL_TYPE_PERFACEOBJECT        = 0x0002;  // Collision Object type Per-Face

   /**
    * These are values, not bits: GRAVITYSTEP 0x30 equals SLIDE|BOUNCE, so a single-bit test cannot
    * tell them apart. STOP is zero.
    */
   static final int OBJCOL_ACTION_STOP               = 0x0000;  // Stop the movement when a Collision is detected
   static final int OBJCOL_ACTION_SLIDE              = 0x0010;  // Slide the movement when a Collision is detected
   static final int OBJCOL_ACTION_BOUNCE             = 0x0020;  // Bounce off when a Collision is detected
   static final int OBJCOL_ACTION_GRAVITYSTEP        = 0x0030;  // Try to move up if there is too much slope involved

   static final int OBJCOL_HANDLER_NONE              = 0x0000;  // No collision handler is defined
   static final int OBJCOL_HANDLER_CALL              = 0x0100;  // Call OnCollision() when a Collision is detected
   static final int OBJCOL_HANDLER_OBJECT            = 0x0200;  // Also Call OnCollision() an object from  objectA

   /**
    * Same rule here: FULLINFO 0x300 equals CALL|OBJECT.
    */
   static final int OBJCOL_HANDLER_FULLINFO          = 0x0300;  // facilitates the ctulhu collision algorithm which needs additional information to calculate its orientation
   static final int OBJCOL_HANDLER_FULLINFOMOVE      = 0x0400;  // as above, but moves the object automatically (up on the wall)

   static final int OBJCOL_FLAG_NOTERRAIN            = 0x1000;  // Explicitly exclude Terrain from collision testing
   static final int OBJCOL_FLAG_NOOBJECTS            = 0x2000;  // Explicitly exclude Objects from collision testing
   static final int OBJCOL_FLAG_NOTREES              = 0x4000;  // Explicitly exclude Trees from collision testing
   static final int OBJCOL_FLAG_ALIGNTOGROUND        = 0x8000;  // Algin obejcts rotation to terrain
   static final int OBJCOL_FLAG_SLOPEHANDLER         = 0x10000;  // Slope handling is called
   static final int OBJCOL_FLAG_ONHITHANDLER         = 0x20000;  // OnHit function also is called
   static final int OBJCOL_FLAG_ELLNORMAL            = 0x40000;  // Ellipsiod collision normal is the difference of the positions
   static final int OBJCOL_FLAG_AUTOATTACH           = 0x80000;  // attaches the object to the last hitobject, only works with _GRAVITY
   static final int OBJCOL_FLAG_SLIPDOWN             = 0x100000; // object slips down the hill
   static final int OBJCOL_FLAG_INTERACTIONONLY      = 0x200000;
   static final int OBJCOL_FLAG_CHECKFROMLASTPOS     = 0x400000;
   static final int OBJCOL_FLAG_DONTDETACHINAIR      = 0x800000;

   /* ====  Methods  ======================================================================== */

   static String GetFlagName(int nFlag)
   {
      String sRet = "__UNKNOWN FLAG____";

      // Takes one constant, not a combined mask; values without a case below, including any mask,
      // return the placeholder.
      switch (nFlag)
      {
         // Zero is also ACTION_STOP and HANDLER_NONE, so all three names are given.
         case OBJCOL_TYPE_ELLIPSOID:
            sRet = "OBJCOL_TYPE_ELLIPSOID or OBJCOL_ACTION_STOP or OBJCOL_HANDLER_NONE";
            break;
         case OBJCOL_TYPE_PERFACE:
            sRet = "OBJCOL_TYPE_PERFACE";
            break;
         case OBJCOL_TYPE_PERFACEOBJECT:
            sRet = "OBJCOL_TYPE_PERFACEOBJECT";
            break;

         case OBJCOL_ACTION_SLIDE:
            sRet = "OBJCOL_ACTION_SLIDE";
            break;
         case OBJCOL_ACTION_BOUNCE:
            sRet = "OBJCOL_ACTION_BOUNCE";
            break;
         case OBJCOL_ACTION_GRAVITYSTEP:
            sRet = "OBJCOL_ACTION_GRAVITYSTEP";
            break;

         case OBJCOL_HANDLER_CALL:
            sRet = "OBJCOL_HANDLER_CALL";
            break;
         case OBJCOL_HANDLER_OBJECT:
            sRet = "OBJCOL_HANDLER_OBJECT";
            break;
         case OBJCOL_HANDLER_FULLINFO:
            sRet = "OBJCOL_HANDLER_FULLINFO";
            break;
         case OBJCOL_HANDLER_FULLINFOMOVE:
            sRet = "OBJCOL_HANDLER_FULLINFOMOVE";
            break;

         case OBJCOL_FLAG_NOTERRAIN:
            sRet = "OBJCOL_FLAG_NOTERRAIN";
            break;
         case OBJCOL_FLAG_NOOBJECTS:
            sRet = "OBJCOL_FLAG_NOOBJECTS";
            break;
         case OBJCOL_FLAG_NOTREES:
            sRet = "OBJCOL_FLAG_NOTREES";
            break;
         case OBJCOL_FLAG_ALIGNTOGROUND:
            sRet = "OBJCOL_FLAG_ALIGNTOGROUND";
            break;
         case OBJCOL_FLAG_SLOPEHANDLER:
            sRet = "OBJCOL_FLAG_SLOPEHANDLER";
            break;
         case OBJCOL_FLAG_ONHITHANDLER:
            sRet = "OBJCOL_FLAG_ONHITHANDLER";
            break;
         case OBJCOL_FLAG_ELLNORMAL:
            sRet = "OBJCOL_FLAG_ELLNORMAL";
            break;
         case OBJCOL_FLAG_AUTOATTACH:
            sRet = "OBJCOL_FLAG_AUTOATTACH";
            break;
         case OBJCOL_FLAG_INTERACTIONONLY:
            sRet = "OBJCOL_FLAG_INTERACTIONONLY";
            break;
         default:
            break;
      }
      return sRet;
   }

}
