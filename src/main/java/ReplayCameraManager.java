/*
 * Links each track point to a replay camera tag and caches those links in a file beside the track.
 * Initialize first tries to load the cached links, and if loading fails it generates new links
 * from the module's camera tags and saves them. When any tag has a start range tag, each range
 * tag's nearest point takes that camera, later points inherit it, and the leading gap is filled
 * according to whether the track is looped. Without range tags, each point takes its nearest tag
 * within a search radius that grows until a tag is found. m_cTrack must be set before any private
 * method runs, and Initialize sets it first.
 */
import java.io.IOException;

class ReplayCameraManager extends GameObject {

    /**
     * Module whose track points and camera tags are linked; Initialize sets it and Destroy clears
     * it.
     */
    SpeedwayModule m_cTrack = null;
    /**
     * Written first in the links file; a load rejects any file that does not start with this
     * marker.
     */
    static final int REPLAY_TAGS_CONNECTIONS_MARKER = 1001;
    /**
     * The links file sits in the same directory as the track file.
     */
    static final String REPLAY_TAGS_FILE_NAME = new String("replayTags.dat");

    /**
     * Returns true only if the file opens, the marker matches, the stored count equals the track's
     * point count, and every stored ID names a camera tag in the module; stored ID i becomes point
     * i's m_cNearestCameraTag.
     */
    private boolean LoadReplayTagsConnections(String trackName) {
        //
        //INICJALIZACJA POCZATKOWA
        //do pliku dopisuje
        //
        FilenameSplitter splitter = new FilenameSplitter();
        String path = splitter.GetPathFromFilename(trackName);
        // The file name is appended directly to the path part of the track filename.
        String newFilename = path + REPLAY_TAGS_FILE_NAME;

        TrackParams trackParams = m_cTrack.cTrack;

        Stream s = new Stream(newFilename);
        // Mode 1 opens the file for reading through s.in; SaveReplayTagsConnections opens with 0
        // and writes through s.out.
        if (!s.OpenStream(1)) {
            CrashLog("[LoadReplayTagsConnections]: Nie moge otworzyc pliku polaczen!\n");
            return false;
        }

        try {
            if (!s.ReadMarker(REPLAY_TAGS_CONNECTIONS_MARKER)) {
                CrashLog("Nieznany typ pliku\n");
                return false;
            }

            int numTags = s.in.readInt();
            // A count mismatch means the links cannot be matched to points by index, so the file
            // is rejected and new links are generated.
            if (numTags != trackParams.cTrackPointList.size()) {
                CrashLog("Ilosc punktow w pliku jest rozna od punktow na mapie\n");
                return false;
            }

            int[] tagsID = new int[numTags];
            for (int i = 0; i < numTags; i++) {
                tagsID[i] = s.in.readInt();
            }

            //fildujemy wszystkie tagi
            GameObject[] cameraTags = GameObject.GetObjectsFromClassModule("ReplayCameraTag", m_cTrack);
            // Sorting the tags lets each stored unique ID be looked up with GetGObjectByID.
            SortedGObjectsVector sortedTags = new SortedGObjectsVector();
            for (int i = 0; i < cameraTags.length; i++) {
                sortedTags.AddGameObjectSort(cameraTags[i]);
            }

            // Entry i matches track point i, the order in which SaveReplayTagsConnections writes
            // them.
            for (int i = 0; i < tagsID.length; i++) {
                TrackPoint trackPoint = trackParams.GetPoint(i);
                trackPoint.m_cNearestCameraTag =
                        (ReplayCameraTag) sortedTags.GetGObjectByID(tagsID[i]);

                // An ID with no matching tag means the tag set changed since saving. Links already
                // set on earlier points are cleared, and returning false triggers regeneration.
                if (trackPoint.m_cNearestCameraTag == null) {
                    for (int j = 0; j < i; j++) {
                        trackParams.GetPoint(j).m_cNearestCameraTag = null;
                    }
                    return false;
                }
            }
        } catch (IOException e) {
            CrashLog("[LoadReplayTagsConnections] io exception!");
            return false;
        } finally {
            // Every way out of the read closes the file.
            s.Close();
        }

        return true;
    }

    void Initialize(SpeedwayModule track) {
        m_cTrack = track;

        // A save happens only after generation succeeds, which needs at least one camera tag; a
        // file that loads is never rewritten.
        if (LoadReplayTagsConnections(track.m_sTrackName) == false) {
            if (GenerateReplayTagsConnection() == true) {
                SaveReplayTagsConnections(track.m_sTrackName);
            }
        }

    }

