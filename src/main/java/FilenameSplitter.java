/**
 * Static helpers that split a path at its last backslash and last dot into directory, name and
 * extension. A forward slash is not treated as a separator. Each helper returns null for null
 * input.
 */
class FilenameSplitter
{
	/**
	 * The result keeps the dot: "Data\\a.wav" gives ".wav". With no dot in the file name it
	 * returns null.
	 */
	public static String GetExtFromFilename(String sFileName)
	{
		if(sFileName == null) return null;
		int nDot = sFileName.lastIndexOf('.');
		if(nDot != -1 && nDot > sFileName.lastIndexOf('\\')) return sFileName.substring(nDot);
		else return null;
	}

	/**
	 * Keeps the trailing backslash: "Data\\a.wav" gives "Data\\". A name with no backslash gives
	 * null.
	 */
	public static String GetPathFromFilename(String sFileName)
	{
		if(sFileName == null) return null;
		int nSlash = sFileName.lastIndexOf('\\');
		if (nSlash != -1) return sFileName.substring(0,nSlash+1);
		else return null;
	}

	/**
	 * For "Data\\a.wav", nDot is 6 and nSlash becomes 5, so the result is substring(5, 6) plus
	 * ".wav", which gives "a.wav". A path that ends in a backslash returns just the extension.
	 */
	public static String GetNameExtFromFilename(String sFileName)
	{
		if (sFileName == null) return null;
		int nDot   = sFileName.lastIndexOf('.');
		int nSlash = sFileName.lastIndexOf('\\');
		String sExt = null;
		if (nDot!=-1) sExt = sFileName.substring(nDot);
		// Stepping past the backslash turns a missing one (-1) into 0, so a bare name starts at
		// its first character.
		nSlash++; 
		int nStart = nSlash;
		int nEnd   = nDot-1;
		if (nStart < 0) return sExt;
		if (nStart>= sFileName.length()) return sExt;
		// With no dot, nEnd is -2, so the name runs to the end of the string.
		if (nEnd   < 0) nEnd = sFileName.length()-1;
		return new String(sFileName.substring(nStart, nEnd+1) + (sExt != null ? sExt : ""));
	}

	/**
	 * Same split without the extension: "Data\\a.wav" gives "a", "a" gives "a", and a path ending
	 * in a backslash gives null.
	 */
	public static String GetNameFromFilename(String sFileName)
	{
		if (sFileName == null) return null;
		int nDot   = sFileName.lastIndexOf('.');
		int nSlash = sFileName.lastIndexOf('\\');
		nSlash++; 
		int nStart = nSlash;
		int nEnd   = nDot-1;
		if (nStart < 0) return null;
		if (nStart>= sFileName.length()) return null;
		if (nEnd   < 0) nEnd = sFileName.length()-1;
		return sFileName.substring(nStart, nEnd+1);
	}
}
