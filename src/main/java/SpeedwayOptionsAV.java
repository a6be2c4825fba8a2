/**
 * Runs the audio-visual options screen: it loads its layout from a script, binds the combo boxes,
 * check boxes and gamma slider to the game's video settings, and animates its frames and buttons
 * in and out. Show snapshots the current settings and copies them into the controls. OnOk writes
 * the controls back, saves them, and either triggers a resolution change or returns to the options
 * menu. OnCancel restores the snapshot and refreshes the controls. OK and Cancel first start the
 * slide-out animation through MenuOut and run their handler only after a delay. Check boxes store
 * the inverse of each boolean setting, so a ticked box means the setting is off.
 */
public class SpeedwayOptionsAV extends SpeedwayUserInterface
{	
	/**
	 * Integer ids that GetElemIntId returns for element string ids, so OnUICommand can switch on
	 * them; -1 stands for any id not listed.
	 */
	final static int _ID_COMBOBOX_RES			= 0;
	final static int _ID_COMBOBOX_Q				= 1;
	final static int _ID_SHADOWS_CHECK			= 2;
	final static int _ID_OK						= 3;
	final static int _ID_CANCEL					= 4;
	final static int _ID_DEFAULT_SETTINGS		= 5;
	final static int _ID_SLIDER_GAMMA			= 6;
	
	/**
	 * Upper end of the gamma slider's range (0 to 10); the slider position is truncated to an int
	 * before it is used as the gamma factor.
	 */
	final static int _GAMMA_FACTOR				= 10;
	
	UIStatic			m_cShadowsLabel			= null;
	UIStatic			m_cTreesLabel			= null;
	UIStatic			m_cLightmapLabel		= null;
	UIStatic			m_cColor32BitLabel		= null;	
	UIStatic			m_cFilmsLabel			= null;
	UIStatic			m_cMPHLabel				= null;
	UIOptionsComboBox	m_cResolution			= null;
	UIOptionsComboBox	m_cQuality				= null;	
	UIOptionsComboBox	m_cQualityGround		= null;	
	UIOptionsComboBox	m_cQualityEffects		= null;	
	UIButton			m_cShadowsCheck			= null;
	UIButton			m_cTreesCheck			= null;
	UIButton			m_cLightmapsCheck		= null;
	UIButton			m_cColor32BitCheck		= null;
	UIButton			m_cFilmsCheck			= null;
	UIButton			m_cMPHCheck				= null;
	UISlider			m_cGammaSlider			= null;

	UIMovingControlObject		m_cShadowsFrame			= null;
	UIMovingControlObject		m_cTreesFrame			= null;
	UIMovingControlObject		m_cLightmapsFrame		= null;
	UIMovingControlObject		m_c32BitFrame			= null;
	UIMovingControlObject		m_cFilmsFrame			= null;
	UIMovingControlObject		m_cMPHFrame				= null;
	UIMovingControlObject		m_cResolutionFrame		= null;
	UIMovingControlObject		m_cQualityFrame			= null;
	UIMovingControlObject		m_cQualityGroundFrame	= null;
	UIMovingControlObject		m_cQualityEffectsFrame	= null;
	UIMovingControlObject		m_cGammaFrame			= null;
	
	UIMovingButton		m_cOk					= null;	
	UIMovingButton		m_cCancel				= null;	
	UIMovingButton		m_cDefaultSettings		= null;
	
	/**
	 * Resolution as it was before this screen's edits; OnOk compares it with the new resolution to
	 * decide whether a resolution change must run.
	 */
	int					m_nResolutionPrev		= -1;	
	/**
	 * Gamma factor last loaded into the controls; OnCancel reapplies it after the restore.
	 */
	int					m_nGammaPrev			= -1;
	
	/**
	 * Snapshot taken in Show by RememberCurrnetSettings and written back by
	 * RestorePreviousSettings on cancel; texture quality is kept as the game value, not as a combo
	 * index.
	 */
	int					m_nResolutionPrevious		= -1;
	int					m_nQualityPrevious			= -1;
	int					m_nQualityGroundPrevious	= -1;
	int					m_nQualityEffectPrevious	= -1;
	int					m_nGammaPrevious			= -1;
	boolean				m_bShadowsPrevious			= false;
	boolean				m_bTreesPrevious			= false;
	boolean				m_bLightmapsPrevious		= false;
	boolean				m_bColor32Previous			= false;
	boolean				m_bFilmsPrevious			= false;
	boolean				m_bMPHPrevious				= false;
	