    /**
     * Fallback with no range tags: each point at terrain height takes the closest camera tag found
     * within the current search radius.
     */
    private boolean GenerateReplayTagsConnectionWithoutRangeTags() {
        int i;

        GameObject[] cameraTags = GameObject.GetObjectsFromClassModule("ReplayCameraTag", m_cTrack);
        if (cameraTags.length == 0) {
            CrashLog("[ReplayManager]There are no replayCamTags!!!\n");
            return false;
        }
        TrackParams trackParams = m_cTrack.cTrack;

        // The radius is declared outside the point loop and never reset, so each point's search
        // starts at the radius where the previous point's search ended.
        float successSearchRange = 3000;

        for (i = 0; i < trackParams.cTrackPointList.size(); i++) {
            Vector pointPosition = trackParams.GetPointPos(i);
            // The height is set from the terrain under the point, so distances are measured from
            // ground level.
            pointPosition.fY = TerrainHeight(pointPosition.fX, pointPosition.fZ);

            GameObject[] tags = null;

            //wyszukiwanz sukces wyszukania
            while (true) {
                tags = m_cTrack.GetObjectsInRadiusFromClass(pointPosition, successSearchRange,
                        "ReplayCameraTag");
                if (tags.length > 0) {
                    //szukamy tego co najblizej
                    int found = 0;
                    float dist = pointPosition.Distance(
                            ((ReplayCameraTag) tags[0]).GetPosition());
                    for (int j = 1; j < tags.length; j++) {
                        float dist2 = pointPosition.Distance(
                                ((ReplayCameraTag) tags[j]).GetPosition());
                        if (dist2 < dist) {
                            found = j;
                            dist = dist2;
                        }
                    }
                    TrackPoint trackPoint = trackParams.GetPoint(i);
                    trackPoint.m_cNearestCameraTag = (ReplayCameraTag) tags[found];

                    break;
                }
                // Widens the search by 30% until a tag is found, e.g. 3000, then 3900, then 5070.
                successSearchRange *= 1.3f;
            }
        }

        return true;
    }

    /**
     * Only the module reference is dropped; links already set on track points stay in place.
     */
    public void Destroy() {
        m_cTrack = null;
    }

