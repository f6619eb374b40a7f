/*
 * Creates and compiles an OpenGL ES 2.0 shader from source, returning its handle or throwing.
 */
package unnamed;

import android.opengl.GLES20;

public final class GlShaderCompiler {
    public static int compileShader(int shaderType, String shaderSource) {
        // Creates shader.
        int shaderHandle = GLES20.glCreateShader(shaderType);
        // glCreateShader returns 0 on failure, for example when no GL context is current.
        if (shaderHandle == 0) {
            throw new RuntimeException("Error create shader.");
        }
        final int[] compileStatus = new int[1];
        GLES20.glShaderSource(shaderHandle, shaderSource);
        GLES20.glCompileShader(shaderHandle);
        GLES20.glGetShaderiv(shaderHandle, GLES20.GL_COMPILE_STATUS, compileStatus, 0);
        // The info log is read before the shader is deleted, because a deleted shader has no log
        // left to read.
        if (compileStatus[0] == 0) {
            String infoLog = GLES20.glGetShaderInfoLog(shaderHandle);
            GLES20.glDeleteShader(shaderHandle);
            throw new RuntimeException("Error compile shader: " + infoLog);
        }
        return shaderHandle;
    }
}
