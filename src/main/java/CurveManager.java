/*
 * Keeps one shared list of curves, which is loaded once from a binary file when GetInstance first
 * builds the singleton and written back by Save in the same layout. Each record is a type byte, a
 * UTF name, a 16-bit sample count, then minx, maxx, miny and maxy, followed by the subclass
 * payload from Read/Write. Curves are addressed by their position in the static s_curves, and
 * GetCurveId, GetCurve and DeleteCurve all share those positions. Rebuild resamples every curve
 * after its shape or range changes.
 */
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class CurveManager {
   protected static java.util.Vector s_curves = new java.util.Vector();
   protected static String s_curvefilename = "Data\\curve.dat";
   
   Curve GetCurve(int idx) {
      // An out-of-range index, including the -1 from GetCurveId, returns null rather than
      // throwing.
      if (idx >= 0 && idx <= s_curves.size()-1) {
         return (Curve)(s_curves.get(idx));
      }
      else {
         return null;
      }
   }
   void AddCurve(Curve c) {
      for (int i = 0; i < s_curves.size(); i++)
         if (c == s_curves.elementAt(i)) return;
      s_curves.add(c);
   }
   int GetCurvesCount() {return s_curves.size();}
   protected CurveManager() {
      DataInputStream ds = null;
      try {
         ds = new DataInputStream(new FileInputStream(s_curvefilename));
      } catch (FileNotFoundException ex) {
         GameObject.CrashLog("Curve definition file " + s_curvefilename + " not found\n");
         return;
      }

      try {
         byte curve_type;
         Curve new_curve = null;
         while (ds.available() > 0) {
            switch (curve_type = ds.readByte()) {
               case Curve.CLASS_SPLINE:
                  new_curve = new CurveSpline();
                  break;
               // An unknown type byte ends loading. Curves read before it stay in the list, and
               // the finally block closes the stream.
               default:
                  GameObject.LogLine("[CurveManager] WARNING: Unknown curve type " + curve_type);
                  return;
            }

            new_curve.name = ds.readUTF();
            new_curve.samples = ds.readUnsignedShort();
            new_curve.minx = ds.readFloat();
            new_curve.maxx = ds.readFloat();
            new_curve.miny = ds.readFloat();
            new_curve.maxy = ds.readFloat();
            // Equal bounds pass, and only an inverted range stops the load.
            if (new_curve.minx > new_curve.maxx || new_curve.miny > new_curve.maxy) {
               GameObject.CrashLog("Error reading curve data: minx >= maxx");
               return;
            }
            new_curve.Read(ds);
            s_curves.add(new_curve);
            // Build comes after Read because the spline's Sample needs the knots that Read has
            // just loaded.
            new_curve.Build(new_curve.samples);
            GameObject.LogLine("read curve definition: " + new_curve.name + "[" + new_curve.toString() + "]");
         }
         ds.close();
      } catch (IOException ex) {
         GameObject.CrashLog("Error reading file: " + s_curvefilename + "\n");
      } finally {
         try {
            ds.close();
         } catch (IOException ex) {
         }
      }

   }
   void DeleteCurve(int idx) { 
      // Removing a curve shifts the later curves down one place, so ids obtained earlier from
      // GetCurveId may now point to a different curve.
      if (idx>=0 && idx < s_curves.size()) s_curves.removeElementAt(idx);
   }
   protected static CurveManager instance;
   public static CurveManager GetInstance() {
      if (instance == null) {
         instance = new CurveManager();
      }
      return instance;
   }
   int GetCurveId(String name) {
      for(int i = 0; i < s_curves.size(); i++) {
         // Names must match exactly. When names are duplicated, the first one in the list wins.
         if (((Curve)(s_curves.get(i))).name.compareTo(name) == 0) return i;
      }
      return -1; // no such name
   }
   void Rebuild() {
      Curve c;
      for (int i = 0; i < s_curves.size(); i++) {
         c = (Curve)s_curves.elementAt(i);
         c.Build(c.samples);
      }

   }
   protected java.util.Vector GetCurves() { return s_curves; }
   
   void Save() {
      DataOutputStream ds = null;
      try {
         ds = new DataOutputStream(new FileOutputStream(s_curvefilename));
      } catch (FileNotFoundException ex) {
         GameObject.CrashLog("Curve definition file " + s_curvefilename + " not created\n");
         return;
      }

      try {
         int i;
         Curve c;
         for (i = 0; i < s_curves.size(); i++) {
            c = (Curve)s_curves.get(i);
            ds.writeByte(c.GetType());
            ds.writeUTF(c.name);
            // The count is written as a signed short and read back with readUnsignedShort, so
            // counts up to 65535 survive the round trip.
            ds.writeShort(c.samples);
            ds.writeFloat(c.minx);
            ds.writeFloat(c.maxx);
            ds.writeFloat(c.miny);
            ds.writeFloat(c.maxy);
            c.Write(ds);
            GameObject.LogLine("saved curve definition: " + c.name + "[" + c.toString() + "]");
         }
         ds.close();
      } catch (IOException ex) {
         GameObject.CrashLog("Error writing file: " + s_curvefilename + "\n");
      } finally {
         try {
            ds.close();
         } catch (IOException ex) {
         }
      }

   }
   Curve GetCurve(String name) {
      Curve ret = GetCurve(GetCurveId(name));
      if (ret==null) {
         GameObject.CrashLog("Can't find curve named <" + name + ">\n");
      }
      return ret;
   }}
