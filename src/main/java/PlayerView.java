/**
 * Splits the screen into one to four viewport rectangles, stored as parallel width, height, x and
 * y arrays indexed by view, which the getters read directly.
 */
public class PlayerView
{
    int[] nWidthA = null;
    int[] nHeightA = null;
    
    int[] nX = null;
    int[] nY = null;
    
    int GetY(int nIndex){
	return nY[nIndex];
	}

    int GetScreenHeight(){
	return GameObject.GetScreenHeight();
	}

    int GetScreenWidth(){
	return GameObject.GetScreenWidth();
	}
	
    /**
     * Leaves every array null, so each getter throws NullPointerException.
     */
    PlayerView(){}
	
    /**
     * Screen size is read once here; later changes are not reflected, and counts outside 1 to 4
     * leave the arrays null.
     */
    PlayerView(int nView){
	switch(nView){
	    case 1:
		nWidthA = new int[1];
		nHeightA = new int[1];
		nX = new int[1];
		nY = new int[1];
       
		nWidthA[0] = GetScreenWidth();  
		nHeightA[0] = GetScreenHeight();
		nX[0] = 0;
		nY[0] = 0;
		break;
	      
	    // Two stacked full-width halves: on 800x600, view 0 is 800x300 at y 0 and view 1 is
	    // 800x300 at y 300.
	    case 2:
		nWidthA = new int[2];
		nHeightA = new int[2];
		nX = new int[2];
		nY = new int[2];
	    
		nWidthA[0] = GetScreenWidth(); 
		nHeightA[0] = GetScreenHeight()/2;
		nX[0] = 0;
		nY[0] = 0;
	    
		nWidthA[1] = GetScreenWidth(); 
		nHeightA[1] = GetScreenHeight()/2;
		nX[1] = 0;
		nY[1] = GetScreenHeight()/2;
	    
		break;
	      
	    // Two quarter views stacked on the left plus a full-height right half; on 800x600 view 2
	    // is 400x600 at x 400.
	    case 3:
		nWidthA = new int[3];
		nHeightA = new int[3];
		nX = new int[3];
		nY = new int[3];
	    
		nWidthA[0] = GetScreenWidth()/2;
		nHeightA[0] = GetScreenHeight()/2;
		nX[0] = 0;
		nY[0] = 0;
	    
		nWidthA[1] = GetScreenWidth()/2;
		nHeightA[1] = GetScreenHeight()/2;
		nX[1] = 0;
		nY[1] = GetScreenHeight()/2;
	    
		nWidthA[2] = GetScreenWidth()/2;
		nHeightA[2] = GetScreenHeight();
		nX[2] = GetScreenWidth()/2;
		nY[2] = 0;
	    
		break;
	      
	    // Four equal quarters; view 3 is the bottom-right one at half width and half height.
	    case 4:
		nWidthA = new int[4];
		nHeightA = new int[4];
		nX = new int[4];
		nY = new int[4];
	    
		nWidthA[0] = GetScreenWidth()/2;
		nHeightA[0] = GetScreenHeight()/2;
		nX[0] = 0;
		nY[0] = 0;
	    
		nWidthA[1] = GetScreenWidth()/2;
		nHeightA[1] = GetScreenHeight()/2;
		nX[1] = 0;
		nY[1] = GetScreenHeight()/2;
	    
		nWidthA[2] = GetScreenWidth()/2;
		nHeightA[2] = GetScreenHeight()/2;
		nX[2] = GetScreenWidth()/2;
		nY[2] = 0;
	    
		nWidthA[3] = GetScreenWidth()/2;
		nHeightA[3] = GetScreenHeight()/2;
		nX[3] = GetScreenWidth()/2;
		nY[3] = GetScreenHeight()/2;
	    
		break;
	    }	
	}
			
    int GetHeight(int nIndex){
	return nHeightA[nIndex];
	}

    int GetX( int nIndex){
	return nX[nIndex];
	}
	
    int GetWidth( int nIndex){
	return nWidthA[nIndex];
	}
			
}
