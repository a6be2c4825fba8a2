/*
 * Spline curve whose shape is a list of (x, y) knots, kept in ascending x order in the flat array
 * knots as x0, y0, x1, y1 and so on. AddKnot, DeleteKnot and SetKnotPos edit that list, Sample
 * turns it into y values for Curve.Build, and Read/Write carry it after the common curve header.
 */
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class CurveSpline extends Curve {
   float[] knots;
   int n_knots = 0;

   void AddKnot(float x, float y) {
      int i;
      int j;
      // When the array is full, capacity grows by 8 floats (four knots). Only the first n_knots
      // pairs are valid.
      if (knots == null || knots.length/2 <= n_knots) {
         float[] tmp = new float[knots==null?8:(knots.length+8)];
         for (i = 0; i < n_knots*2; i++) {
            tmp[i] = knots[i];
         }
         knots = tmp;
      }
      // Stops at the first knot whose x is not below the new x, so a knot with an equal x is
      // inserted before the existing one.
      for (i = 0; i < n_knots && x > knots[2*i]; i++) {};
      if (i < n_knots) {
         for (j = n_knots; j > i; j--) {
            knots[j*2] = knots[(j-1)*2];
            knots[j*2+1] = knots[(j-1)*2+1];
         }
      }
      knots[i*2] = x;
      knots[i*2+1] = y;
      
      n_knots++;
   }
   public String toString() { return "SPLINE";}
   CurveSpline() {
      AddKnot(-1f, 0f);
      AddKnot(-0.5f, 0.5f);
      AddKnot(-0.3f, 0.8f);
      AddKnot(0.3f, -0.8f);
      AddKnot(0.5f, -0.5f);
      AddKnot(1f, 0f);
   }
   byte GetType() {
      return CLASS_SPLINE;
   }
   void DeleteKnot(int k) {
      // This method never lets the count drop below two.
      if (k < 0 || k >= n_knots || n_knots <= 2) return;

      int i;
      for (i = k; i < n_knots-1; i++) {
         knots[i*2] = knots[(i+1)*2];
         knots[i*2+1] = knots[(i+1)*2+1];
      }
      n_knots--;
      float [] new_knots = new float[n_knots*2];
      for (i = 0; i < n_knots; i++) {
         new_knots[i*2] = knots[i*2];
         new_knots[i*2+1] = knots[i*2+1];
      }
      knots = new_knots;
   }
   int GetClosestKnot(double x, double y) {
      int result = -1;
      float min = (float)1e10;
      double tmp;
      int i;
      for (i = 0; i < n_knots; i++) {
         tmp = Math.sqrt(Math.pow(x-knots[i*2], 2.) + Math.pow(y-knots[i*2+1], 2.));
         if (tmp < min) {
            result = i;
            min = (float)tmp;
         }
      }
      return result;
   }
   void Write(DataOutputStream s) {
      int i;
      try {
         super.Write(s);
         s.writeShort(n_knots);
         for (i = 0; i < n_knots*2; i++) {
            s.writeFloat(knots[i]);
         }
      } catch (IOException ex) {
         GameObject.CrashLog("Error writing curve data: curve spline\n");
      }
   }
   

   /**
    * The knot is not re-sorted here. Sample's search assumes ascending x, so callers must keep
    * that order.
    */
   void SetKnotPos(int k, float x, float y) {
      if (k<0 || k >= n_knots) return;
      knots[k*2] = x;
      knots[k*2+1] = y;
   }
   void Read(DataInputStream s) {
      int i;
      try {
         super.Read(s);
         n_knots = s.readUnsignedShort();
         // A count below two is only logged, and reading continues.
         if (n_knots < 2) GameObject.CrashLog("Error in spline curve: insufficient number of knots\n");
         knots = new float[n_knots*2];
         for (i = 0; i < n_knots*2; i++) {
            knots[i] = s.readFloat();
         }
      } catch (IOException ex) {
         GameObject.CrashLog("Error reading curve data: curve spline\n");
      }
   }

   float Sample(float x) {
      int i;
      float k0, k1, k2, k3;

      // i ends at the first knot whose x is at or above the sample x. The interpolated segment
      // runs from knot i-1 to knot i.
      for (i = 0; i < n_knots && knots[i*2] < x; i++) {}
      if (i==0) return knots[1];
      if (i>n_knots-1) return knots[(n_knots-1)*2+1];
      // Neighbours outside the list reuse the end y values. With the default knots, x=0 gives i=3,
      // k0..k3 of 0.5, 0.8, -0.8 and -0.5, and xx=0.5.
      k0 = (i-2<0)?knots[1]:knots[(i-2)*2+1];
      k1 = knots[(i-1)*2+1];
      k2 = knots[i*2+1];
      k3 = (i+1>n_knots-1)?knots[(n_knots-1)*2+1]:knots[(i+1)*2+1];
      float xx = (x-knots[(i-1)*2])/(knots[i*2] - knots[(i-1)*2]);

      float result = Tools.spline(xx, k0, k1, k2, k3);
      return result;
   }
}
