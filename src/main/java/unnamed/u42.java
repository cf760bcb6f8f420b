/*
 * A brush drawn with a shader (the toolkit's ShaderBrush): b(size) gives the shader for a drawing
 * area of the packed size. StaticShaderBrush hands back one fixed shader.
 */
package unnamed;

import android.graphics.Shader;

public abstract class u42 extends Brush {
    public abstract Shader b(long size);
}
