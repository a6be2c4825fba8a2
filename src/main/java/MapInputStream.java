import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The data of one chunk of a map file, handed to Module.OnLoadChunk.
 */
public class MapInputStream
{
	DataInputStream m_cStream;

	MapInputStream(InputStream cStream)
	{
		m_cStream = new DataInputStream(cStream);
	}

	int readInt() throws IOException
	{
		return m_cStream.readInt();
	}

	float readFloat() throws IOException
	{
		return m_cStream.readFloat();
	}

	/**
	 * A string is stored as its length in bytes (an int) followed by that many 8-bit characters.
	 */
	String readString() throws IOException
	{
		byte[] aBytes = new byte[m_cStream.readInt()];
		m_cStream.readFully(aBytes);
		return new String(aBytes, "ISO-8859-1");
	}
}
