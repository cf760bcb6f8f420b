/*
 * A brush drawn with a shader (the toolkit's ShaderBrush): createShader(size) gives the shader for
 * a drawing area of the packed size. StaticShaderBrush hands back one fixed shader.
 */
package unnamed;

import android.graphics.Shader;

public abstract class ShaderBrush extends Brush {
    public abstract Shader createShader(long size);
}