    /**
     * Returns false only when the module has no camera tags; otherwise it sets links and returns
     * true.
     */
    private boolean GenerateReplayTagsConnection() {
        GameObject[] cameraTags = GameObject.GetObjectsFromClassModule("ReplayCameraTag", m_cTrack);

        if (cameraTags.length == 0) {
            CrashLog("[ReplayManager]There are no replayCamTags!!!\n");
            return false;
        }

        java.util.Vector rangeTags = new java.util.Vector();
        java.util.Vector rangeTagsStartCams = new java.util.Vector();

        // The two vectors run in parallel: entry i of rangeTags is the start range of camera entry
        // i of rangeTagsStartCams.
        for (int i = 0; i < cameraTags.length; i++) {
            ReplayRangeTag tag = ((ReplayCameraTag) cameraTags[i]).m_cStartRange;
            if (tag != null) {
                rangeTags.add(tag);
                rangeTagsStartCams.add(cameraTags[i]);
            }
        }

        if (rangeTags.size() == 0) {
            CrashLog("Generating Tags Connection Without RangeTags!\n");
            return GenerateReplayTagsConnectionWithoutRangeTags();
        }

        TrackParams trackParams = m_cTrack.cTrack;
        // Positions at terrain height are computed once, so each range tag's nearest-point search
        // only scans this array.
        Vector trackPoints[] = new Vector[trackParams.cTrackPointList.size()];

        int i;
        for (i = 0; i < trackParams.cTrackPointList.size(); i++) {
            trackPoints[i] = trackParams.GetPointPos(i);
            trackPoints[i].fY = TerrainHeight(trackPoints[i].fX, trackPoints[i].fZ);
        }

        //teraz dla kazdego rangeTaga wyszukaj najblizszy punkt
        int nearestTrackPoint;
        // If two range tags share a nearest point, the later one in tag order overwrites the
        // earlier.
        for (i = 0; i < rangeTags.size(); i++) {
            Vector position = ((ReplayRangeTag) rangeTags.elementAt(i)).GetPosition();
            nearestTrackPoint = FindNearestPointToRangeTag(trackPoints, position);

            //przypisz w nim wlasciwy tag
            ((TrackPoint) trackParams.cTrackPointList.elementAt(nearestTrackPoint)).m_cNearestCameraTag =
                    (ReplayCameraTag) rangeTagsStartCams.elementAt(i);
        }

        ReplayCameraTag currentCamTag = null;
        // Forward fill: an unset point takes the camera of the last set point before it, and
        // points before the first set one stay null for now. Example with 7 points, camera A set
        // at point 2 and B at point 5: points 0–1 null, 2–4 A, 5–6 B.
        for (i = 0; i < trackParams.cTrackPointList.size(); i++) {
            //co za durna nazwa
            TrackPoint trackPoint = (TrackPoint) trackParams.cTrackPointList.elementAt(i);
            if (trackPoint.m_cNearestCameraTag == null) {
                //jesli nie przypisany a jest wczesniej
                trackPoint.m_cNearestCameraTag = currentCamTag;
            } else {
                currentCamTag = trackPoint.m_cNearestCameraTag;
            }
        }

        //teraz jesli jest zamkniete,i ostatni punkt ma nie przypisane pierwszy na liscie to bierz je

        if (trackParams.m_bLooped == true) {
            // Looped track: the leading unset points take the last point's camera, so in the
            // example points 0–1 get B.
            currentCamTag = ((TrackPoint) trackParams.cTrackPointList.elementAt(
                    trackParams.cTrackPointList.size() - 1)).m_cNearestCameraTag;

            for (i = 0; i < trackParams.cTrackPointList.size(); i++) {
                TrackPoint trackPoint = (TrackPoint) trackParams.cTrackPointList.elementAt(i);
                if (trackPoint.m_cNearestCameraTag == null) {
                    trackPoint.m_cNearestCameraTag = currentCamTag;
                } else {
                    break;
                }
            }
        } else {
            //nie ma transakcji, patrze po prostu do tylu
            for (i = 0; i < trackParams.cTrackPointList.size(); i++) {
                TrackPoint trackPoint = (TrackPoint) trackParams.cTrackPointList.elementAt(i);
                if (trackPoint.m_cNearestCameraTag != null) {
                    currentCamTag = trackPoint.m_cNearestCameraTag;

                    //przypisz wszystko od "poczatku" do nowego
                    for (int j = 0; j < i; j++) {
                        ((TrackPoint) trackParams.cTrackPointList.elementAt(j)).m_cNearestCameraTag =
                                currentCamTag;
                    }
                    break;
                }
            }
        }
        return true;
    }


    /**
     * Writes the marker, the point count and then one unique tag ID per point in point order, the
     * layout LoadReplayTagsConnections reads back. The stream is closed on both the success and
     * the failure path.
     */
    private boolean SaveReplayTagsConnections(String trackName) {

        //
        //INICJALIZACJA POCZATKOWA
        //do pliku dopisuje
        //
        FilenameSplitter splitter = new FilenameSplitter();
        String path = splitter.GetPathFromFilename(trackName);
        String newFilename = path + REPLAY_TAGS_FILE_NAME;

        //teraz trzeba zapisac polaczenia toru

        Stream s = new Stream(newFilename);
        if (!s.OpenStream(0)) {
            CrashLog("Nie potrafie zapisac trackInfo.\n");
            return false;
        }
        try {

            s.WriteMarker(REPLAY_TAGS_CONNECTIONS_MARKER);

            //zapisz ilosc punktow
            //nastepnie ID jakie zostaly podpiete i wyladowac

            TrackParams trackParams = m_cTrack.cTrack;

            int numPoints = trackParams.cTrackPointList.size();
            s.out.writeInt(numPoints);

            for (int i = 0; i < numPoints; i++) {
                int id = trackParams.GetPoint(i).m_cNearestCameraTag.GetUniqueID();
                s.out.writeInt(id);
            }

            // Buffered data is flushed before Close.
            s.out.flush();
        } catch (IOException e) {
            CrashLog("SaveReplayTagsConnections - IOException\n");
            s.Close();
            return false;
        }
        s.Close();
        return true;
    }

    /**
     * Returns the index of the point with the smallest squared distance, which orders points the
     * same way as true distance. Ties keep the lower index, and points must not be empty because
     * points[0] is read first.
     */
    private int FindNearestPointToRangeTag(Vector[] points, Vector point) {

        int nearest = 0;
        float sqrDist = point.Distance2(points[0]);

        for (int i = 1; i < points.length; i++) {
            float tempDist = point.Distance2(points[i]);
            if (tempDist < sqrDist) {
                sqrDist = tempDist;
                nearest = i;
            }
        }

        return nearest;
    }
}
