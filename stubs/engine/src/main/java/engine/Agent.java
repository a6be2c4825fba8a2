// Engine stand-in: the engine's binding of the game's native methods (a Java agent rewriting them into dispatcher calls).
package engine;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.security.ProtectionDomain;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;

/**
 * At class-load time, for every class of the unnamed package loaded by the application class
 * loader: each native method becomes a body calling Dispatcher.Call(this or null, owner, name,
 * descriptor, boxed args) and unboxing its result; the String names given to java.io.File,
 * FileInputStream and FileOutputStream constructors go through Paths.Resolve.
 */
public class Agent implements ClassFileTransformer
{
	public static void premain(String sArgs, Instrumentation cInst)
	{
		cInst.addTransformer(new Agent());
	}

	@Override
	public byte[] transform(ClassLoader cLoader, String sName, Class<?> cBeing, ProtectionDomain cDomain, byte[] aBytes)
	{
		if (sName == null || sName.indexOf('/') >= 0 || cLoader == null || cLoader == ClassLoader.getPlatformClassLoader())
			return null;
		try
		{
			return Rewrite(aBytes);
		}
		catch (Throwable t)
		{
			System.err.println("engine stand-in: cannot rewrite " + sName);
			t.printStackTrace();
			return null;
		}
	}

	public static byte[] Rewrite(byte[] aBytes)
	{
		ClassReader cReader = new ClassReader(aBytes);
		ClassWriter cWriter = new ClassWriter(cReader, ClassWriter.COMPUTE_MAXS);
		cReader.accept(new GameClass(cWriter), 0);
		return cWriter.toByteArray();
	}

	static class GameClass extends ClassVisitor
	{
		String m_sOwner;

		GameClass(ClassVisitor cNext)
		{
			super(Opcodes.ASM9, cNext);
		}

		@Override
		public void visit(int nVersion, int nAccess, String sName, String sSig, String sSuper, String[] aIfaces)
		{
			m_sOwner = sName;
			super.visit(nVersion, nAccess, sName, sSig, sSuper, aIfaces);
		}

		@Override
		public MethodVisitor visitMethod(int nAccess, String sName, String sDesc, String sSig, String[] aExc)
		{
			if ((nAccess & Opcodes.ACC_NATIVE) != 0)
				return new NativeBody(super.visitMethod(nAccess & ~Opcodes.ACC_NATIVE, sName, sDesc, sSig, aExc), m_sOwner, nAccess, sName, sDesc);
			return new FileNames(super.visitMethod(nAccess, sName, sDesc, sSig, aExc));
		}
	}

	/** Writes the dispatcher call as the body of a former native method (at visitEnd, after its annotations). */
	static class NativeBody extends MethodVisitor
	{
		final String m_sOwner, m_sName, m_sDesc;
		final boolean m_bStatic;

		NativeBody(MethodVisitor cNext, String sOwner, int nAccess, String sName, String sDesc)
		{
			super(Opcodes.ASM9, cNext);
			m_sOwner = sOwner;
			m_sName = sName;
			m_sDesc = sDesc;
			m_bStatic = (nAccess & Opcodes.ACC_STATIC) != 0;
		}

		@Override
		public void visitEnd()
		{
			MethodVisitor mv = this.mv;
			mv.visitCode();
			if (m_bStatic)
				mv.visitInsn(Opcodes.ACONST_NULL);
			else
				mv.visitVarInsn(Opcodes.ALOAD, 0);
			mv.visitLdcInsn(Type.getObjectType(m_sOwner));
			mv.visitLdcInsn(m_sName);
			mv.visitLdcInsn(m_sDesc);
			Type[] aArgs = Type.getArgumentTypes(m_sDesc);
			mv.visitLdcInsn(aArgs.length);
			mv.visitTypeInsn(Opcodes.ANEWARRAY, "java/lang/Object");
			int nSlot = m_bStatic ? 0 : 1;
			for (int i = 0; i < aArgs.length; i++)
			{
				mv.visitInsn(Opcodes.DUP);
				mv.visitLdcInsn(i);
				mv.visitVarInsn(aArgs[i].getOpcode(Opcodes.ILOAD), nSlot);
				Box(mv, aArgs[i]);
				mv.visitInsn(Opcodes.AASTORE);
				nSlot += aArgs[i].getSize();
			}
			mv.visitMethodInsn(Opcodes.INVOKESTATIC, "engine/Dispatcher", "Call",
				"(Ljava/lang/Object;Ljava/lang/Class;Ljava/lang/String;Ljava/lang/String;[Ljava/lang/Object;)Ljava/lang/Object;", false);
			Type cRet = Type.getReturnType(m_sDesc);
			Unbox(mv, cRet);
			mv.visitInsn(cRet.getOpcode(Opcodes.IRETURN));
			mv.visitMaxs(0, 0);
			super.visitEnd();
		}

		static void Box(MethodVisitor mv, Type t)
		{
			String sBox = BoxName(t);
			if (sBox != null)
				mv.visitMethodInsn(Opcodes.INVOKESTATIC, sBox, "valueOf", "(" + t.getDescriptor() + ")L" + sBox + ";", false);
		}

		static void Unbox(MethodVisitor mv, Type t)
		{
			if (t.getSort() == Type.VOID)
			{
				mv.visitInsn(Opcodes.POP);
				return;
			}
			String sBox = BoxName(t);
			if (sBox == null)
			{
				mv.visitTypeInsn(Opcodes.CHECKCAST, t.getInternalName());
				return;
			}
			mv.visitTypeInsn(Opcodes.CHECKCAST, sBox);
			mv.visitMethodInsn(Opcodes.INVOKEVIRTUAL, sBox, t.getClassName() + "Value", "()" + t.getDescriptor(), false);
		}

		static String BoxName(Type t)
		{
			switch (t.getSort())
			{
				case Type.BOOLEAN: return "java/lang/Boolean";
				case Type.CHAR: return "java/lang/Character";
				case Type.BYTE: return "java/lang/Byte";
				case Type.SHORT: return "java/lang/Short";
				case Type.INT: return "java/lang/Integer";
				case Type.LONG: return "java/lang/Long";
				case Type.FLOAT: return "java/lang/Float";
				case Type.DOUBLE: return "java/lang/Double";
				default: return null;
			}
		}
	}

	/** Sends the file name given to File / FileInputStream / FileOutputStream constructors through Paths. */
	static class FileNames extends MethodVisitor
	{
		static final String RESOLVE = "(Ljava/lang/String;)Ljava/lang/String;";

		FileNames(MethodVisitor cNext)
		{
			super(Opcodes.ASM9, cNext);
		}

		@Override
		public void visitMethodInsn(int nOp, String sOwner, String sName, String sDesc, boolean bIface)
		{
			if (nOp == Opcodes.INVOKESPECIAL && sName.equals("<init>"))
			{
				String sKey = sOwner + sDesc;
				switch (sKey)
				{
					case "java/io/File(Ljava/lang/String;)V":
					case "java/io/FileInputStream(Ljava/lang/String;)V":
					case "java/io/FileOutputStream(Ljava/lang/String;)V":
						super.visitMethodInsn(Opcodes.INVOKESTATIC, "engine/Paths", "Resolve", RESOLVE, false);
						break;
					default:
						break;
				}
			}
			super.visitMethodInsn(nOp, sOwner, sName, sDesc, bIface);
		}
	}
}