	/**
	 * Seconds between starting the slide-out and running OnOk or OnCancel, so the animation plays
	 * before the screen changes.
	 */
	float				m_fMenuOutDelay			= 0.6f;
	
	void RememberCurrnetSettings()
	{
		// Each getter is read directly with no conversion, so RestorePreviousSettings can pass
		// every value straight back to its matching setter.
		m_nResolutionPrevious		= SpeedwayGame.GetResolution();
		m_nQualityPrevious			= SpeedwayGame.GetTexturesQuality();
		m_nQualityGroundPrevious	= SpeedwayGame.GetTerrainQuality();
		m_nQualityEffectPrevious	= SpeedwayGame.GetEffectsQuality(); 		
		m_nGammaPrevious			= SpeedwayGame.GetGammaFactor();
		m_bShadowsPrevious			= SpeedwayGame.m_cSettings.m_bShadows;
		m_bTreesPrevious			= SpeedwayGame.m_cSettings.m_bGrass;
		m_bLightmapsPrevious		= SpeedwayGame.m_cSettings.m_bLightmaps;
		m_bColor32Previous			= SpeedwayGame.m_cSettings.m_bColor32Bit;
		m_bFilmsPrevious			= SpeedwayGame.m_cSettings.m_bFilms;		
		m_bMPHPrevious				= SpeedwayGame.m_cSettings.m_bMPH;
	}
	
	/**
	 * Needs the layout elements to exist, so it runs at the end of OnInit; each cast throws
	 * ClassCastException if the script gives an element a different type.
	 */
	void InitAnimation()
	{
		ActiveLogo(true, false);
		ActivateHeader(true);
		
		
		m_cOk 				= (UIMovingButton) GetElem("ID_OK");
		m_cCancel 			= (UIMovingButton) GetElem("ID_CANCEL");
		m_cDefaultSettings 	= (UIMovingButton) GetElem("ID_DEFAULT_SETTINGS");		

		// OK uses direction 1, Cancel and Default direction 0, so the buttons do not all slide the
		// same way.
		m_cOk.SetDirection(1);
		m_cCancel.SetDirection(0);
		m_cDefaultSettings.SetDirection(0);

		AddToSlideIn(m_cOk,					0.2f,	0.0f);
		AddToSlideIn(m_cCancel,				0.2f,	0.0f);
		AddToSlideIn(m_cDefaultSettings,	0.2f,	0.0f);

		// The check-box frames all use direction 0 and the combo and gamma frames direction 1,
		// which splits the screen into two groups that slide separately.
		m_cShadowsFrame 		= (UIMovingControlObject) GetElem("ID_FRAME_SHADOWS");
		m_cShadowsFrame.SetDirection(0);
		m_cTreesFrame 			= (UIMovingControlObject) GetElem("ID_FRAME_TREES");
		m_cTreesFrame.SetDirection(0);		
		m_cLightmapsFrame 		= (UIMovingControlObject) GetElem("ID_FRAME_LIGHTMAPS");	
		m_cLightmapsFrame.SetDirection(0);	
		m_c32BitFrame 			= (UIMovingControlObject) GetElem("ID_FRAME_32BIT");
		m_c32BitFrame.SetDirection(0);
		m_cFilmsFrame 			= (UIMovingControlObject) GetElem("ID_FRAME_FILMS");
		m_cFilmsFrame.SetDirection(0);
		m_cMPHFrame 			= (UIMovingControlObject) GetElem("ID_FRAME_MPH");
		m_cMPHFrame.SetDirection(0);
		m_cResolutionFrame 		= (UIMovingControlObject) GetElem("ID_FRAME_RES");
		m_cResolutionFrame.SetDirection(1);		
		m_cQualityFrame 		= (UIMovingControlObject) GetElem("ID_FRAME_Q");	
		m_cQualityFrame.SetDirection(1);

		m_cQualityGroundFrame = (UIMovingControlObject) GetElem("ID_FRAME_Q_GROUND");	
		m_cQualityGroundFrame.SetDirection(1);
		m_cQualityEffectsFrame = (UIMovingControlObject) GetElem("ID_FRAME_Q_EFFECTS");	
		m_cQualityEffectsFrame.SetDirection(1);

		m_cGammaFrame 			= (UIMovingControlObject) GetElem("ID_FRAME_GAMMA");
		m_cGammaFrame.SetDirection(1);

		AddToSlideIn(m_cShadowsFrame,		0.2f,	0.0f);
		AddToSlideIn(m_cTreesFrame,			0.2f,	0.0f);
		AddToSlideIn(m_cLightmapsFrame,		0.2f,	0.0f);
		AddToSlideIn(m_c32BitFrame,			0.2f,	0.0f);
		AddToSlideIn(m_cFilmsFrame,			0.2f,	0.0f);
		AddToSlideIn(m_cMPHFrame,			0.2f,	0.0f);
		AddToSlideIn(m_cResolutionFrame,	0.2f,	0.0f);
		AddToSlideIn(m_cQualityFrame,		0.2f,	0.0f);
        AddToSlideIn(m_cQualityGroundFrame,		0.2f,	0.0f);
        AddToSlideIn(m_cQualityEffectsFrame,	0.2f,	0.0f);
		AddToSlideIn(m_cGammaFrame,		0.2f,	0.0f);
	}	

