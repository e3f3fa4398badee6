/*
 * Stand-in for the device's OpenGL ES 2.0 renderer (no GPU here): a GL20 that draws nothing.
 * It hands out object ids, answers shader compile and program link queries with success and
 * finds every uniform and attribute, so libGDX's batches, shaders and textures are made.
 */
package host;

import com.badlogic.gdx.graphics.GL20;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.concurrent.atomic.AtomicInteger;

public final class NullGL {
    private NullGL() {}

    public static GL20 create() {
        AtomicInteger ids = new AtomicInteger();
        return (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] {GL20.class}, (proxy, method, args) -> {
            String name = method.getName();
            Class<?> type = method.getReturnType();
            switch (name) {
                case "glGetShaderiv":
                case "glGetProgramiv":
                    int pname = (Integer) args[1];
                    ((IntBuffer) args[2]).put(0, pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS ? 1 : 0);
                    return null;
                case "glGetIntegerv":
                    ((IntBuffer) args[1]).put(0, 4096);
                    return null;
                case "glCheckFramebufferStatus":
                    return GL20.GL_FRAMEBUFFER_COMPLETE;
                case "glGetError":
                    return GL20.GL_NO_ERROR;
                case "glGetString":
                    return (Integer) args[0] == GL20.GL_VERSION ? "OpenGL ES 2.0 (null renderer)" : "";
                case "toString":
                    return "NullGL";
                case "hashCode":
                    return System.identityHashCode(proxy);
                case "equals":
                    return proxy == args[0];
                default:
            }
            if (name.startsWith("glGen") && args != null && args.length == 2 && args[1] instanceof IntBuffer) {
                IntBuffer out = (IntBuffer) args[1];
                for (int n = 0; n < (Integer) args[0]; n++) out.put(out.position() + n, ids.incrementAndGet());
                return null;
            }
            if (type == int.class) {
                // object ids, and locations of uniforms and attributes (never -1, so every lookup succeeds)
                return name.startsWith("glGen") || name.startsWith("glCreate") || name.endsWith("Location") ? ids.incrementAndGet() : 0;
            }
            // Boolean queries such as glIsTexture answer false here even for objects made through
            // this proxy, where a driver would answer true.
            if (type == boolean.class) return false;
            if (type == String.class) return "";
            return null;
        });
    }
}
