/**
 * Moves a camera freely from key and mouse input. The input handlers only set held-key flags,
 * drift speeds and pending rotations, and OnPostUpdate applies them, scaled by the time since the
 * last update. OnActivate registers for input and resets the clock and field of view, and
 * OnDeactivate unregisters, so input arrives only while the camera is active. When a target mesh
 * is set, forward is recomputed from the offset to the target and all rotation is skipped.
 * GetCamera creates one shared instance on first use and returns it on every later call.
 */
class FreeCamera extends Camera
{
	static FreeCamera cCam=null;
	public MeshObject target=null;

	int iFwd,iSide,iRotZ,iFOV;
	/**
	 * fRotH and fRotV collect mouse deltas until the next update, which applies a tenth of them
	 * and zeroes them; fRotZ is a running roll angle that only ever accumulates.
	 */
	float fRotH,fRotV,fRotZ,fSpeed=500.f,fFOV=60.f;
	float m_fMouseSensitivity = 2.0f;

	float fAddSpeedX=0,fAddSpeedZ=0,fAddSpeedDelta=100.f;
	float fAddRotV=0,fAddRotH=0,fAddRotDelta=0.05f;
	boolean bShiftL=false,bShiftR=false,bControlL=false,bControlR=false;
	float fLastTime=0;

	void OnDeactivate()
	{
		UnregisterKeyRequest();
		UnregisterMouseAxisRequest();
	}

	void OnActivate()
	{
		RegisterKeyRequest();
		RegisterMouseAxisRequest();

		// Zero marks the first update after activation, which only stores the time, so time spent
		// inactive never becomes one large step.
		fLastTime=0;
		fFOV=60.f;
	}

	void SetPos(float fX,float fY,float fZ)
	{
		Vector v=new Vector(fX,fY,fZ);
		SetPosition(v );
	}

	void AlignY()
	{
		Vector vFwd=GetForwardVector();
		vFwd.fY=0;
		FromForwardUpPos(vFwd,Vector.Up,GetPosition());
	}

	void OnInputMouseAxis(int nAxis, int nDelta)
	{
		switch ( nAxis ) {
		case 0: // AXIS_X center/left
			fRotH += nDelta * m_fMouseSensitivity;
			break;
		case 1: // AXIS_Y center/up
			fRotV += nDelta * m_fMouseSensitivity;
			break;
		case 2:
		{
			Vector CameraPos = GetPosition();
			Vector Forward = GetForwardVector();
			GetRightVector();
			Forward.Mul(nDelta);
			CameraPos.Add(Forward);
			FromForwardUpPos(GetForwardVector(),Vector.Up,CameraPos);
		}
			break;
		}
	}

	public static FreeCamera GetCamera(GameObject cObj)
	{
		if (cCam==null) cCam=(FreeCamera)cObj.CreateObject("FreeCamera");
		return cCam;
	}

	void OnPostUpdate()
	{
		float fTime=GetAbsoluteTime();

		// first frame after activation only stores the time
		if (fLastTime==0) { fLastTime=fTime; return; }

		// Example: updates at 2.00 and 2.05 give fDeltaTime 0.05, so a held arrow at fSpeed 500
		// moves 500*0.05 = 25 units along that axis.
		float fDeltaTime=fTime-fLastTime;
		fLastTime=fTime;

		Vector vFwd=GetForwardVector();
		Vector vRight=GetRightVector();
		Vector vPos=GetPosition();

		if (iFwd!=0) vPos.Add(vFwd.Mul2(iFwd*fSpeed*fDeltaTime));
		if (iSide!=0) vPos.Add(vRight.Mul2(iSide*fSpeed*fDeltaTime));

		vPos.Add(vFwd.Mul2(fAddSpeedZ*fDeltaTime));
		vPos.Add(vRight.Mul2(fAddSpeedX*fDeltaTime));
		if (target!=null)
		{
			vFwd=vPos.Sub2(target.GetPosition());
		}
		FromForwardUpPos(vFwd,Vector.Up,vPos);

		if (target==null)
		{
			//rotZ
			fRotZ+=fDeltaTime*iRotZ*20.f;
			// FromForwardUpPos has just rebuilt the orientation with world up, which removes roll,
			// so the whole fRotZ angle is reapplied each update; mouse turns are applied once, and
			// the forward vector keeps them.
			Rotate(fRotZ,0,0,1);

			if (fRotH!=0) { Rotate(fRotH/10.f,0,1,0); fRotH=0; }
			if (fRotV!=0) { Rotate(fRotV/10.f,1,0,0); fRotV=0; }

			if (fAddRotH!=0) Rotate(fAddRotH,0,1,0);
			if (fAddRotV!=0) Rotate(fAddRotV,1,0,0);
		}
		// The field of view changes by 20 per unit of time while the key is held, then is clamped
		// to 0.1..175. Example: 60 + 1*0.5*20 = 70.
		fFOV+=(float)iFOV*fDeltaTime*20.f;
		if (fFOV<0.1f) fFOV=0.1f;
		if (fFOV>175.f) fFOV=175.f;
		SetFOV(fFOV);
	}