	SpeedwayOptionsAV( )
	{
		// The same script path is listed three times, so every entry of m_sFiles loads the same
		// layout.
		m_sFiles = new String[]
		{
			"data/menu/scr/OptionsAV.scr",
			"data/menu/scr/OptionsAV.scr",			
			"data/menu/scr/OptionsAV.scr"
		};
	}
	
	void OnUICommand( UIWindow cSender, int nCommand )
	{
		// The base class handles the command first; this method then dispatches on the sender's
		// string id through GetElemIntId.
		super.OnUICommand(cSender, nCommand);
		
		switch( nCommand )
		{	
			case 0:
				// Ids with no case here, including -1 for unknown ids, are ignored.
				switch( GetElemIntId( cSender.m_sId ) )
				{
					case _ID_OK:
						MenuOut( m_cOk, _ID_OK );
						break;
					case _ID_CANCEL:
						MenuOut( m_cCancel, _ID_CANCEL);
						break;							
					case _ID_DEFAULT_SETTINGS:
						// Default settings apply at once with no slide-out, unlike OK and Cancel,
						// which go through MenuOut.
						SetDefaultVideoSettings();
						break;
				};
				break;			
			case 7:
				switch( GetElemIntId( cSender.m_sId ) )
				{
					case _ID_SLIDER_GAMMA:
						// Applying gamma is deferred by 0.2 seconds through CallMethodIn, which
						// calls SetGamma by name, so renaming that method breaks this call.
						CallMethodIn("SetGamma", 0.2f);
						break;
				};
				break;	
		};
	}	
		
	public void OnInit()
	{
		super.OnInit();
		
		m_cResolution = (UIOptionsComboBox) GetElem("ID_COMBOBOX_RES");
		// Each combo is filled as soon as it is bound; the order of items added defines the
		// index-to-value mapping that OnOk and SetVideoSettings rely on.
		FillResolutionCombo();
		
		m_cQuality	= (UIOptionsComboBox) GetElem("ID_COMBOBOX_Q");
		FillQualityCombo();

        m_cQualityGround	= (UIOptionsComboBox) GetElem("ID_COMBOBOX_Q_GROUND");
        FillQualityGroundCombo();

        m_cQualityEffects	= (UIOptionsComboBox) GetElem("ID_COMBOBOX_Q_EFFECTS");
        FillQualityEffectsCombo();

		m_cGammaSlider	= (UISlider) GetElem("ID_SLIDER_GAMMA");
		// Gives the slider the range 0 to 10, matching the int gamma factor that SetVideoSettings
		// loads into it.
		m_cGammaSlider.SetRange(0.0f, _GAMMA_FACTOR);
		
		
		m_cShadowsCheck		= (UIButton) GetElem("ID_SHADOWS_CHECK");		
		m_cTreesCheck		= (UIButton) GetElem("ID_TREES_CHECK");
		m_cLightmapsCheck 	= (UIButton) GetElem("ID_LIGHTMAPS_CHECK");
		m_cColor32BitCheck 	= (UIButton) GetElem("ID_32BIT_CHECK");	
		m_cFilmsCheck 		= (UIButton) GetElem("ID_FILMS_CHECK");	
		m_cMPHCheck 		= (UIButton) GetElem("ID_MPH_CHECK");

		m_cShadowsLabel		= (UIStatic) GetElem("ID_SHADOWS_LABEL");		
		m_cTreesLabel		= (UIStatic) GetElem("ID_TREES_LABEL");
		m_cLightmapLabel 	= (UIStatic) GetElem("ID_LIGHTMAPS_LABEL");
		m_cColor32BitLabel 	= (UIStatic) GetElem("ID_32BIT_LABEL");
		m_cFilmsLabel 		= (UIStatic) GetElem("ID_FILMS_LABEL");
		m_cMPHLabel 		= (UIStatic) GetElem("ID_MPH_LABEL");
		
		// Must come after the controls are bound, since it only fetches frames and buttons and
		// sets up their slide-in.
		InitAnimation();
	}

