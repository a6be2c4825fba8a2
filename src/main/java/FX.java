/**
 * Native builder for effect definitions. Each call sets one property of the effect being defined,
 * and subclasses make these calls in their constructors.
 */
public class FX extends GameObject
{
    /**
     * Values for BlendMode. FXConfetti passes the literal 1, which is _BLEND_ADD.
     */
    public static final int _BLEND_MIX = 0;
    public static final int _BLEND_ADD = 1;
    public static final int _BLEND_MUL = 2;
    
    /**
     * Values for Particle. FXDustCloud uses _PARTICLE_QUAD.
     */
    public static final int _PARTICLE_QUAD = 1;
    public static final int _PARTICLE_MESH = 2;
    public static final int _PARTICLE_PIECE_MESH = 3;
    
    /**
     * A single shared instance, a force of 9.8 downward along Y. FXDustCloud passes this object to
     * ParticleForce, so changing its components in place changes every user.
     */
    public static final Vector _GRAVITY = new Vector(0, -9.8f, 0);
    
    /************************************** FX **********************************/
  /************************************** PARTICLE SYSTEM **********************************/
 native final void  BlindBlendType( int nType );             // Blind - typ mieszania
    /**
     * Calls without parameters, such as Size, Position, Alpha, Rotation and RandomRotation, select
     * a property. The v(...) calls that follow give that property's key values in order.
     */
    native final void  Scale();   
    native final void  EmiterContinuous( int nContinuous );    // particle system - emitery ciagle  
                                                         

  native final void  DurationDyn( String sTrack );         //czas trwania sekwencji FX
  native final void  SeqDurationDyn( String sTrack );
  native final void  TextureRepeat( double fRepeat );
  native final void  ExecuteFXTraceDyn( String sTrack );
  native final void  DirectionDyn( String sAxisX, String sAxisY, String sAxisZ );// kierunek sekwencji
  native final void  DirVariationDyn( String sAxisX, String sAxisY, String sAxisZ );// Variation kierunku sekwencji
  native final void  TailRepeat( double fRepeat );    // Particle trail system
  native final void  TailRepeatDyn( String sRepeat );
  native final void  ParticleTraceTraceEvery( int nEvery );     // particle system
  native final void  ParticleReflectionTraceEvery( int nEvery );     // particle system
  native final void  MeshPart( String sMeshPart );            // Particle system - czesc brylowa
  
  native final void  Position();                              // FX pozycja efektu
   
  native final void  RandomPosition();
  native final void  ParticleReflectionSpeedAttenuation( float fAtten );  // Particle system - wspolczynnik
  native final void  FlareRange( double fStart, double fEnd );                  // FX SoftFlare / LensFlare
  native final void  ExecuteFX( String sFX );                       // sekwencja wykonywana
  native final void  Speed( double fSpeed );                      //    /    szybkosc przesuniec
  native final void  EmiterParticleCount( int nParticleCount );  // particle system - liczba czastek startujacych
  native final void  ParticleTrailLengthtenSpeed( float fSpeed );    // Particle trail system
  native final void  GlassUnfreezeSpeed( double fSpeed );
  /**
   * Takes an int flag. The subclasses pass 1.
   */
  native final void  TowardsToCamera( int bTrack );                  // FX kiernunek na kamere
  native final void  Texture( String sTrack );                        // sekwencja tekstura podstawowa
  native final void  ParticleTrailTexture( String sTrack );           // Particle trail system - tekstura
  native final void  DepthTestDisable();                          // Blind - wylaczenie testu glebokosci
  native final void  Expl();                                      // FX eksplozja
  native final void  Density( double fDensity );                  // particle system - gestosc pocisku
  native final void  ParticleVelocity( double fVelocity );       // particle system
  /**
   * Takes the minimum first, then the maximum. FXDustCloud passes 220, then 270.
   */
  native final void  ParticleRandomVelocity( double fMin, double fMax );
  /**
   * Takes one of the _PARTICLE_ constants above.
   */
  native final void  Particle( int nParticle );                  // Particle - czastka
  native final void  Glass( String sEffFile );              // Szklo
  native final void  GlassRotationDelay( double fRotationDelay );
  native final void  FlareFade( double fStart, double fEnd );   // FX SoftFlare / LensFlare  
  native final void  RandomRotationFactor( double fMin, double fMax );
  native final void  EmiterLifeTime( double fLifeTime );           // particle system - czas zycia systemu
  native final void  ParticleLifeTime( double fLifeTime );        // particle system - czas zycia czastki
  native final void  BlindRenderLast( int bBlindRender );            // true = renderuj na samym koncu
   
