/*
 * A mutable three-float vector for game math and saving. Most operations come in three forms: one
 * that changes this vector, one that writes into a caller-supplied result, and one with a "2"
 * suffix that returns a new instance. Every constructor bumps whichever static counters are
 * switched on, and can print a stack trace, so allocations can be traced. Saving uses two formats:
 * ReadFromDisk/WriteToDisk handle three bare floats, while the static sReadFromDisk/sWriteToDisk
 * add a leading presence flag so a null vector can be stored. The two formats can't read each
 * other's data.
 */
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class Vector
{
    /**
     * Each num_vectors* counter goes up in every constructor only while its matching count* flag
     * is true. Counters count4 and count_all start true, so the eight static vectors at the bottom
     * of the class already add 8 to num_vectors4 and num_vectors_all when the class loads.
     */
    public static int num_vectors = 0;
    public static boolean count = false;
    public static int num_vectors2 = 0;
    public static boolean count2 = false;
    public static int num_vectors3 = 0;
    public static boolean count3 = false;
    public static int num_vectors4 = 0;
    public static boolean count4 = true;
    public static int num_vectors_all = 0;
    public static boolean count_all = true;
    public static int num_vectors_c = 0;
    /**
     * When true, each constructor prints the current stack trace, showing where every vector is
     * allocated.
     */
    public static boolean dump = false;

    /**
     * Reads three bare floats in x, y, z order with no presence flag, matching WriteToDisk. It
     * logs and returns false on a read error, and fields read before the failure keep their new
     * values.
     */
    boolean ReadFromDisk(DataInputStream in) {
        try {
            fX = in.readFloat();
            fY = in.readFloat();
            fZ = in.readFloat();
            return true;
        } catch (IOException e) {
            GameObject.LogLine("Vector::ReadFromDisk() error !!!");
            return false;
        }

    }

    Vector Negate2() {
        return new Vector(-fX, -fY, -fZ);
    }

    /**
     * Returns this so calls can be chained.
     */
    Vector Set(Vector vect) {
        fX = vect.fX;
        fY = vect.fY;
        fZ = vect.fZ;
        return this;
    }

    Vector Set(float x, float y, float z) {
        fX = x;
        fY = y;
        fZ = z;
        return this;
    }

    /**
     * Each component is computed only from the same component, so vResult may be this or vRight.
     */
    void Add(Vector vRight, Vector vResult) {
        vResult.fX = fX + vRight.fX;
        vResult.fY = fY + vRight.fY;
        vResult.fZ = fZ + vRight.fZ;
    }

    void Add(Vector vRight) {
        fX = fX + vRight.fX;
        fY = fY + vRight.fY;
        fZ = fZ + vRight.fZ;
    }

    Vector Mul2(float fValue) {
        return new Vector(fX * fValue, fY * fValue, fZ * fValue);
    }

    /**
     * Writes a boolean flag first: a null vector is stored as a single false, and anything else as
     * true followed by x, y, z. It returns true on success even when v is null.
     */
    static boolean sWriteToDisk(DataOutputStream out, Vector v) {
        try {
            if (v == null) {
                out.writeBoolean(false);
                return true;
            } else {
                out.writeBoolean(true);
            }
            out.writeFloat(v.fX);
            out.writeFloat(v.fY);
            out.writeFloat(v.fZ);
            return true;
        } catch (IOException e) {
            GameObject.LogLine("Vector::sWriteToDisk() error !!!");
            return false;
        }
    }

    void Sub(Vector vRight) {
        fX = fX - vRight.fX;
        fY = fY - vRight.fY;
        fZ = fZ - vRight.fZ;
    }

    void Sub(Vector vRight, Vector vResult) {
        vResult.fX = fX - vRight.fX;
        vResult.fY = fY - vRight.fY;
        vResult.fZ = fZ - vRight.fZ;
    }

    /**
     * Right-handed cross product, e.g. Cross(Right, Up) = (0*0-1*0, 0*0-0*1, 1*1-0*0) = (0,0,1),
     * which is Forward.
     */
    static Vector Cross(Vector v1, Vector v2) {
        Vector vRet = new Vector((v1.fY * v2.fZ) - (v2.fY * v1.fZ), (v1.fZ * v2.fX) - (v2.fZ * v1.fX),
                (v1.fX * v2.fY) - (v2.fX * v1.fY));
        return vRet;
    }

    Vector Cross(Vector v1) {
        Vector vRet = new Vector((fY * v1.fZ) - (v1.fY * fZ), (fZ * v1.fX) - (v1.fZ * fX),
                (fX * v1.fY) - (v1.fX * fY));
        return vRet;
    }

    void Mul(Vector vRight, Vector vResult) {
        vResult.fX = fX * vRight.fX;
        vResult.fY = fY * vRight.fY;
        vResult.fZ = fZ * vRight.fZ;
    }

    void Mul(float fValue, Vector vResult) {
        vResult.fX = fX * fValue;
        vResult.fY = fY * fValue;
        vResult.fZ = fZ * fValue;
    }

    void Mul(float fValue) {
        fX *= fValue;
        fY *= fValue;
        fZ *= fValue;
    }

    /**
     * Squared distance, with no square root, for comparing distances cheaply.
     */
    float Distance2(Vector right) {
        return (right.fX - fX) * (right.fX - fX) + (right.fY - fY) * (right.fY - fY) + (right.fZ - fZ) * (right.fZ - fZ);
    }

    Vector Sub2(Vector v) {
        return new Vector(fX - v.fX, fY - v.fY, fZ - v.fZ);
    }

    static float Dot(Vector v1, Vector v2) {
        return v1.fX * v2.fX + v1.fY * v2.fY + v1.fZ * v2.fZ;
    }

    float Dot(Vector v1) {
        return v1.fX * fX + v1.fY * fY + v1.fZ * fZ;
    }

    float Len() {
        return (float) Math.sqrt(fX * fX + fY * fY + fZ * fZ);
    }

    /**
     * Exact float comparison with no tolerance, so values that differ by rounding count as
     * unequal.
     */
    boolean IsEqual(Vector vect) {
        return vect.fX == fX && vect.fY == fY && vect.fZ == fZ;
    }

    /**
     * Marks this vector and adds it to num_vectors_c, separately from the constructor counters.
     */
    public void its_from_c() {
        from_c = true;
        num_vectors_c++;

    }

    boolean from_c = false;

    Vector() {
        fX = 0.0F;
        fY = 0.0F;
        fZ = 0.0F;
        if (count)
            num_vectors++;
        if (count2)
            num_vectors2++;
        if (count3)
            num_vectors3++;
        if (count4)
            num_vectors4++;
        if (count_all)
            num_vectors_all++;
        if (dump) {
            Thread.dumpStack();
        }

    }

    Vector(float x, float y, float z) {
        fX = x;
        fY = y;
        fZ = z;
        if (count)
            num_vectors++;
        if (count2)
            num_vectors2++;
        if (count3)
            num_vectors3++;
        if (count4)
            num_vectors4++;
        if (count_all)
            num_vectors_all++;
        if (dump) {
            Thread.dumpStack();
        }

    }

    Vector(Vector v) {
        fX = v.fX;
        fY = v.fY;
        fZ = v.fZ;
        if (count)
            num_vectors++;
        if (count2)
            num_vectors2++;
        if (count3)
            num_vectors3++;
        if (count4)
            num_vectors4++;

        if (count_all)
            num_vectors_all++;
        if (dump) {
            Thread.dumpStack();
        }

    }

    /**
     * Unlike the other constructors, this one lets a read IOException propagate, so no vector is
     * made from a short stream.
     */
    Vector(MapInputStream cStream) throws IOException {
        fX = cStream.readFloat();
        fY = cStream.readFloat();
        fZ = cStream.readFloat();
        if (count)
            num_vectors++;
        if (count2)
            num_vectors2++;
        if (count3)
            num_vectors3++;
        if (count4)
            num_vectors4++;
        if (count_all)
            num_vectors_all++;
        if (dump) {
            Thread.dumpStack();
        }

    }

    void Zero() {
        fZ = 0.0F;
        fY = 0.0F;
        fX = 0.0F;
    }

    public String toString() {
        return new String("(" + fX + ", " + fY + ", " + fZ + ")");
    }

    /**
     * The results go into locals before Set, so vRes may be this or v1 without corrupting the
     * inputs.
     */
    void CrossStatic(Vector v1, Vector vRes) {
        float x = fY * v1.fZ - v1.fY * fZ;
        float y = fZ * v1.fX - v1.fZ * fX;
        float z = fX * v1.fY - v1.fX * fY;
        vRes.Set(x, y, z);
    }

    /**
     * A zero vector stays zero, because Normalize leaves it unchanged.
     */
    void SetLen(float fLen) {
        Normalize();
        Mul(fLen);
    }

    float Len2() {
        return fX * fX + fY * fY + fZ * fZ;
    }

    /**
     * A zero-length vector is left untouched rather than divided by zero.
     */
    void Normalize() {
        float fLen = (float) Math.sqrt(fX * fX + fY * fY + fZ * fZ);
        if (fLen != 0.0F) {
            fX /= fLen;
            fY /= fLen;
            fZ /= fLen;
        }
    }

    boolean WriteToDisk(DataOutputStream out) {
        try {
            out.writeFloat(fX);
            out.writeFloat(fY);
            out.writeFloat(fZ);
            return true;
        } catch (IOException e) {
            GameObject.LogLine("Vector::WriteToDisk() error !!!");
            return false;
        }
    }

    void Negate() {
        fX = -fX;
        fY = -fY;
        fZ = -fZ;
    }

    void Negate(Vector v) {
        fX = -v.fX;
        fY = -v.fY;
        fZ = -v.fZ;
    }

    /**
     * Returns a new vector; this one is unchanged.
     */
    Vector Normalize2() {
        return Mul2(1.0F / Len());
    }

    /**
     * Reverses sWriteToDisk: it returns null when the flag is false, and also on a read error
     * after logging.
     */
    static Vector sReadFromDisk(DataInputStream in) {
        Vector v = null;
        try {
            if (!in.readBoolean())
                return v;
            v = new Vector();
            v.fX = in.readFloat();
            v.fY = in.readFloat();
            v.fZ = in.readFloat();
        } catch (IOException e) {
            GameObject.LogLine("Vector::sReadFromDisk() error !!!");
            return null;
        }

        return v;
    }

    Vector Add2(Vector v) {
        return new Vector(fX + v.fX, fY + v.fY, fZ + v.fZ);
    }

    /**
     * Replaces this vector with its projection onto vDir. The dot product must be taken before Set
     * overwrites this. Example: this=(3,4,0), vDir=(2,0,0) gives vTemp=(1,0,0), dot=3, result
     * (3,0,0). It uses the shared static vTemp instead of allocating.
     */
    void ProjVector(Vector vDir) {
        vTemp.Set(vDir);
        vTemp.Normalize();
        float fNewLen = Dot(vTemp);
        Set(vTemp);
        Mul(fNewLen);
    }

    float Distance(Vector right) {
        return (float) Math.sqrt((right.fX - fX) * (right.fX - fX) + (right.fY - fY) * (right.fY - fY)
                + (right.fZ - fZ) * (right.fZ - fZ));
    }

    float fX;
    float fY;
    float fZ;
    /**
     * These direction constants are shared, mutable instances; calling an in-place method on one
     * changes it for every user.
     */
    static Vector Up = new Vector(0.0F, 1.0F, 0.0F);
    static Vector Down = new Vector(0.0F, -1F, 0.0F);
    static Vector Right = new Vector(1.0F, 0.0F, 0.0F);
    static Vector Left = new Vector(-1F, 0.0F, 0.0F);
    static Vector Forward = new Vector(0.0F, 0.0F, 1.0F);
    static Vector Backward = new Vector(0.0F, 0.0F, -1F);
    static Vector Zero = new Vector();
    private static Vector vTemp = new Vector();
}