	void OnEnter( ) 
	{
		super.OnEnter();
		// Enter and Space apply the settings right away, skipping the delayed slide-out that the
		// OK button uses.
		OnOk( );
	}
	
	void OnSpace( ) 
	{
		super.OnSpace();
		OnOk( );
	}	

	void OnEscape( ) 
	{
		super.OnEscape();
		OnCancel( );
	}	
	
	void OnOk( )
	{
		// Only the texture combo goes through IntToEnumsQuality; terrain and effects quality are
		// stored as raw combo indices.
		SpeedwayGame.SetTexturesQuality( IntToEnumsQuality(m_cQuality.GetSelection()) );
		SpeedwayGame.SetResolution( m_cResolution.GetSelection() );		
		SpeedwayGame.SetGammaFactor( (int)m_cGammaSlider.GetSliderPos() );
		SpeedwayGame.SetTerrainQuality(m_cQualityGround.GetSelection());
        SpeedwayGame.SetEffectsQuality(m_cQualityEffects.GetSelection());
		// check buttons hold the inverse of the stored setting
		SpeedwayGame.m_cSettings.m_bShadows		= !m_cShadowsCheck.GetCheck();
		SpeedwayGame.m_cSettings.m_bGrass		= !m_cTreesCheck.GetCheck();
		SpeedwayGame.m_cSettings.m_bLightmaps	= !m_cLightmapsCheck.GetCheck();
		SpeedwayGame.m_cSettings.m_bColor32Bit	= !m_cColor32BitCheck.GetCheck();	
		SpeedwayGame.m_cSettings.m_bFilms		= !m_cFilmsCheck.GetCheck();	
		SpeedwayGame.m_cSettings.m_bMPH			= !m_cMPHCheck.GetCheck();		
		// Settings are saved before SetCurrentSettings applies them, so the saved state matches
		// what is applied.
		SpeedwayGame.m_cSettings.Save();	
		
		SpeedwayGame.m_cSettings.SetCurrentSettings( IsMenuInGame() );	
		
		// m_nResolutionPrev comes from SetVideoSettings(false) or SetDefaultVideoSettings; for
		// example, a change from index 1 to 2 calls OnChangeResolution on the module, while an
		// unchanged resolution just returns to the options screen.
		if ( m_nResolutionPrev != SpeedwayGame.GetResolution() )
			((SpeedwayMainMenuModule)GetModule()).CallMethodIn("OnChangeResolution", 0.0f);
		else
			cParent.ShowUI( SpeedwayMainMenuModule._UI_OPTIONS );
	}
	
	void OnCancel( )
	{
		// Restoring first and then calling SetVideoSettings(false) resyncs the controls and sets
		// m_nGammaPrev to the restored gamma, which the next line applies.
		RestorePreviousSettings();		
		SetVideoSettings(false);		
		SpeedwayGame.game.SetGamma(m_nGammaPrev);
		cParent.ShowUI( SpeedwayMainMenuModule._UI_OPTIONS );	
	}
		
	void SetDefaultVideoSettings()
	{
		// Captured before the defaults are applied, so OnOk can still tell whether the default
		// resolution differs from the one in use.
		m_nResolutionPrev = SpeedwayGame.GetResolution();
		SpeedwayGame.m_cSettings.SetDefaultVideoSettings( IsMenuInGame() );
		// Passing true keeps m_nResolutionPrev as captured above instead of overwriting it with
		// the default resolution.
		SetVideoSettings(true);		
		SpeedwayGame.game.SaveVideoSettings("");
	}
	