  native final void  Offset();                             // particle system - X Y Z offset pkt startowego
  native final void  LightRangeDyn( String sLightRange );
  native final void  BlendModeDyn( String sTrack );        //'tryb nakladania obrazkow BLEND_MUL, BLEND_ADD, BLEND_MIX' 
  native final void  ExecuteFXDyn( String sExecuteFX );  // tabela pod wartosc czesciowa (P*(M2-M1)+M1)
  native final void  BoxScaleFactorDyn( String sWidth, String sHeight, String sDepth );
  native final void  TowardsToCameraDyn( String sTowardsToCamera );   //true = zwraca sie caly czas w kierunku kamery
  /**
   * The Dyn variants take a string track for each value instead of a number.
   */
  native final void  vDyn( String sAnim0, String sAnim1 );// wartosci dla poszczegolnych stanow (P-progress,0-startValue , 1-doEndValue)
  native final void  vDyn( String sAnim0, String sAnim1, String sAnim2 );
  native final void  vDyn( String sAnim0, String sAnim1, String sAnim2, String sAnim3 );
  native final void  vDyn( String sAlpha );// wartosci dla poszczegolnych stanow (P-progress,0-startValue , 1-doEndValue)
  native final void  DensityDyn( String sDensity );
  native final void  SpeedDyn( String sTrack );                   
  native final void  EmiterSizeDyn( String sX, String sY );        // particle system - rozmiar zrodla startu
  native final void  EmiterParticleCountDyn( String sParticleCount );  
  native final void  EmiterContinuousDyn( String sIFXSequence );    // particle system - emitery ciagle  
 
   
  native final void  Duration( double fDuration ); 					 // particle system czas emiterPS 
  /**
   * FXConfetti passes the same 4000 to both SeqDuration and Duration.
   */
  native final void  SeqDuration( double fDuration );                  // FX czas trwania sekwencji FX (x==y==z)
  native final void  Direction( Vector kDirection );			     // FX kierunek sekwencji (se kosinusem z vektora normalnego)
  native final void  DirVariation( Vector kDirVar );             //Variation kierunku sekwencji (se kosinusem z vektora normalnego)
  /**
   * Y comes before X here, the reverse of EmiterSize.
   */
  native final void  ParticleDirVariationDyn( String sY, String sX );      // particle system
  native final void  ParticleVelocityDyn( String sVelocity );       // particle system
  native final void  Rain( String sEffFile );
  native final void  TraceProjected( String sTraceEffect );                           
  native final void  Blind( String sTexture );                    //zmiana bie¿¹cej tekstury obiektu na now¹ (z tym samym UV)
  
  native final void  ParticleForceDyn( String sX, String sY, String sZ ); 
  
