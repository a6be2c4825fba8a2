/**
 * Editor light whose RGB colour and uniform scale fade linearly. SetColor and SetScale divide the
 * remaining difference into steps of fUpdateTime/time and schedule SetColorExe or SetScaleExe
 * every fUpdateTime. Each run adds one step and advances a progress value, and the schedule stops
 * when the progress reaches 1. For example, fading red from 1 to 0 over 1 with a step of 0.05
 * takes about twenty runs of -0.05 each. Calling either setter during a fade cancels that fade and
 * restarts from the current value.
 */
public class LightObject extends EditorRenderableObject
{

	public float m_fR=1,m_fG=1,m_fB=1;
	Vector vColorInc=null;
	float  fDestColorTime=1;
	float  fDestColorT=1;
	
	Vector vScaleInc=null;
	Vector vScaleCurr=null;
	float  fDestScaleTime=1;
	float  fDestScaleT=1;
	
	protected float fUpdateTime=0.05f;

public boolean UpdateMatrixByData()
{
	return false;
}

public boolean UpdateDataByMatrix()
{
	return false;
}

void SetColor(Vector vDestColor, float fDestColorTime){
	
	if(fDestColorT<1){
		DisableCallMethod("SetColorExe");
	 }
	
	fDestColorT=0;
	
	this.fDestColorTime=fDestColorTime;
	Vector vCurrColor=null;
	
	vCurrColor=new Vector(m_fR,m_fG,m_fB);
	vColorInc= new Vector(vDestColor);
	vColorInc.Sub(vCurrColor);
	vColorInc.Mul(fUpdateTime/fDestColorTime);
	
	CallMethodEvery("SetColorExe",fUpdateTime);
}

void SetScale(float fDestScale, float fDestScaleTime){
	
	if(fDestScaleT<1){
		DisableCallMethod("SetScaleExe");
	 }
	
	fDestScaleT=0;
	
	this.fDestScaleTime=fDestScaleTime;
	vScaleCurr=GetScale();
	
	vScaleInc= new Vector(fDestScale,fDestScale,fDestScale);
	vScaleInc.Sub(vScaleCurr);
	vScaleInc.Mul(fUpdateTime/fDestScaleTime);
	
	CallMethodEvery("SetScaleExe",fUpdateTime);
}

void OnCreate() {
	iRenderType = 0;
	EditorMeshName = "data\\interface\\zarowka.3da";
}

protected void SetColorExe(){
	
	fDestColorT+=fUpdateTime/fDestColorTime;
	
	if(fDestColorT>1){
		fDestColorT=1;
	}
	
	m_fR+=vColorInc.fX;
	m_fG+=vColorInc.fY;
	m_fB+=vColorInc.fZ;
	
	if(fDestColorT==1){
		DisableCallMethod("SetColorExe");
	}
}

protected void SetScaleExe(){
	
	fDestScaleT+=fUpdateTime/fDestScaleTime;
	
	if(fDestScaleT>1){
		fDestScaleT=1;
	}
	
	vScaleCurr.Add(vScaleInc);
	
	SetScale(vScaleCurr);
	
	if(fDestScaleT==1){
		DisableCallMethod("SetScaleExe");
	}
}
}
