import java.util.HashMap;

/**
 * The paths of the map, by id, as read from the map's path chunks.
 */
public class PathsManager
{
	HashMap m_cPaths = new HashMap();

	/** Reads one path from the chunk and keeps it under its id. */
	void LoadPath(MapInputStream cStream)
	{
		Path cPath = new Path(cStream);
		m_cPaths.put(Integer.valueOf(cPath.GetPathID()), cPath);
	}

	/** The path with this id, null if there is none (or nID is null). */
	Path GetPathById(Integer nID)
	{
		return (Path)m_cPaths.get(nID);
	}
}