  native final void  ParticleTraceLinkToObject( int bLinkToObject );   //czasteczki leca za obiektem
  native final void  ParticleTrailWidth( float fWidth );             // Particle trail system - szerokosc
  native final void  GlassParticleMassDeviation( double fMassDeviation );
  native final void  LightColor();
  /**
   * The v overloads take 1 value (alpha), 2 (size), 3 (position or rotation) or 4 (colour with
   * alpha). FXConfetti uses the 1-, 2- and 3-value forms.
   */
  native final void  v( double fR, double fG, double fB, double fA );    //wartosc koncowa zmiennej
  native final void  v( double fAlpha );
  native final void  v( double fX, double fY );    //wartosc koncowa zmiennej
  native final void  RandomAnimAlpha();
  native final void  v( double fX, double fY, double fZ );    //wartosc koncowa zmiennej
  native final void  RandomAnimRotation();      // ograniczone predkoscia rotacji (!MAKSYMALNA OBROT to 180 stopni)
  native final void  LensFlare( String sEffFile );         
  native final void  GlassRotation( Vector kRotationSpeed, Vector kRotationFactor );
  native final void  EmiterSize( double fX, double fY );        // particle system - rozmiar zrodla startu
  native final void  FlareLensSize( double fX, double fY );
  native final void  GlassGridVertexDeviation( double fVertexDeviation, double fGridDeviation );
  native final void  Mesh();                                  // FX wstrzykniecie obiektu meshem 
  native final void  GlassParticleMass( double fMass );
  native final void  ParticleTrace( String sTraceFXSequence );        // podswietlaj pkty stanu
  native final void  MeshFile( String sMeshFile );
 
  native final void  LightRange( double fRange );
  native final void  TraceClipped( String sTraceFXSequence );
  native final void  SymCoordsDyn( String sSymCoords );
  native final void  RepeatDyn( String sRepeat );       
  native final void  EmiterLifeTimeDyn( String sEmiterLifeTime );           // particle system - czas zycia systemu
  native final void  ParticleLifeTimeDyn( String sLifeTime );        // particle system - czas zycia czastki
  native final void  ParticleMassDyn( String sParticleMass );        // particle  system masa czastki 
  native final void  ParticleTraceDyn( String sTraceFXSequence );        // podswietlaj pkty stanu
  native final void  ParticleForce( Vector kForce );
  native final void  ParticleTail();           
  native final void  MeshFileDyn( String sPSMeshFile );
  native final void  Light();
  native final void  RandomAnimPosition();                         
  native final void  Rotation();
  native final void  RandomRotation();      // ograniczone predkoscia rotacji (!MAKSYMALNA OBROT to 180 stopni)
  /**
   * Takes Y before X, as ParticleDirVariationDyn does. FXDustCloud passes 80 for both.
   */
  native final void  ParticleDirVariation( double fY, double fX );      // particle system
  native final void  Repeat( double fRepeat );  
  native final void  FlareLensCount( int nLensCount );
  /**
   * Takes one of the _BLEND_ constants above.
   */
  native final void  BlendMode( int nBlendMode );          //'tryb nakladania obrazkow  ( BLEND_MIX ), BLEND_MUL, BLEND_ADD'
  native final void  BlindColor();
  native final void  ParticleTrailBlendMode( int nBlendMode );
  native final void  Alpha();
  native final void  RandomAlpha();
  native final void  RandomAnimSize();
  native final void  GlassGridSize( int nGridHorizontal, int nGridVertical );
  native final void  SymCoords( int nSymCoords );
  native final void  NoFog();
  /**
   * Opens a particle system definition under the given name, as FXDustCloud does with
   * "FXDustCloud".
   */
  native final void  ParticleSystem( String sParticleSystemFile );
  native final void  ParticleTrailLength( int nLength );              // Particle trail system - ilosc czastek w dlugosci
  native final void  MeshPieces( Vector kMeshPices );  
  /**
   * Opens a sequence under the given name. FXConfetti defines "FXConfetti", the same string that
   * FXEffectConfetti keeps in m_sFXSequence.
   */
  native final void  Sequence( String sSequence );                   // wymoga parametru string - sekwencja efektow
  native final void  Size();   
  native final void  RandomSize();
  native final void  Delay( double fSequenceDelay );
  native final void  ExecuteFXTrace( String sExecuteFX );                       // sekwencja wykonywana
  native final void  FlareNoRaytrace();   
  native final void  GlassFallDelay( double fFallDelay );
  native final void  BoxScaleFactor( Vector kScale );
  native final void  ParticleMass( double fMass );                // particle system - reduktor masy czastki

  native final void  Trace( String sTraceFXSequence );         
}
