/**
 * Base for positional sound effects: OnCreate turns the object into a non-physical, unrendered
 * mesh holder, and the inner SoundDetails wraps one attached sound id with its file name and last
 * set volume. A sound is initialised at most once and is attached stopped and silent; an id of -1
 * marks it as not attached.
 */
public class FXSoundElement extends MeshObject 
{
	FXManager m_cParent = null;
	int m_nSoundType = -1; // 0 - aplauz   1 - krzyk
	boolean m_bSoundActive = false;
	float m_fMin = -1;
	float m_fMax = -1;

	java.util.Vector m_tAudienceSounds = null;
	int m_nCurrentSound = -1;

	public void OnCreate()
	{
		super.OnCreate();
		SetPhysicsType(0);
		SetPhysicsActive(false);
		EnableRendering(false);
		MeshName = "Data/Meshes/Motor/motor.3DA"; //nie jest uzywany mesh, ale musi byc przypisany !!!
		LoadMesh();
		SetCollFlags(28672);		
		ClearFlag(1);
		ClearFlag(8);
		ClearFlag(32);
	}

	public class SoundDetails
	{
		int m_nSoundId = -1;
		String m_sSound = null;
		float m_fVolume = 0;

		void Stop()
		{
			if(m_nSoundId != -1)
				StopSound(m_nSoundId);
		}

		void InitSound(String sName, boolean bOneShot)
		{
			// One-shot only records the name and attaches nothing, so the id stays -1 and Stop and
			// SetVolume do nothing for it.
			if(bOneShot)
			{
				m_sSound = sName;
			}
			else
			{
				InitSound(sName);
			}
		}

		void InitSound(String sName)
		{
			if((m_nSoundId == -1) && (m_sSound == null))
			{
				m_sSound = sName;
				m_nSoundId = AttachSound(sName);
				StopSound(m_nSoundId);
				SetVolume(0.0f);
			}
			else
			{
				GameObject.LogLine("\nFXSoundElement.SoundDetails::InitSound - dziwek juz jest zainicjowany\n");
			}
		}

		void InitSound(String sName, float mMin, float mMax)
		{
			if((m_nSoundId == -1) && (m_sSound == null))
			{
				// A non-positive bound falls back to the plain attach without a range.
				if((mMin <= 0) || (mMax <= 0))
				{
					InitSound(sName);
				}
				else
				{
					m_sSound = sName;
					m_nSoundId = AttachSound(sName, mMin, mMax);
					StopSound(m_nSoundId);
					SetVolume(0.0f);
				}
			}
			else
			{
				GameObject.LogLine("\nFXSoundElement.SoundDetails::InitSound - dziwek juz jest zainicjowany\n");
			}
		}

		void SetVolume(float fVolume)
		{
			// Before attachment the call is ignored and m_fVolume keeps its old value.
			if(m_nSoundId != -1)
			{
				m_fVolume = fVolume;
				SetSoundVolume(m_nSoundId, fVolume);
			}
		}
	} // class
}