	void SetGamma()
	{
		// The float slider position is truncated, for example 7.8 gives gamma 7.
		SpeedwayGame.game.SetGamma((int)m_cGammaSlider.GetSliderPos());
	}
	
	void RestorePreviousSettings()
	{
		SpeedwayGame.SetResolution(m_nResolutionPrevious);		
		SpeedwayGame.SetTexturesQuality(m_nQualityPrevious);		
		SpeedwayGame.SetTerrainQuality(m_nQualityGroundPrevious);
        SpeedwayGame.SetEffectsQuality(m_nQualityEffectPrevious);
		SpeedwayGame.SetGammaFactor(m_nGammaPrevious);		
		SpeedwayGame.m_cSettings.m_bShadows		= m_bShadowsPrevious;
		SpeedwayGame.m_cSettings.m_bGrass		= m_bTreesPrevious;
		SpeedwayGame.m_cSettings.m_bLightmaps	= m_bLightmapsPrevious;
		SpeedwayGame.m_cSettings.m_bColor32Bit	= m_bColor32Previous;	
		SpeedwayGame.m_cSettings.m_bFilms		= m_bFilmsPrevious;
		SpeedwayGame.m_cSettings.m_bMPH			= m_bMPHPrevious;
	}
	
	/**
	 * Copies the game's current settings into the controls and applies the current gamma; bDefault
	 * only decides whether m_nResolutionPrev is refreshed.
	 */
	void SetVideoSettings(boolean bDefault)
	{
		// While the menu is open in game, resolution, lightmaps and 32-bit colour are locked and
		// their labels greyed to 0.6; otherwise they are re-enabled with white labels.
		if ( IsMenuInGame() )
		{
			m_cResolution.SetDisabled(true);
			m_cLightmapsCheck.SetDisabled(true);
			m_cLightmapLabel.SetTextColor(0.6f, 0.6f, 0.6f);
			m_cColor32BitCheck.SetDisabled(true);
			m_cColor32BitLabel.SetTextColor(0.6f, 0.6f, 0.6f);
		}
		else
		{
			m_cResolution.SetDisabled(false);
			m_cLightmapsCheck.SetDisabled(false);
			m_cLightmapLabel.SetTextColor(1.0f, 1.0f, 1.0f);
			m_cColor32BitCheck.SetDisabled(false);
			m_cColor32BitLabel.SetTextColor(1.0f, 1.0f, 1.0f);
		}
		
		if (!bDefault)
			m_nResolutionPrev = SpeedwayGame.GetResolution();
		// Texture quality is converted back to a combo index, for example game value 5 gives index
		// 3.
		m_cQuality.SetSelection( EnumsToIntQuality(SpeedwayGame.GetTexturesQuality()) );		
		m_cResolution.SetSelection( SpeedwayGame.GetResolution() );
		m_cQualityGround.SetSelection( SpeedwayGame.GetTerrainQuality() );
        m_cQualityEffects.SetSelection( SpeedwayGame.GetEffectsQuality() );
		m_nGammaPrev = SpeedwayGame.GetGammaFactor();
		m_cGammaSlider.SetSliderPos( SpeedwayGame.GetGammaFactor() );		
		// Gamma is applied at once, so opening the screen or resetting to defaults shows the
		// stored gamma.
		SpeedwayGame.game.SetGamma(SpeedwayGame.GetGammaFactor());
		// Each box is set to the inverse of its setting, matching the inversion in OnOk.
		m_cShadowsCheck.SetCheck( !SpeedwayGame.m_cSettings.m_bShadows );		
		m_cTreesCheck.SetCheck( !SpeedwayGame.m_cSettings.m_bGrass );
		m_cLightmapsCheck.SetCheck( !SpeedwayGame.m_cSettings.m_bLightmaps );
		m_cColor32BitCheck.SetCheck( !SpeedwayGame.m_cSettings.m_bColor32Bit );
		m_cFilmsCheck.SetCheck( !SpeedwayGame.m_cSettings.m_bFilms );
		m_cMPHCheck.SetCheck( !SpeedwayGame.m_cSettings.m_bMPH );
	}
	