	void OnInputKey(int nKeyCode, boolean bKeyState, char nKeyAscii)
	{
		if (nKeyCode==42 /*VKEY_LSHIFT*/) bShiftL=bKeyState;
		if (nKeyCode==54 /*VKEY_RSHIFT*/) bShiftR=bKeyState;
		if (nKeyCode==29 /*VKEY_LCONTROL*/) bControlL=bKeyState;
		if (nKeyCode==157 /*VKEY_RCONTROL*/) bControlR=bKeyState;

		if (bKeyState)
		{
			// Shift is checked before Control, so with both held the arrows change drift speed
			// only; key 83 zeroes the drift of the active modifier.
			if ((bShiftL)||(bShiftR))
			{
				switch (nKeyCode)
				{
					case 208 /*VKEY_DOWN*/: fAddSpeedZ+=fAddSpeedDelta; break;
					case 200 /*VKEY_UP*/: fAddSpeedZ-=fAddSpeedDelta; break;
					case 203/*VKEY_LEFT*/: fAddSpeedX-=fAddSpeedDelta; break;
					case 205/*VKEY_RIGHT*/: fAddSpeedX+=fAddSpeedDelta; break;
					case 83:fAddSpeedX=0;fAddSpeedZ=0; break;
				}
			}else
			if ((bControlL)||(bControlR))
			{
				switch (nKeyCode)
				{
					case 208 /*VKEY_DOWN*/: fAddRotV-=fAddRotDelta; break;
					case 200 /*VKEY_UP*/: fAddRotV+=fAddRotDelta; break;
					case 203/*VKEY_LEFT*/: fAddRotH+=fAddRotDelta; break;
					case 205/*VKEY_RIGHT*/: fAddRotH-=fAddRotDelta; break;
					case 83:fAddRotH=0;fAddRotV=0; break;
				}
			}else
			{
				switch (nKeyCode)
				{
					case 208:case 200: iFwd=(nKeyCode==208)?1:-1; break; //VKEY_UP VKEY_DOWN
					case 203:case 205: iSide=(nKeyCode==203)?-1:1; break; // VKEY_LEFT VKEY_RIGHT
				}
			}
			switch (nKeyCode)
			{
				case 146:fSpeed*=0.5;break;
				case 51:fSpeed*=2;break;
				case 79: //VKEY_KEYPAD_1
				case 81: iRotZ=(nKeyCode==81)?-1:1;break; //VKEY_KEYPAD_3
				case 12: //VKEY_MINUS
				case 13: iFOV=(nKeyCode==13)?1:-1; break; //VKEY_EQUALS
			}
		}else
		{
			if ((!bShiftL)&&(!bShiftR))
			{
				switch (nKeyCode)
				{
					case 208:case 200: iFwd=0; break; //VKEY_UP VKEY_DOWN
					case 203:case 205: iSide=0; break; // VKEY_LEFT VKEY_RIGHT
					case 79: //VKEY_KEYPAD_1
					case 81: iRotZ=0;break; //VKEY_KEYPAD_3
					case 12: //VKEY_MINUS
					case 13: iFOV=0; break; //VKEY_EQUALS
				}
			}
		}
	}
}
