/**
 * Menu camera that snaps to a computed position and direction on each post-update. It follows the
 * observed ControlObject when one is set, and otherwise the observed vector. With neither set, or
 * with bAuto off, the camera does not move. The camera stands at the target plus
 * m_vCameraDistance, or at m_vCameraDistance itself once SetObservationPos has fixed it, and looks
 * toward the target plus m_vCameraObserverPoint. SetCamPosDir turns that direction into an
 * orthonormal basis and passes it to FromForwardUpPos.
 */
public class MenuCamera extends BaseCamera
{
	Vector m_vCameraDistance = new Vector(0,500,0);//реальная позиция камеры
	boolean m_bStaticPos = false;// указывает что камера находится в статической позиции
	boolean m_bInput = true;
	ControlObject m_Observed = null;//внешний контрольный обьект
	Vector m_vObservedPos = null;//внешняя наблюдаемая позиция
	
	Vector m_vCameraObserverPoint = new Vector(0,0,0); //смещение точки, куда смотрит камера

	boolean bAuto = true;
	float m_fScale = 10;
	
	
	void SetInput(boolean bInput)
	{
			m_bInput = bInput;
	}
	
	void ForceUpdate()
  {
     OnPostUpdate();
     ForceRender();
  }
	
	void OnPostUpdate()
	{
		if(!bAuto)
			return;

		Vector vObservedPosition = null;
		if(m_Observed == null)
		{
			if(m_vObservedPos == null)
				return;
			vObservedPosition = m_vObservedPos;
		}
		else
		{
			vObservedPosition = m_Observed.GetPosition();
		}
		//----
		Vector vDestCamPos = new Vector(vObservedPosition);
		vDestCamPos.Add(m_vCameraDistance);
		if(m_bStaticPos)
		{
			vDestCamPos = m_vCameraDistance;
		}
		Vector vDestCamDir = new Vector(vObservedPosition);
		vDestCamDir.Add(m_vCameraObserverPoint); //добавил возможность смещать позицию, куда смотреть
		vDestCamDir.Sub(vDestCamPos);
		vDestCamDir.Normalize();
		//---
		Vector vCurrCamDir = GetForwardVector();
		// The current forward vector and position are read and then overwritten outright by the
		// targets, so the camera jumps on each update with no smoothing.
		vCurrCamDir.Negate();
		Vector vCurrCamPos = GetPosition();
		//---
		vCurrCamDir.Set(vDestCamDir);
		vCurrCamPos.Set(vDestCamPos);
		SetCamPosDir(vCurrCamPos, vCurrCamDir);
	}

	// статическая позиция камеры, если передать null позиция динамическая
	void SetObservationPos(Vector vPos_)
	{
		if(vPos_ == null)
			m_bStaticPos = false;
		else
		{
			m_bStaticPos = true;
			// The passed vector is kept by reference and used as an absolute position, so changing
			// it later moves the camera.
			m_vCameraDistance = vPos_;
		}
	}
	
//--- отладка
	void DumpCameraPos()
	{
		GameObject.CrashLog("\n");
		GameObject.CrashLog("CamPOs "+m_vCameraDistance.toString()+"\n");
		GameObject.CrashLog("BallPos "+m_vCameraObserverPoint.toString()+"\n");
		GameObject.CrashLog("\n");
	}


	void SetCamPosDir(Vector vPos_, Vector vDir_)
	{
		Vector vBase = new Vector();

		// Negates the caller's vector in place. The base Z axis then points from the target back
		// toward the camera.
		vDir_.Negate();

		m_vCamBaseZ.Set(vDir_);
		m_vCamBaseZ.Normalize();
		float fDot = Vector.Up.Dot(m_vCamBaseZ);
		// When the direction is parallel to Up, the cross product with Up would be zero, so
		// Forward is used instead to build the side axis.
		if (fDot == 1.0f)
		{
			vBase.Set(m_vCamBaseZ.Cross(Vector.Forward)); // Up <-> dir
		}
		else if (fDot == -1.0f)
		{
			vBase.Set(Vector.Forward.Cross(m_vCamBaseZ)); // Up <-> dir
		}
		else 
		{
			vBase.Set(Vector.Up.Cross(m_vCamBaseZ));
		}

		vBase.Normalize();
		m_vCamBaseY.Set(m_vCamBaseZ.Cross(vBase));

		FromForwardUpPos(m_vCamBaseZ, m_vCamBaseY, vPos_);
	}

	void OnCreate()
	{
		SetClipNear(1.0f);
		RegisterKeyRequest();
	}
	
	public void SetObserved(ControlObject Obj_)
	{
		m_Observed = Obj_;
	}
	
	public void SetObserved(Vector vPos_)
	{
		m_Observed = null;
		m_vObservedPos = vPos_;
	}

	
}
