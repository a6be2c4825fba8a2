/*
 * Wraps one file as a binary data stream for saving or loading. Construct it with a filename, then
 * call OpenStream with _SAVE_STREAM or _LOAD_STREAM to open out or in. Markers are then written or
 * checked to keep reads in step with the saved layout, and Close releases whatever is open. I/O
 * errors are caught and reported through return values.
 */
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class Stream
{   static final int _SAVE_STREAM=0 , _LOAD_STREAM=1;
 	int iType=-1;
	String filename=null;
	java.io.DataOutputStream out=null;
	java.io.DataInputStream in=null;

	/**
	 * Reads one int and compares it after removing the offset, so a stored 100007 matches marker
	 * 7; this needs a successful load open first.
	 */
	boolean  ReadMarker(int marker)
	{
		try
		{
			int i=in.readInt() - 100000 ; GameObject.LogLine("Markery: " + i  + " " + marker ) ;
			if(i==marker)
				return true ;
			GameObject.LogLine("SimStream::ReadMarker() - Blad, jest: " + i  + ", a powinno byc: " + marker);
			return false;
		}catch (IOException e){ GameObject.LogLine("SimStream::ReadMarker() - blad!!!"); return false; }
	}

	/**
	 * Accepts either value and returns whichever matched, so the caller can branch on layout; it
	 * returns -1 on a mismatch or read error. The marker is tested first, so when the two values
	 * are equal, marker is returned.
	 */
	int  ReadVersionMarker(int marker, int version)
	{
		try
		{
			int i=in.readInt() - 100000 ; GameObject.LogLine("[RVM] Markery: " + i  + " " + marker ) ;
			if(i==marker) return marker;
			if(i==version) return version;
			GameObject.LogLine("SimStream::ReadVersionMarker() - Blad, jest " + i  + ", a powinno byc: " + marker);
			return -1;
		}catch (IOException e){ GameObject.LogLine("SimStream::ReadVersionMarker() - blad!!!"); return -1; }
	}
	/**
	 * Any other type logs an error and returns false without changing this.iType.
	 */
	boolean OpenStream(int iType)
	{
		boolean bRet = false ;
		switch(iType)
		{   case _SAVE_STREAM:  this.iType = iType;
			                    bRet = PrepareSave(filename);
								break;

			case _LOAD_STREAM:  this.iType=iType;
			                    bRet = PrepareLoad(filename);
								break;
			default:            GameObject.LogLine("Blad w tworzeniu strumienia!!!");
								break;
		}
		return bRet;
	}
	Stream(String filename){this.filename=filename; }

	/**
	 * A missing file raises FileNotFoundException, which is an IOException, so this returns false.
	 */
	boolean PrepareLoad(String filename){boolean ret = true;
	try{in = new DataInputStream(new BufferedInputStream(new FileInputStream(filename) ));
	   }catch (IOException e ){ret = false; } return ret;}

	// markers are stored offset by 100000
	void WriteMarker(int marker)
	{   try
		{   out.writeInt(marker + 100000);
		}catch(IOException e){GameObject.LogLine("SimStream::WriteMarker() - blad!!!");}
	}

	/**
	 * Tries to close both streams even if the first close fails; a stream whose close failed stays
	 * non-null, and the result is false.
	 */
	boolean Close(){ boolean ret=true;
	if(out!=null){try{out.close(); out = null; }catch(IOException e){ret = false;}}
	if(in!=null){try{in.close(); in = null; }catch(IOException e){ret = false;}}
	return ret;}

	boolean PrepareSave(String filename){boolean ret=true;
	try{out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(filename) ));
	   }catch (IOException e){ret = false;} return ret;}
}
