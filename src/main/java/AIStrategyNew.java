/**
 * Holds the AI race-strategy tuning as static fields and fills them from a parsed script. Init
 * puts the five map lines at 1000 and then calls Load, which parses the script and hands the
 * keyword list to LoadStuff. LoadStuff first marks the per-player boost tables as unset (-1) and
 * then copies each recognised keyword's parameters into its field. Any field the script omits
 * keeps its declared default. The Interpolation helpers and BoostParamsInterpolation can then
 * replace the unset boost entries with values on a straight line between index 1 and the last
 * player slot, and the Show methods write the current values to the crash log.
 */
public class AIStrategyNew extends DebugClass{
static float  fDoubleReachPointTime = 0.6f;
static float  fCrossOpponentToPointTime = 0.7f;
static float fOpponentDistance = 2000.f;

/**
 * The -1 here and in the SpeedMul fields below stays until LoadStuff reads the matching
 * MaxLineDist or SpeedMul keyword; nothing shown here replaces it otherwise.
 */
static float fMaxLineDistInner = -1;
static float fMaxLineDistMiddleLeft = -1;
static float fMaxLineDistMiddleRight = -1;
static float fMaxLineDistOuter = -1;
static float fMaxLineDistOptim = -1;


static float fSpeedMulInner = -1;
static float fSpeedMulMiddleLeft = -1;
static float fSpeedMulMiddleRight = -1;
static float fSpeedMulOuter = -1;
static float fSpeedMulOptim = -1;

static int nPlayersNumber = 37;
static int nRankingPlayersNumber = 22;

/**
 * The five stadium-curve arrays each have 10 slots, so a MulStadiumCurves entry must give its
 * index (first parameter) in the range 0 to 9.
 */
static float[] fMulStadiumCurves = new float[]{1,1,1,1,1,1,1,1,1,1};


static float[] fMulPosStadiumCurves = new float[]{1,1,1,1,1,1,1,1,1,1};
static float[] fMulTranslationStadiumCurves = new float[10];
static float[] fMulPosTranslationStadiumCurves = new float[10];
static float[] fMulSpeedStadiumCurves = new float[]{1,1,1,1,1,1,1,1,1,1};
    
    
static float fRecoveryStateInAngle = 90;   
static float fRecoveryStateOutAngle = 10;
static float fRecoverySpeed = 100;
static float fRecoveryBreak = 100;
static float fRecoveryAngleSpeed = 100;

static float fBoostForDifficultyLevel = 0;
static float fBoostWhenBetterOneBehindMe = 0;


/**
 * Filled from a single StrategyBasedAdditionalBoost entry, which must carry all five float
 * parameters.
 */
static float[] afStrategyBasedAdditionalBoost = new float[]{-1,-1,-1,-1,-1};


/**
 * The per-player tables are sized by nPlayersNumber (37), so a Boost or BoostParams index must be
 * in 0 to 36. Index 0 is never set to -1 and never interpolated.
 */
static float[] fBoostProbab = new float[nPlayersNumber];
static float[][] fBoostTimeScope = new float[nPlayersNumber][2];
static float[][] fBoostHighScope = new float[nPlayersNumber][2];
static float[] fBoostConst = new float[nPlayersNumber];
static float[][] fStartDelay = new float[nPlayersNumber][2];
static float[] fClutchStartMul = new float[nPlayersNumber];



static int[] nCurrentRank = new int[4];//ranking in chamionship saved from last mace
//0 - for race -1 
//1 - for race -2
//2 -  for race -3
//3 - champion for champion
static float[] fGPBoost = new float[10];

static int nStrategyMode = 0;
//0 - on and difficulty dependet
//1 - on with fixed values
//2 - off 

static float[] aMapStartLine = new float[4];
static float[] aMapPreLine = new float[4];
static float[] aMapBeginArcLine = new float[4];
static float[] aMapMaxArcLine = new float[4];
static float[] aMapEndArcLine = new float[4];

static float[] fBoost = new float[nPlayersNumber];

static float fOppForwardChangeStrategy = -1;
static float fOppBackwardChangeStrategy = -1;
static float fOppDistForwardObstacle = 600;
static float fOppSpeedForwardObstacle = 200;
static float fOppSpeedForwardObstacleScope = 800;


// fills every boost parameter still marked as unset (-1) by interpolation
static void BoostParamsInterpolation( )
{
  // Only slots 1 to nRankingPlayersNumber-1 (1 to 21) are visited, and only values still at -1 are
  // replaced. The method therefore only has an effect after PrepareBoostParams has marked the
  // slots and the script has left some of them unset. The endpoints it reads are slot 1 and slot
  // nPlayersNumber-1.
  for (int i=1 ; i< nRankingPlayersNumber ; i++ )
  {
      if (  fBoostProbab[i] == -1 )
      fBoostProbab[i] = Interpolation(fBoostProbab, i);
    
     if (  fBoostTimeScope[i][0] == -1)
      fBoostTimeScope[i][0] = InterpolationMultiDim(fBoostTimeScope,0, i);
     
     if (  fBoostTimeScope[i][1] == -1) 
      fBoostTimeScope[i][1] = InterpolationMultiDim(fBoostTimeScope,1, i);
     
     if (  fBoostHighScope[i][0] == -1) 
      fBoostHighScope[i][0] =  InterpolationMultiDim(fBoostHighScope,0,i);

       if (  fBoostHighScope[i][1] == -1)
      fBoostHighScope[i][1] = InterpolationMultiDim(fBoostHighScope,1,i);
  

       if (  fBoostConst[i] == -1) 
      fBoostConst[i] = Interpolation(fBoostConst,i);

     if (  fStartDelay[i][0] == -1) 
      fStartDelay[i][0] = InterpolationMultiDim(fStartDelay,0,i);
     
          if (  fStartDelay[i][1] == -1)
      fStartDelay[i][1] = InterpolationMultiDim(fStartDelay,1,i);
          
            if (  fClutchStartMul[i] == -1)
       fClutchStartMul[i] = Interpolation(fClutchStartMul,i);

  }
    
}



static void ShowLine( )
{
   // Only fBoostWhenBetterOneBehindMe is logged.
   String sText="";
   sText =sText + " fBoostWhenBetterOneBehindMe " + fBoostWhenBetterOneBehindMe + "\n";
   
   GameObject.CrashLog( sText );
    
}
    
static void Load(String sFileName)
 {
   // With a null name or a file that cannot be parsed, the method asserts and returns. Every field
   // then keeps its declared or InitLine default.
   if ( sFileName == null )
   {
     GameObject.ASSERT( "AIStrategy", " You haven't fixed a script file name !");
     return;
   }
   
   ParseKeyword root =  GameObject.ParseFile( sFileName );
   if ( root == null )
   {
     GameObject.ASSERT( "AIStrategy","root == null, maybe no file " + sFileName  );
     return; 
   }
   LoadStuff( root );
 }
 
static void ShowLinesTest()
 {
  GameObject.CrashLog( "fMaxLineDistInner  " + fMaxLineDistInner + "\n" );
  GameObject.CrashLog( "fMaxLineDistMiddleLeft  " + fMaxLineDistMiddleLeft + " \n" );
  GameObject.CrashLog( "fMaxLineDistMiddleRight " + fMaxLineDistMiddleRight + " \n" );
  GameObject.CrashLog( "fMaxLineDistOuter " + fMaxLineDistOuter + " \n" );
  GameObject.CrashLog( "fMaxLineDistOptim " + fMaxLineDistOptim + " \n" );
 
  
 }
// linear interpolation between the entry at index 1 and the last entry
static float Interpolation( float[] fTab, int i )
{
   
   float a, b, amax, amin;
   // The two endpoints are slot 1 and slot 36, but the fraction divides by nRankingPlayersNumber-1
   // (21). i=0 gives fTab[1], and i=21 gives a=1 and so fTab[36]. For example, with fTab[1]=0.2
   // and fTab[36]=0.8, i=7 gives 0.2+0.6*(7/21)=0.4.
   amin = fTab[1];
   amax  = fTab[ nPlayersNumber - 1];
   a  = ((float)i)/(float)(nRankingPlayersNumber-1);
   b = amin+((amax-amin)*a);
 
   return b;
}


static  void LoadTrack(  ParseKeyword root , boolean aLine[][][][], int nOldTrack, int nNewTrack )
{
        
 // This walks the children of root, unlike LoadStuff, which starts at root itself and walks its
 // siblings.
 for (ParseKeyword key = root.GetChild() ; key != null ; key = key.GetNext())
 {
   // The Speed parameters are the last two indices of the flag, then a value; the flag becomes
   // true only when that value is exactly 1, and any other value stores false.
   if( key.Equals("Speed") )
   aLine[ nOldTrack][nNewTrack][ key.GetIParam(0)][key.GetIParam(1)] =  ( key.GetIParam(2)  == 1) ;
 }
   

}


static void LoadLine(  ParseKeyword key, float[] aLine )
{
   // The four values are always copied in order; the keyword must supply at least four float
   // parameters.
   aLine[0] =  key.GetFParam(0);
   aLine[1] =  key.GetFParam(1); 
   aLine[2] =  key.GetFParam(2); 
   aLine[3] =  key.GetFParam(3);
}

static void InitTabs()
{
    // Only the probability and the two range tables are zeroed, for all 37 slots. fBoostConst,
    // fStartDelay and fClutchStartMul are left unchanged.
    for (int i=0 ; i<nPlayersNumber ; i++)
    {   
        fBoostProbab[i] = 0;
        fBoostTimeScope[i][0] = 0;
        fBoostTimeScope[i][1] = 0;
        
        fBoostHighScope[i][0] = 0;
        fBoostHighScope[i][1] = 0;
                
    } 
}
// same as Interpolation, for column nInd of a two-dimensional table
    static float InterpolationMultiDim( float[][] fTab , int nInd, int i )
{
    float amax,amin,a,b;
    // This works like Interpolation on column nInd. With fTab[1][nInd]=10, fTab[36][nInd]=40 and
    // i=7, a=7/21≈0.333, so the result is 10+30*0.333=20.
    amin  = fTab[1][nInd];
    amax  = fTab[ nPlayersNumber - 1][nInd];
    a  = ((float)i)/(float)(nRankingPlayersNumber-1);
    b = amin+((amax-amin)*a);
   return b;
}
 
 
 
static void LoadStuff( ParseKeyword root )
{
    // This must run before the loop so that every slot the script does not name through
    // BoostParams is left at -1 for later interpolation.
    PrepareBoostParams(  );
    
  // Each keyword is tested against every name independently. If the same keyword appears twice,
  // the later one overwrites the earlier, and unknown keywords are ignored.
  for (ParseKeyword key = root ; key != null ; key = key.GetNext())
  {
      if(key.Equals("StartLine"))
      {
              DEBUG_STATIC("AIStrategy", "load StartLine ");
              LoadLine(key, aMapStartLine);
      }
      
      if(key.Equals("PreLine"))
      {
              DEBUG_STATIC("AIStrategy", "load PreLine ");
              LoadLine(key, aMapPreLine);
      }
      
      if(key.Equals("BeginArcLine"))
      {
              DEBUG_STATIC("AIStrategy", "load BeginArcLine ");
              LoadLine(key, aMapBeginArcLine);
      }
      
       if(key.Equals("MaxArcLine"))
      {
              DEBUG_STATIC("AIStrategy", "load MaxArcLine ");
              LoadLine(key, aMapMaxArcLine);
      }
      
       if(key.Equals("EndArcLine"))
      {
              DEBUG_STATIC("AIStrategy", "load EndArcLine ");
              LoadLine(key, aMapEndArcLine);
              
      }
//debug cfg
       if(key.Equals("MaxLineDistInner"))
      {
              fMaxLineDistInner  =  key.GetFParam(0);
      }
       if(key.Equals("MaxLineDistMiddleLeft"))
      {
              fMaxLineDistMiddleLeft =  key.GetFParam(0);
      }
       if(key.Equals("MaxLineDistMiddleRight"))
      {
              fMaxLineDistMiddleRight =  key.GetFParam(0);
      }
        if(key.Equals("MaxLineDistOuter"))
      {
              fMaxLineDistOuter =  key.GetFParam(0);
      }
         if(key.Equals("MaxLineDistOptim"))
      {
              fMaxLineDistOptim =  key.GetFParam(0);
      }

       if(key.Equals("SpeedMulInner"))
      {
              fSpeedMulInner =  key.GetFParam(0);
      }
       if(key.Equals("SpeedMulMiddleLeft"))
      {
              fSpeedMulMiddleLeft =  key.GetFParam(0);
      }
       if(key.Equals("SpeedMulMiddleRight"))
      {
              fSpeedMulMiddleRight =  key.GetFParam(0);
      }
        if(key.Equals("SpeedMulOuter"))
      {
              fSpeedMulOuter =  key.GetFParam(0);
      }
        
      if(key.Equals("SpeedMulOptim"))
      {
              fSpeedMulOptim =  key.GetFParam(0);
      }
      
      
      
      //mull for  STADIUM CURVES
      if(key.Equals("MulStadiumCurves"))
      {
      	  	// The first integer parameter selects the curve slot, and float parameters 1 to 5 fill
      	  	// the five arrays in this order.
      	  	fMulStadiumCurves[key.GetIParam(0)] =  key.GetFParam(1);
              	fMulPosStadiumCurves[key.GetIParam(0)] =  key.GetFParam(2);
              	fMulTranslationStadiumCurves[key.GetIParam(0)] =  key.GetFParam(3);
	      	fMulPosTranslationStadiumCurves[key.GetIParam(0)] =  key.GetFParam(4);
              	fMulSpeedStadiumCurves[key.GetIParam(0)] =  key.GetFParam(5);
      }
     if(key.Equals("RecoveryStateInAngle"))
     {
        fRecoveryStateInAngle = key.GetFParam(0);
     } 
     
     if(key.Equals("RecoveryStateOutAngle"))
     {
        fRecoveryStateOutAngle = key.GetFParam(0);
     } 
     
     if(key.Equals("RecoverySpeed"))
     {
        fRecoverySpeed = key.GetFParam(0);
     } 
     
      if(key.Equals("RecoveryBreak"))
     {
        fRecoveryBreak = key.GetFParam(0);
     }
     
     
      if(key.Equals("RecoveryAngleSpeed"))
     {
        fRecoveryAngleSpeed = key.GetFParam(0);
     }
     
     
    
    if(key.Equals("OppForwardChangeStrategy"))
      {
        fOppForwardChangeStrategy = key.GetFParam(0);
      } 
    if(key.Equals("OppBackwardChangeStrategy"))
      {
        fOppBackwardChangeStrategy = key.GetFParam(0);
      } 
    if(key.Equals("Boost"))
      {
        // The first parameter is the player slot and the second is the stored boost value.
        fBoost[key.GetIParam(0)] = key.GetFParam(1);
      } 
    if(key.Equals("OppDistForwardObstacle"))
      {
        fOppDistForwardObstacle = key.GetFParam(0);
      } 
    if(key.Equals("OppSpeedForwardObstacle"))
      {
        fOppSpeedForwardObstacle = key.GetFParam(0);
      } 
    if(key.Equals("OppSpeedForwardObstacleScope"))
      {
        fOppSpeedForwardObstacleScope = key.GetFParam(0);
      }
    if(key.Equals("BoostParams"))
      {

        // The parameters are the player slot followed by nine floats in field order: probability,
        // time range, height range, constant, start delay range and clutch multiplier. This is the
        // same order ShowStadiumMulCurves prints.
        fBoostProbab[key.GetIParam(0)] = key.GetFParam(1);
        
        fBoostTimeScope[key.GetIParam(0)][0] = key.GetFParam(2);
        fBoostTimeScope[key.GetIParam(0)][1] = key.GetFParam(3);
        
        fBoostHighScope[key.GetIParam(0)][0] = key.GetFParam(4);
        fBoostHighScope[key.GetIParam(0)][1] = key.GetFParam(5);
        
        fBoostConst[key.GetIParam(0)] = key.GetFParam(6);
        
        fStartDelay[key.GetIParam(0)][0] = key.GetFParam(7);
        fStartDelay[key.GetIParam(0)][1] = key.GetFParam(8);
        
        fClutchStartMul[key.GetIParam(0)] = key.GetFParam(9);
        
        
      } 
    if(key.Equals("GPBoost"))
      {
        // The slot comes from the first integer parameter and must be in 0 to 9.
        fGPBoost[key.GetIParam(0)] = key.GetFParam(1);
        
      }
     if(key.Equals("BoostForDifficultyLevels"))
     {
        // The current difficulty level is used as the parameter index, so this keyword needs one
        // value per level. The game's difficulty must already be set when the script loads,
        // because it is read only here.
        int nLevel =  SpeedwayGame.GetDifficultLevel( );
        fBoostForDifficultyLevel = key.GetFParam( nLevel);
     }
      if(key.Equals("StrategyBasedAdditionalBoost"))
     {
        afStrategyBasedAdditionalBoost[0] = key.GetFParam(0);
        afStrategyBasedAdditionalBoost[1] = key.GetFParam(1);
        afStrategyBasedAdditionalBoost[2] = key.GetFParam(2);
        afStrategyBasedAdditionalBoost[3] = key.GetFParam(3);
        afStrategyBasedAdditionalBoost[4] = key.GetFParam(4);
     }
      if(key.Equals("CurrentRank"))
     {
        // All four ranks come from one entry in array order; the meaning of each slot is given at
        // the field.
        nCurrentRank[0] = key.GetIParam(0);
        nCurrentRank[1] = key.GetIParam(1);
        nCurrentRank[2] = key.GetIParam(2);
        nCurrentRank[3] = key.GetIParam(3);
               
     }
         if(key.Equals("BoostWhenBetterOneBehindMe"))
     {
         fBoostWhenBetterOneBehindMe = key.GetFParam(0);
     }
         if(key.Equals("StrategyMode"))
     {
         // Only the integer is stored; the meaning of each value is listed at the field.
         nStrategyMode = key.GetIParam(0);
     }
     
  }
}



static void InitAllLines()
{
    // Setting the lines to 1000 here before Load gives any line the script omits a defined value.
    InitLine( aMapStartLine);
    InitLine( aMapPreLine);
    InitLine( aMapBeginArcLine);
    InitLine( aMapMaxArcLine);
    InitLine( aMapEndArcLine);
    
}

static void ShowStadiumMulCurves()
{
    GameObject.CrashLog( "   ShowStadiumMulCurves \n" );
    String sText ="";
    
    // Despite its name, this logs the boost tables for all 37 slots, one BoostParams-style line
    // each, with the fields in the order LoadStuff reads them.
    for ( int i=0 ; i< nPlayersNumber ; i++ )
    {
         sText = sText + " BoostParams(" + i + "  ," + fBoostProbab[i] + "," + fBoostTimeScope[i][0] + "," + fBoostTimeScope[i][1]
         + "," + fBoostHighScope[i][0] + "," + fBoostHighScope[i][1] + "," + fBoostConst[i] + "," + fStartDelay[i][0] + "," + fStartDelay[i][1]
         + "," + fClutchStartMul[i] + ")\n";
        
    }
    GameObject.CrashLog( sText );
   
}

static void Init()
{

  // Static debug output is turned off before loading, which affects the DEBUG_STATIC calls in
  // LoadStuff.
  DebugClass.SetDebugStatic( false );
  InitAllLines();
  // The script path is fixed, so Init always reads the same file.
  Load("data/AIStrategyNew.scr");
    
}



static void InitLine(float[] aLine)
{
  for (int i=0 ; i<4 ; i++)
  {
    aLine[i] = 1000;
  }
}

// marks every boost parameter except index 0 as unset (-1)
static void PrepareBoostParams( )
{
  // This starts at 1, so slot 0 keeps whatever value it had and is never treated as unset.
  for ( int i=1 ; i< nPlayersNumber  ; i++)
  {
      fBoostProbab[i] = -1;
        
        fBoostTimeScope[i][0] = -1;
        fBoostTimeScope[i][1] = -1;
        
        fBoostHighScope[i][0] = -1;
        fBoostHighScope[i][1] = -1;
        
        fBoostConst[i] = -1;
        
        fStartDelay[i][0] = -1;
        fStartDelay[i][1] = -1;
        
        fClutchStartMul[i] = -1;
  }
    
}



}
