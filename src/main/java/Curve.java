/*
 * Base for one-dimensional curves that are sampled into a fixed table and then read back by linear
 * interpolation. Build fills data by calling Sample at evenly spaced x values, and Eval
 * interpolates that table, so Build must run before Eval. Subclasses supply Sample, GetType and
 * their own Read/Write payload.
 */
import java.io.DataInputStream;
import java.io.DataOutputStream;

class Curve {
   public String toString() { return "ABSTRACT CURVE"; }

   float[] data;

   float minx = -1;
   float maxx =  1;
   float miny = -1;
   float maxy =  1;

   int samples = 10;

   String name = "curve";

   float m_afLastArg[];     // keep the last arg value for each Eval() parameterId

   public final static byte CLASS_NONE = 0;
   public final static byte CLASS_SPLINE = 1;
   public final static byte CLASS_CAR_SETTING_SPLINE = 2;
   public final static byte CLASS_DEBUG_SPLINE = 3;

   /**
    * Samples sit (maxx-minx)/(samples-1) apart from minx to maxx, as Eval reads them: 11 samples
    * over -1..1 fall at -1, -0.8 ... 1.
    */
   void Build(int samples) {
      this.samples = samples;
      data = new float[samples];
      float delta = (maxx-minx)/(float)(samples-1);
      float xx;
      for(int i = 0; i < samples; i++) {
         xx = (float)i*delta + minx;
         data[i] = Sample(xx);
      }
   }

   Curve() {
      data = null;
      m_afLastArg = new float[1];
   }

   void Read(DataInputStream s) {
   }

   float GetMinX() { return minx; }

   float GetMaxX() { return maxx; }

   void Write(DataOutputStream s) {
   }

   float Eval(float x) {
      float r;
      float pos;
      int i;
      float f;

      // Clamping keeps i+1 inside data. An x at or below minx gives the first sample, and an x at
      // or beyond maxx gives the last.
      if (x <= minx) return data[0];
      if (x >= maxx) return data[samples-1];

      r = x-minx;
      // pos is x measured in sample steps. With 11 samples over -1..1, x=0.3 gives r=1.3, pos=6.5,
      // i=6 and f=0.5, so the result is the mean of data[6] and data[7].
      pos = (float)(samples-1)*r/(maxx-minx);
      i = (int)pos;
      f = pos-i;
      return (data[i])*(1.0f-f) + (data[i+1])*f;
   }

   float Eval(float x, int parameterId) {
      float result = Eval(x);
      
      // The array grows to parameterId+1 so each id keeps its own last argument, while the
      // returned value is the same as Eval(x).
      if (m_afLastArg.length-1 < parameterId) {
         // extend array
         m_afLastArg = java.util.Arrays.copyOf(m_afLastArg, parameterId+1);
      }
      m_afLastArg[parameterId] = x;

      return result;
   }

   byte GetType() {return CLASS_NONE;}

   float Sample(float x) {
      GameObject.CrashLog("Attempt to sample abstract curve\n");
      return 0;
   }
}
