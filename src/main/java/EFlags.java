/**
 * Each flag is one bit, so several combine with OR; a new flag needs a bit none of these use.
 */
public class EFlags {

   /**********************************************************************************************

    EFlags - holds constants for Entity Flags
    -----------------------------------------

   **********************************************************************************************/

   /* ====  Constants  ====================================================================== */

   static final int _NO_FLAGS                  = 0x00000000;
   static final int _COLLISION                 = 0x00000001;  // flag for ECollision Components: does this component generate a collision or is it just a collision blocker (just for stopping the car) default = true;
   static final int _NO_ANIMATION_REFRESH      = 0x00000002;  // turns off the automatic animation refresh, default = false;
   static final int _NO_ANIMATION              = 0x00000004;  // turns off animation mech. completely (also saves some time), default = false;
   static final int _BLOCK_TRACE               = 0x00000008;  // does the object block intersection tracing for ai? default = false; Entity Flag CAN block trace
   static final int _STOPPED_BY_PATHFINDER     = 0x00000010;  // Entity Flag used by PathFinding: if true, object is not intersected for pathfinding line tracing
   static final int _BLOCK_MOVE                = 0x00000020;  // Entity Flag CAN block moves of objects
   static final int _NO_BODY_PHYSICS           = 0x00000040;  // used together with Cultlu Physics Engine: if true, OnPhysicsUpdate() is not called on that Entity
   static final int _PORTAL_OBJECT             = 0x00000080;  // if true, this objects is a portal, can be used for PortalActors
   static final int _CAST_SHADOWS              = 0x00000100;  // if true, shadow casting is enabled for this object
   static final int _ALWAYS_ON_TOP             = 0x00000200;  // if true, drawns object in nice transparency combination and makes sure it is rendered in- front of _ALL_ objects
   static final int _OUTDOOR_PORTAL_OBJECT     = 0x00000400;  // if true, this objects is a portal, but does not denote its endposition via isinside() anymore
   static final int _PORTAL_INDEPENDENT        = 0x00000800;  // if true, this objects is a normal enitty, but does not belong to any ONE (1) IPortal, and also sets its Portal Id to -1; only IndoorPortal(s) are affected
   static final int _RECEIVE_SHADOWS           = 0x00001000;  // if true, this objects has shadows cast on them
   static final int _FXPARTICLE_COLLISION      = 0x00002000;  // if true, the object will take part in Particle System collision trace (terrain and objects) - No tree collision!

   static final int _DYNAMIC_CUBE_ENVMAP       = 0x00004000;  // if true, object will be updated (view captured to _GLOB_ENVMAP_BACKING texture id) every frame & has its renderer select the different envmap (unless triangle per triangle material (CCar surfaces) is also applied);
   static final int _PHYSICS_COL_CORRECTION    = 0x00008000;  // for the physics engine: if physics stays inside a object, and its set static, and if this flag is set, move the collisionobject out of the fence and call onCollision().
   static final int _FORCE_ONPHYSICSUPDATE     = 0x00080000;  // Physics (see ECollision initializeColMode())
   static final int _NOT_STATIC                = 0x00100000;  // Physics: not static, but doesn't move often (eg the trees...)
   /**
    * Out of numeric order: this bit lies between _PHYSICS_COL_CORRECTION and
    * _FORCE_ONPHYSICSUPDATE.
    */
   static final int USE_TERRAIN_LIGHTMAP_FOR_LIGHTING = 0x00010000;

   /* ====  Methods  ======================================================================== */

   static  String GetFlagName(int nFlag)
   {
      String sRet = "__UNKNOWN FLAG____";

      // Only the cases below are named; anything else, including any mask of two or more flags,
      // returns the placeholder.
      switch (nFlag)
      {
         // _NO_FLAGS is zero, so an entity with no flags still gets a name.
         case _NO_FLAGS:
            sRet = "_NO_FLAGS";
            break;
         case _COLLISION:
            sRet = "_COLLISION";
            break;
         case _NO_ANIMATION_REFRESH:
            sRet = "_NO_ANIMATION_REFRESH";
            break;
         case _NO_ANIMATION:
            sRet = "_NO_ANIMATION";
            break;
         case _BLOCK_TRACE:
            sRet = "_BLOCK_TRACE";
            break;
         case _STOPPED_BY_PATHFINDER:
            sRet = "_STOPPED_BY_PATHFINDER";
            break;
         case _BLOCK_MOVE:
            sRet = "_BLOCK_MOVE";
            break;
         case _NO_BODY_PHYSICS:
            sRet = "_NO_BODY_PHYSICS";
            break;
         case _PORTAL_OBJECT:
            sRet = "_PORTAL_OBJECT";
            break;
         case _CAST_SHADOWS:
            sRet = "_CAST_SHADOWS";
            break;
         case _ALWAYS_ON_TOP:
            sRet = "_ALWAYS_ON_TOP";
            break;
         case _OUTDOOR_PORTAL_OBJECT:
            sRet = "_OUTDOOR_PORTAL_OBJECT";
            break;
         case _PORTAL_INDEPENDENT:
            sRet = "_PORTAL_INDEPENDENT";
            break;
         case _RECEIVE_SHADOWS:
            sRet = "_RECEIVE_SHADOWS";
            break;
         case _FXPARTICLE_COLLISION:
            sRet = "_FXPARTICLE_COLLISION";
            break;
         case _PHYSICS_COL_CORRECTION:
            sRet = "_PHYSICS_COL_CORRECTION";
            break;
         case _FORCE_ONPHYSICSUPDATE:
            sRet = "_FORCE_ONPHYSICSUPDATE";
            break;
         case _NOT_STATIC:
            sRet = "_NOT_STATIC";
            break;
         default:
            break;
      }
      return sRet;
   }

}