	void MenuOut( UIButton cSender, int nID )
	{
		// The handler is scheduled after m_fMenuOutDelay so the slide-out runs first; any other
		// nID still slides everything out but schedules nothing.
		m_bCurrentVisible = false;
		switch( nID )
		{
			case _ID_OK: 			cSender.SetCheck(false);	CallMethodIn( "OnOk", m_fMenuOutDelay ); 	break;
			case _ID_CANCEL: 		cSender.SetCheck(false);	CallMethodIn( "OnCancel", m_fMenuOutDelay); 	break;						
		};	
		
		
		// Start delays stagger the check-box frames in pairs (0, 0.03, 0.03, 0.06, 0.09, 0.09) on
		// the way out, where MenuIn spaces them 0.03 apart.
		m_cShadowsFrame.m_fStartDelay			= 0.0f;
		m_cTreesFrame.m_fStartDelay				= 0.03f;
		m_cLightmapsFrame.m_fStartDelay			= 0.03f;
		m_c32BitFrame.m_fStartDelay				= 0.06f;
		m_cFilmsFrame.m_fStartDelay 			= 0.09f;
		m_cMPHFrame.m_fStartDelay 				= 0.09f;
		m_cShadowsFrame.bSlideOut = 					
		m_cTreesFrame.bSlideOut = 				
		m_cLightmapsFrame.bSlideOut = 			
		m_c32BitFrame.bSlideOut = 	
		m_cFilmsFrame.bSlideOut = 
		m_cMPHFrame.bSlideOut = 
		true;
		
		m_cResolutionFrame.m_fStartDelay		= 0.0f;		
		m_cQualityFrame.m_fStartDelay			= 0.03f;
        m_cQualityGroundFrame.m_fStartDelay			= 0.06f;
        m_cQualityEffectsFrame.m_fStartDelay			= 0.09f;
        m_cGammaFrame.m_fStartDelay 			= 0.12f;
		m_cResolutionFrame.bSlideOut = 			
		m_cQualityFrame.bSlideOut = 			
		m_cQualityGroundFrame.bSlideOut =
		m_cQualityEffectsFrame.bSlideOut =
		m_cGammaFrame.bSlideOut = 
		true;		
		
		m_cOk.m_fStartDelay 					= 0.0f;
		m_cCancel.m_fStartDelay 				= 0.0f;
		m_cDefaultSettings.m_fStartDelay		= 0.0f;		
		m_cOk.bSlideOut = 						true;
		m_cCancel.bSlideOut = 					true;
		m_cDefaultSettings.bSlideOut = 			true;
		
		HeaderInOut(false);
		LogoInOut(false, false);
		// PrepareSliding runs after every frame and button has its delay and direction flag, so it
		// sees the finished slide-out state.
		PrepareSliding();
	}	

	void MenuIn()
	{
		// Sets the same frames to slide in; Show calls PrepareSliding after this to start the
		// motion.
		m_bCurrentVisible = true;
		m_cShadowsFrame.m_fStartDelay			= 0.0f;
		m_cTreesFrame.m_fStartDelay				= 0.03f;
		m_cLightmapsFrame.m_fStartDelay			= 0.06f;
		m_c32BitFrame.m_fStartDelay				= 0.09f;
		m_cFilmsFrame.m_fStartDelay 			= 0.12f;
		m_cMPHFrame.m_fStartDelay 				= 0.15f;
		m_cShadowsFrame.bSlideOut = 					
		m_cTreesFrame.bSlideOut = 				
		m_cLightmapsFrame.bSlideOut = 			
		m_c32BitFrame.bSlideOut = 	
		m_cFilmsFrame.bSlideOut = 
		m_cMPHFrame.bSlideOut = 
		false;
		
		m_cResolutionFrame.m_fStartDelay		= 0.0f;		
		m_cQualityFrame.m_fStartDelay			= 0.03f;
        m_cQualityGroundFrame.m_fStartDelay			= 0.06f;
        m_cQualityEffectsFrame.m_fStartDelay			= 0.09f;
        m_cGammaFrame.m_fStartDelay 			= 0.12f;
		m_cResolutionFrame.bSlideOut = 			
		m_cQualityFrame.bSlideOut = 
		m_cQualityGroundFrame.bSlideOut =
		m_cQualityEffectsFrame.bSlideOut =
		m_cGammaFrame.bSlideOut = 
		false;		
		
		m_cOk.m_fStartDelay 					= 0.0f;
		m_cCancel.m_fStartDelay 				= 0.0f;
		m_cDefaultSettings.m_fStartDelay		= 0.0f;		
		m_cOk.bSlideOut = 						false;
		m_cCancel.bSlideOut = 					false;
		m_cDefaultSettings.bSlideOut = 			false;
		
		HeaderInOut(true);		
		LogoInOut(true, false);
	}		
	
