/*
 * Brush that returns the same Shader for every size, ignoring the size argument.
 */
package unnamed;

import android.graphics.Shader;

public final class StaticShaderBrush extends ShaderBrush {
    public final Shader shader;

    public StaticShaderBrush(Shader shader) {
        this.shader = shader;
    }

    @Override
    public final Shader createShader(long size) {
        return this.shader;
    }
}
