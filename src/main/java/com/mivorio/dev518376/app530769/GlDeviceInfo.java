/*
 * Finds the largest texture size the device's OpenGL ES driver reports and caches it in a static
 * field, so the probe repeats only while the stored value is still 0. No window is involved, so it
 * builds a throwaway offscreen setup: display, config, a 4x4 pbuffer surface and a context. It
 * makes them current, reads GL_MAX_TEXTURE_SIZE, then unbinds and releases them. API 17 and later
 * use the EGL14 bindings with an ES 2 context, and older releases use EGL10 with an ES 1 context
 * and GLES10. Any exception is swallowed and leaves 0.
 */
package com.mivorio.dev518376.app530769;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLES10;
import android.opengl.GLES20;
import android.os.Build;

import javax.microedition.khronos.egl.EGL10;

public final class GlDeviceInfo {
    /**
     * Cached result; 0 means not yet queried or the last attempt failed, so the next call probes
     * again.
     */
    private static int maxTextureSize;

    /**
     * 获取当前设备的OpenGl最大纹理尺寸
     * @return 纹理尺寸
     */
    public static int queryMaxTextureSize() {
        if(maxTextureSize == 0) {
            try {
                // The EGL14 classes exist only from this API level, so older devices must take the
                // EGL10 branch.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    //Jelly Bean MR1以上使用EGL14检测
                    final EGLDisplay dpy = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
                    if (dpy == EGL14.EGL_NO_DISPLAY) {
                        throw new RuntimeException("eglGetDisplay failed");
                    }
                    // eglInitialize writes the major version at offset 0 and the minor version at
                    // offset 1 of this one array.
                    int[] version = new int[2];
                    if (!EGL14.eglInitialize(dpy, version, 0, version, 1)) {
                        throw new RuntimeException("eglInitialize failed");
                    }
                    int renderableType = EGL14.EGL_OPENGL_ES2_BIT;
                    // Asks for an RGB color buffer in the main layer that can render ES 2. The
                    // pbuffer bit is needed because the chosen config must support the offscreen
                    // surface created below.
                    int[] configAttribList = {
                            EGL14.EGL_COLOR_BUFFER_TYPE, EGL14.EGL_RGB_BUFFER,
                            EGL14.EGL_LEVEL, 0,
                            EGL14.EGL_RENDERABLE_TYPE, renderableType,
                            EGL14.EGL_SURFACE_TYPE, EGL14.EGL_PBUFFER_BIT,
                            EGL14.EGL_NONE
                    };
                    EGLConfig[] configs = new EGLConfig[1];
                    int[] numConfigs = new int[1];
                    // Only one config is wanted; numConfigs receives how many were written, so 0
                    // means nothing matched.
                    EGL14.eglChooseConfig(dpy, configAttribList, 0, configs, 0,
                            configs.length, numConfigs, 0);

                    if (numConfigs[0] == 0) {
                        throw new RuntimeException("chooseConfig failed");
                    }
                    EGLConfig config = configs[0];

                    // A 4x4 surface is enough because nothing is drawn, but a context must be
                    // current on some surface before GL queries can run.
                    int[] attrib_list = {
                            EGL14.EGL_WIDTH, 4,
                            EGL14.EGL_HEIGHT, 4,
                            EGL14.EGL_NONE
                    };

                    EGLSurface surface = EGL14.eglCreatePbufferSurface(dpy, config, attrib_list, 0);
                    if (surface == EGL14.EGL_NO_SURFACE) {
                        throw new RuntimeException("eglCreatePbufferSurface failed");
                    }

                    //get a GL context
                    final int EGL_CONTEXT_CLIENT_VERSION = 0x3098;
                    // Requests an ES 2 context so that the GLES20 query below has a matching
                    // client.
                    int[] contextAttribList = {
                            EGL_CONTEXT_CLIENT_VERSION, 2,
                            EGL14.EGL_NONE
                    };
                    EGLContext context = EGL14.eglCreateContext(dpy, config, EGL14.EGL_NO_CONTEXT,
                            contextAttribList, 0);
                    // The EGL error is checked first, so a failure reports its hex code instead of
                    // the generic message below.
                    int error = EGL14.eglGetError();
                    if (error != EGL14.EGL_SUCCESS) {
                        throw new RuntimeException("eglCreateContext: EGL error: 0x" +
                                Integer.toHexString(error));
                    }
                    if (context == EGL14.EGL_NO_CONTEXT || context == null) {
                        throw new RuntimeException("eglCreateContext failed");
                    }

                    // glGetIntegerv acts on the calling thread's current context, so this bind
                    // must succeed before the query.
                    if (!EGL14.eglMakeCurrent(dpy, surface, surface, context)) {
                        throw new RuntimeException("eglMakeCurrent failed");
                    }

                    int[] maxSize = new int[1];
                    GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, maxSize, 0);

                    // Unbinding first lets the surface and context be freed right away, and
                    // eglTerminate then releases the display connection.
                    EGL14.eglMakeCurrent(dpy, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE,
                            EGL14.EGL_NO_CONTEXT);
                    EGL14.eglDestroySurface(dpy, surface);
                    EGL14.eglDestroyContext(dpy, context);
                    EGL14.eglTerminate(dpy);
                    // Written only after every step succeeded; an exception skips this and leaves
                    // 0.
                    maxTextureSize = maxSize[0];
                } else {
                    //Jelly Bean MR1以下使用EGL10检测
                    final EGL10 egl = (EGL10) javax.microedition.khronos.egl.EGLContext.getEGL();
                    final javax.microedition.khronos.egl.EGLDisplay dpy = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
                    if (dpy == EGL10.EGL_NO_DISPLAY) {
                        throw new RuntimeException("eglGetDisplay failed");
                    }

                    int[] version = new int[2];
                    if (!egl.eglInitialize(dpy, version)) {
                        throw new RuntimeException("eglInitialize failed");
                    }

                    int[] configAttribList = {
                            EGL10.EGL_COLOR_BUFFER_TYPE, EGL10.EGL_RGB_BUFFER,
                            EGL10.EGL_LEVEL, 0,
                            EGL10.EGL_SURFACE_TYPE, EGL10.EGL_PBUFFER_BIT,
                            EGL10.EGL_NONE
                    };
                    javax.microedition.khronos.egl.EGLConfig[] configs = new javax.microedition.khronos.egl.EGLConfig[1];
                    int[] numConfigs = new int[1];
                    egl.eglChooseConfig(dpy, configAttribList, configs, configs.length,
                            numConfigs);

                    if (numConfigs[0] == 0) {
                        throw new RuntimeException("chooseConfig failed");
                    }
                    javax.microedition.khronos.egl.EGLConfig config = configs[0];

                    int[] attrib_list = {
                            EGL10.EGL_WIDTH, 4,
                            EGL10.EGL_HEIGHT, 4,
                            EGL10.EGL_NONE
                    };

                    javax.microedition.khronos.egl.EGLSurface surface = egl.eglCreatePbufferSurface(dpy, config, attrib_list);
                    if (surface == EGL10.EGL_NO_SURFACE) {
                        throw new RuntimeException("eglCreatePbufferSurface failed");
                    }

                    //get a GL context
                    final int EGL_CONTEXT_CLIENT_VERSION = 0x3098;
                    int[] contextAttribs = {
                            EGL_CONTEXT_CLIENT_VERSION, 1,
                            EGL10.EGL_NONE
                    };
                    javax.microedition.khronos.egl.EGLContext context = egl.eglCreateContext(dpy, config, EGL10.EGL_NO_CONTEXT, contextAttribs);
                    int error = egl.eglGetError();
                    if (error != EGL10.EGL_SUCCESS) {
                        throw new RuntimeException("eglCreateContext: EGL error: 0x" +
                                Integer.toHexString(error));
                    }
                    if (context == EGL10.EGL_NO_CONTEXT || context == null) {
                        throw new RuntimeException("eglCreateContext failed");
                    }

                    if (!egl.eglMakeCurrent(dpy, surface, surface, context)) {
                        throw new RuntimeException("eglMakeCurrent failed");
                    }

                    int[] maxSize = new int[1];
                    GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, maxSize, 0);

                    egl.eglMakeCurrent(dpy, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);

                    egl.eglDestroySurface(dpy, surface);
                    egl.eglDestroyContext(dpy, context);
                    egl.eglTerminate(dpy);
                    maxTextureSize = maxSize[0];
                }
            } catch (Exception e) {}
        }
        // Returns the cached size, or 0 if every probe so far has failed.
        return maxTextureSize;
    }

}