	public void Show() 
	{ 
		// The snapshot must come before SetVideoSettings so Cancel can restore what was active
		// when the screen opened.
		RememberCurrnetSettings();
		SetVideoSettings(false);		
		super.Show();

		MenuIn();
		PrepareSliding();		
	}		
	
	public void FillQualityCombo()
	{
		m_cQuality.AddItem( Text.Get("&MenuOptionsVideoQVeryLow&"), null );
		m_cQuality.AddItem( Text.Get("&MenuOptionsVideoQLow&"), null );
		m_cQuality.AddItem( Text.Get("&MenuOptionsVideoQNormal&"), null );
		m_cQuality.AddItem( Text.Get("&MenuOptionsVideoQHigh&"), null );
	}
	
	// maps a combo box index (0..3) to the texture quality value (2..5)
	int IntToEnumsQuality(int nIndex)
	{
		// Indices outside 0 to 3 fall back to 4, the value that index 2 gives.
		int nQuality = 4;
		
		switch (nIndex)
		{
			case 0:
				nQuality = 2;
				break;
			case 1:
				nQuality = 3;
				break;
			case 2:
				nQuality = 4;
				break;
			case 3:
				nQuality = 5;
				break;
		};
		
		return nQuality;
	}
	
	// maps a texture quality value (2..5) back to a combo box index (0..3)
	int EnumsToIntQuality(int nIndex)
	{
		// Unknown quality values fall back to index 2.
		int nQuality = 2;
		
		switch (nIndex)
		{
			case 2:
				nQuality = 0;
				break;
			case 3:
				nQuality = 1;
				break;
			case 4:
				nQuality = 2;
				break;
			case 5:
				nQuality = 3;
				break;
		};
		
		return nQuality;
	}
	
	public void FillResolutionCombo()
	{
		m_cResolution.AddItem( "640 x 480", null );
		m_cResolution.AddItem( "800 x 600", null );
		m_cResolution.AddItem( "1024 x 768", null );
	
		// Fixed list of three entries, so a stored resolution index above 2 has no matching item.
		m_cResolution.SetSelection( SpeedwayGame.GetResolution() );
	}

	public void FillQualityGroundCombo()
	{
		m_cQualityGround.AddItem( Text.Get("&MenuOptionsVideoQGroundVeryLow&"), null );
		m_cQualityGround.AddItem( Text.Get("&MenuOptionsVideoQGroundLow&"), null );
		m_cQualityGround.AddItem( Text.Get("&MenuOptionsVideoQGroundNormal&"), null );
		m_cQualityGround.AddItem( Text.Get("&MenuOptionsVideoQGroundHigh&"), null );
	}

    public void FillQualityEffectsCombo()
    {
        // Only three levels, so effects indices run 0 to 2 while texture and terrain run 0 to 3.
        m_cQualityEffects.AddItem( Text.Get("&MenuOptionsVideoQEffectsLow&"), null );
        m_cQualityEffects.AddItem( Text.Get("&MenuOptionsVideoQEffectsMedium&"), null );
        m_cQualityEffects.AddItem( Text.Get("&MenuOptionsVideoQEffectsHigh&"), null );
    }

	public int GetElemIntId( String m_sId )
	{
		// Calls equals on the argument, so a null id throws NullPointerException; labels and the
		// other combos and check boxes are not listed and map to -1.
		if      ( m_sId.equals( "ID_COMBOBOX_RES"	) )			return _ID_COMBOBOX_RES;
		else if ( m_sId.equals( "ID_COMBOBOX_Q"		) )			return _ID_COMBOBOX_Q;
		else if ( m_sId.equals( "ID_SHADOWS_CHECK"	) )			return _ID_SHADOWS_CHECK;		
		else if ( m_sId.equals( "ID_OK"				) )			return _ID_OK;		
		else if ( m_sId.equals( "ID_CANCEL"			) )			return _ID_CANCEL;
		else if ( m_sId.equals( "ID_DEFAULT_SETTINGS"	) )		return _ID_DEFAULT_SETTINGS;
		else if ( m_sId.equals( "ID_SLIDER_GAMMA"	) )			return _ID_SLIDER_GAMMA;		
		else																return -1;
	}
}
